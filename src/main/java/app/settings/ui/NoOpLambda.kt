/*
 * A singleton () -> Unit whose invoke does nothing, for callers that need a callback.
 */
package app.settings.ui

object NoOpLambda :
    () -> Unit {
    override fun invoke() {
    }
}
