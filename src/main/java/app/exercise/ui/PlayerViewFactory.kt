/*
 * Returns the same PlayerView instance on every call and ignores the Context.
 */
package app.exercise.ui

import android.content.Context
import com.google.android.exoplayer2.ui.PlayerView

class PlayerViewFactory(private val playerView: PlayerView) : (Context) -> PlayerView {
    override fun invoke(it: Context) = playerView
}
