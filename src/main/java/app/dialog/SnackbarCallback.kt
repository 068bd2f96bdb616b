/*
 * Adapts a plain function into a snackbar callback: every dismissal runs it, whatever the event,
 * and showing does nothing.
 */
package app.dialog

import com.google.android.material.snackbar.Snackbar

class SnackbarCallback(private val listener: () -> Unit) : Snackbar.Callback() {

    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        listener.invoke()
    }

    override fun onShown(transientBottomBar: Snackbar?) {
    }
}
