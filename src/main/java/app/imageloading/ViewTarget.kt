/*
 * Extends ViewTarget0 for a View subtype, adding a clear callback.
 */
package app.imageloading

import android.view.View

interface ViewTarget<out T : View> : ViewTarget0<T> {

    fun onClear()
}
