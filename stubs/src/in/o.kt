// Stands in for kotlin.text.StringsKt as the build's minified name (`in`.o) calls it, in the
// default-argument form (missing value, mask); hands on to the standard library.
package `in`

object o {
    /** substringBefore. */
    @JvmStatic
    fun E0(text: String, delimiter: String, missing: String?, mask: Int): String = text.substringBefore(delimiter, missing ?: text)

    /** substringAfter. */
    @JvmStatic
    fun z0(text: String, delimiter: String, missing: String?, mask: Int): String = text.substringAfter(delimiter, missing ?: text)

    /** substringAfterLast. */
    @JvmStatic
    fun C0(text: String, delimiter: String, missing: String?, mask: Int): String = text.substringAfterLast(delimiter, missing ?: text)

    /** contains. */
    @JvmStatic
    fun a0(text: CharSequence, other: CharSequence, ignoreCase: Boolean, mask: Int): Boolean = text.contains(other, ignoreCase)
}
