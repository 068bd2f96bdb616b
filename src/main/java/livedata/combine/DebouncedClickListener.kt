/*
 * Ignores clicks that come less than debounceMillis after the last accepted one, and runs action
 * for the rest.
 */
package livedata.combine

import android.view.View

internal class DebouncedClickListener(
    private val debounceMillis: Long,
    private val action: () -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        if (System.currentTimeMillis() - lastClickTime < debounceMillis) {
            return
        }
        lastClickTime = System.currentTimeMillis()
        action()
    }
}
