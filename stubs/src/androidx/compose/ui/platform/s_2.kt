// Stands in for R8's StringBuilder outline that was given this name in Compose UI's platform
// package: appends a number and a text, then gives the string.
package androidx.compose.ui.platform

object s_2 {
    @JvmStatic
    fun a(builder: StringBuilder, number: Int, text: String): String = builder.append(number).append(text).toString()
}
