/*
 * Supplies the calling thread's own ThreadLocalRandom, so each thread gets its own generator.
 */
package app.random.threadlocal

import app.random.AbstractRandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource public constructor(): AbstractRandomSource() {

    override fun getRandom(): Random {
        return ThreadLocalRandom.current();
    }
}
