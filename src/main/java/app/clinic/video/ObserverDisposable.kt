/*
 * Adapts a lifecycle observer into a DisposableEffect result, so disposing the effect removes the
 * observer from its lifecycle.
 */
package app.clinic.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

class ObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleObserver
) : DisposableEffectResult {

    override fun dispose() = lifecycle.removeObserver(observer)
}
