// Stands in for Play services' internals as the build's minified names call them (ee.m_2
// PendingResultUtil, e0_2 the read-response converter, n_2 Preconditions, e0 ResultConverter the
// converters' type).
package ee

fun interface ResultConverter {
    fun convert(result: Any?): Any?
}

object m_2 {
    /** toResponse: the finished call's result through [converter]. */
    @JvmStatic
    fun a(pending: gf.g_2<Any?>, converter: ResultConverter): gf.g_2<Any?> =
        pending.getException()?.let { gf.g_2.done<Any?>(null, it) } ?: gf.g_2.done(converter.convert(pending.l(Exception::class.java)))

    /** toVoidTask. */
    @JvmStatic
    fun b(pending: gf.g_2<Any?>): gf.g_2<Void> = gf.g_2.done(null, pending.getException())
}

/** Puts the read result into the response it was given. */
class e0_2(private val writer: se.b_2) : ResultConverter {
    override fun convert(result: Any?): Any = writer.apply { a = result }
}

object n_2 {
    @JvmStatic
    fun <T> h(value: T?, message: Any?): T = value ?: throw NullPointerException(message.toString())

    @JvmStatic
    fun e(text: String?): String = if (text.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null") else text

    @JvmStatic
    fun f(text: String?, message: Any?): String = if (text.isNullOrEmpty()) throw IllegalArgumentException(message.toString()) else text

    @JvmStatic
    fun j(condition: Boolean, message: Any?) {
        if (!condition) throw IllegalArgumentException(message.toString())
    }
}
