/*
 * Declares the calls that emit RUM events: feature events, view timings and view tracking, one-off
 * actions and start/stop action pairs, resources, resource errors and plain errors, each with an
 * attribute map.
 */
package rum.events

import com.datadog.android.rum.RumActionType
import com.datadog.android.rum.RumErrorSource
import com.datadog.android.rum.RumResourceKind

/**
 * Interface for emitting RUM events.
 */
interface RumEventWriter {
    fun addFeatureEvent(feature: String, trigger: String, eventType: String, attrs: Map<String, Any?>)
    fun addViewTiming(viewName: Any, name: String, attrs: Map<String, Any?>)
    fun addAction(type: RumActionType, name: String, attrs: Map<String, Any?>)
    fun addResourceError(url: String, statusCode: Int?, message: String, source: RumErrorSource, throwable: Throwable, attrs: Map<String, Any?>)
    fun addError(message: String, source: RumErrorSource, throwable: Throwable, attrs: Map<String, Any?>)
    fun addResource(url: String, statusCode: Int?, size: Long?, kind: RumResourceKind, attrs: Map<String, Any?>)
    fun startAction(type: RumActionType, name: String, attrs: Map<String, Any?>)
    fun stopAction(type: RumActionType, name: String, attrs: Map<String, Any?>)
    /**
     * attrs defaults to an empty map, so a caller may pass just the view.
     */
    fun trackView(viewName: Any, attrs: Map<String, Any?> = emptyMap())
}
