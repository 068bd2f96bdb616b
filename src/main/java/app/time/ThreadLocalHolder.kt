/*
 * Exposes INDEX_OFFSET as 0; its initializer creates four ThreadLocal objects without storing
 * them.
 */
package app.time

object ThreadLocalHolder {
    val INDEX_OFFSET: Int = 0
    init {
        Array(4) {
            ThreadLocal<Any?>()
        }
    }
}
