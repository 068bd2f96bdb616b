/*
 * On each activity start and stop, this registers or unregisters fragment lifecycle callbacks,
 * chosen by the activity's type. Each of the two callback sets is built lazily on first use, so an
 * app with only one kind of activity never creates the other. Both sets read
 * RumRegistry.eventWriter when they are built. When that writer is not an AdvancedEventWriter,
 * they fall back to a no-op advanced writer. The mappers handed to them read this object's enabled
 * flag on each call.
 */
package tracking

import android.app.Activity
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import rum.events.RumRegistry
import rum.writer.AdvancedEventWriter
import rum.writer.NoOpAdvancedEventWriter
import tracking.callbacks.FragmentLifecycleCallbacks
import tracking.callbacks.NoOpFragmentLifecycleCallbacks
import tracking.callbacks.PlatformFragmentLifecycleCallbacks
import tracking.callbacks.SupportFragmentLifecycleCallbacks

/**
 * Tracks the fragments of started activities: those of a [FragmentActivity] through the support
 * library callbacks, the others through the platform callbacks (from API 26 on). Fragment
 * arguments are reported as attributes when [enabled] is set.
 */
internal class CompositeFragmentTracking(enabled: Boolean,
                                         supportFragmentFilter: TrackingFilter<Fragment>,
                                         fragmentFilter: TrackingFilter<android.app.Fragment>) :
    ActivityLifecycleCallbacksAdapter(),
    ViewTrackingStrategy {

    /**
     * The argument mappers read this on every call; while it is false they return empty maps.
     */
    internal val enabled: Boolean = enabled
    private val supportFragmentFilter: TrackingFilter<Fragment> = supportFragmentFilter
    private val fragmentFilter: TrackingFilter<android.app.Fragment> = fragmentFilter

    /**
     * Built on first access, so a later change to RumRegistry.eventWriter does not reach these
     * callbacks.
     */
    private val supportTracking: Lazy<FragmentLifecycleCallbacks<FragmentActivity>> =
        lazy {
            SupportFragmentLifecycleCallbacks(
                SupportFragmentMapper(this),
                supportFragmentFilter,
                eventWriter = RumRegistry.eventWriter,
                advancedEventWriter = (RumRegistry.eventWriter as? AdvancedEventWriter)
                    ?: NoOpAdvancedEventWriter()
            )
        }

    private val platformTracking: Lazy<FragmentLifecycleCallbacks<Activity>> =
        lazy {
            // Below API 26, non-FragmentActivity activities get no-op callbacks, so their
            // fragments are not tracked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PlatformFragmentLifecycleCallbacks(
                    FragmentArgumentsMapper(this),
                    fragmentFilter,
                    eventWriter = RumRegistry.eventWriter,
                    advancedEventWriter = (RumRegistry.eventWriter as? AdvancedEventWriter)
                        ?: NoOpAdvancedEventWriter()
                )
            } else {
                NoOpFragmentLifecycleCallbacks()
            }
        }

    /**
     * Compares only the constructor settings, not the lazily built callbacks, so two instances
     * with the same flag and equal filters are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this::class.java) return false

        other as CompositeFragmentTracking

        if (enabled != other.enabled) return false
        if (supportFragmentFilter != other.supportFragmentFilter) return false
        if (fragmentFilter != other.fragmentFilter) return false

        return true
    }

    /**
     * Mixes the same three fields as equals with the usual factor of 31, so equal instances hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + supportFragmentFilter.hashCode()
        result = 31 * result + fragmentFilter.hashCode()
        return result
    }

    override fun onActivityStarted(activity: Activity) {
        // isAssignableFrom sends subclasses of FragmentActivity to the support callbacks as well.
        if (FragmentActivity::class.java.isAssignableFrom(activity.javaClass)) {
            supportTracking.value.register(activity as FragmentActivity)
        } else {
            platformTracking.value.register(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Makes the same type choice as onActivityStarted, so unregister reaches the callbacks
        // that registered this activity.
        if (FragmentActivity::class.java.isAssignableFrom(activity.javaClass)) {
            supportTracking.value.unregister(activity as FragmentActivity)
        } else {
            platformTracking.value.unregister(activity)
        }
    }
}
