/*
 * Supplies the Random held by randomProvider, cast to Random on each call.
 */
package app.random

import app.support.ThreadLocalProvider
import java.util.Random

class SecureRandomSource public constructor(): AbstractRandomSource() {
    val randomProvider = ThreadLocalProvider(1)

    override fun getRandom(): Random {
        return randomProvider.get() as Random
    }
}
