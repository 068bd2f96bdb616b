/*
 * Callback told when tracking for a named screen turns on or off.
 */
package rum.events

interface RumTrackingListener {
    fun onTrackingChanged(screenName: String, enabled: Boolean)
}
