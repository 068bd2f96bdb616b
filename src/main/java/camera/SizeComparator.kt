package camera

import android.util.Size

/**
 * Orders sizes by pixel area, for example 1280x720 (921600) before 1920x1080 (2073600).
 */
internal class SizeComparator<T> : Comparator<Size> {
    override fun compare(a: Size, b: Size): Int {
        return compareValues(
         a.height * a.width,
         b.height * b.width
        )
    }
}
