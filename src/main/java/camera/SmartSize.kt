/*
 * Stores a Size with its longer and shorter side taken at construction, so 1080x1920 gives
 * longSide 1920 and shortSide 1080.
 */
package camera

import android.util.Size
import kotlin.math.max
import kotlin.math.min

class SmartSize(width: Int, height: Int) {
    var size = Size(width, height)
    var longSide = max(size.width, size.height)
    var shortSide = min(size.width, size.height)
    override fun toString() = "SmartSize(${longSide}x$shortSide)"
}
