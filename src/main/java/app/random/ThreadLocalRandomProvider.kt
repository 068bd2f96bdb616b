/*
 * Supplies the calling thread's ThreadLocalRandom as the Random for RandomBase.
 */
package app.random

import app.platform.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomBase() {
    override fun getRandom(): Random = ThreadLocalRandom.current()
}
