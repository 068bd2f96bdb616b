package app.exercise.ui

import android.content.Context
import com.google.android.exoplayer2.ui.PlayerView
import kotlin.jvm.internal.Lambda

class PlayerViewFactory(private val playerView: PlayerView) : Lambda<PlayerView>(1), Function1<Context, PlayerView> {
    /**
     * Ignores the context and always returns the PlayerView passed in.
     */
    override fun invoke(it: Context) = playerView
}
