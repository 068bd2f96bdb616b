// Stands in for the R8-merged class `p_2` of the app's build (its two-button dialog helper, which
// the build merged into this appcompat package; no readable twin is in the tree) and for its
// source form `Context.F(...)`: the called members only, handing on to AlertDialog.
package androidx.appcompat.widget

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.dialog.CancelDialogListener
import app.dialog.ConfirmDialogListener

object p_2 {
    /**
     * Shows title (none for null) and message with two buttons: [first] runs [onFirst], [second]
     * runs [onSecond] (through the app's ConfirmDialogListener / CancelDialogListener); each button
     * closes the dialog. [mask] is the default-argument mask of the build's call sites and carries
     * nothing here.
     */
    @JvmStatic
    @JvmOverloads
    fun F(
        context: Context,
        title: Int?,
        message: Int,
        first: Int,
        second: Int,
        onFirst: (() -> Unit)? = null,
        onSecond: (() -> Unit)? = null,
        cancelable: Boolean = false,
        mask: Int = 0,
    ): AlertDialog = AlertDialog.Builder(context)
        .apply { if (title != null) setTitle(title) }
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(first, ConfirmDialogListener(onFirst))
        .setNegativeButton(second, CancelDialogListener(onSecond))
        .show()
}

fun Context.F(
    title: Int?,
    message: Int,
    first: Int,
    second: Int,
    onFirst: (() -> Unit)? = null,
    onSecond: (() -> Unit)? = null,
): AlertDialog = p_2.F(this, title, message, first, second, onFirst, onSecond)

@JvmName("showDialog")
fun F(
    context: Context,
    title: Int?,
    message: Int,
    first: Int,
    second: Int,
    onFirst: (() -> Unit)? = null,
    onSecond: (() -> Unit)? = null,
): AlertDialog = p_2.F(context, title, message, first, second, onFirst, onSecond)
