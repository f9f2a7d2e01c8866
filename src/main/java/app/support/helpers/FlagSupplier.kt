/*
 * Implementers return the flag's value untyped, each time it is read.
 */
package app.support.helpers

/** Supplies the current value of one feature flag. */
interface FlagSupplier {
    fun readFlag(): Any
}
