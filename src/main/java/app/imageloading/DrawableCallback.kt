/*
 * Callbacks that hand over a placeholder, loaded or error drawable, each possibly null.
 */
package app.imageloading

import android.graphics.drawable.Drawable

interface DrawableCallback {
    fun onLoadFailed(errorDrawable: Drawable?)
    fun onResourceReady(resource: Drawable?)
    fun onLoadStarted(placeholderDrawable: Drawable?)
}
