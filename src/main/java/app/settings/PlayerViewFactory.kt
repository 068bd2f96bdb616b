/*
 * Supplies one fixed PlayerView as a Context-to-view function; the Context is ignored, so every
 * call returns the same instance.
 */
package app.settings

import android.content.Context
import com.google.android.exoplayer2.ui.PlayerView
import kotlin.jvm.internal.Lambda

class PlayerViewFactory(private val playerView: PlayerView) : Lambda<PlayerView>(1),
    Function1<Context, PlayerView> {
    override fun invoke(it: Context): PlayerView {
        return playerView
    }
}
