/*
 * Default activity filter that accepts every Activity and resolves no name. Equality goes by exact
 * class, so a subclass instance never equals a base instance.
 */
package tracking

import android.app.Activity

open class ActivityTrackingStrategy : TrackingFilter<Activity> {

    override fun resolveName(target: Activity): String? {
        return null
    }

    override fun accept(target: Activity): Boolean {
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != ActivityTrackingStrategy::class.java) return false
        return true
    }

    override fun hashCode(): Int {
        return ActivityTrackingStrategy::class.java.hashCode()
    }
}
