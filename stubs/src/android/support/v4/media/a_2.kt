// Stands in for R8's StringBuilder outline that was given this name in the support media package:
// a StringBuilder started with the text.
package android.support.v4.media

object a_2 {
    @JvmStatic
    fun b(text: String): StringBuilder = StringBuilder(text)
}
