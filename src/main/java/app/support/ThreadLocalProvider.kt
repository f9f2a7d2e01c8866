/*
 * Each thread's first get creates that thread's own new java.util.Random.
 */
package app.support

/**
 * A per-thread value; kind 1 gives each thread its own java.util.Random.
 */
class ThreadLocalProvider(val kind: Int) : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = java.util.Random()
}
