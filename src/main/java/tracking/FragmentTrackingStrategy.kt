/*
 * Equality goes by exact class: all instances of this class are equal, and a subclass instance
 * equals none of them. The hash is therefore the class's own hash.
 */
package tracking

import android.app.Fragment

/**
 * Accepts every platform Fragment without resolving a name for it.
 */
open class FragmentTrackingStrategy : TrackingFilter<Fragment> {

    override fun resolveName(target: Fragment): String? {
        return null
    }

    override fun accept(target: Fragment): Boolean {
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != FragmentTrackingStrategy::class.java) return false
        return true
    }

    override fun hashCode(): Int {
        return FragmentTrackingStrategy::class.java.hashCode()
    }
}
