package app.player.listener

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.d0_2
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.i_2
import com.google.android.exoplayer2.p_2
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.u_2
import com.google.android.exoplayer2.v_2

/**
 * Runs callback each time m0 is called with false. No previous value is kept, so repeated false
 * calls run it again.
 */
class PlaybackStoppedListener(
    val callback: () -> Unit
) : v_2.d_2 {

    /**
     * Every other override is empty, so only m0 can run the callback.
     */
    override fun m0(value: Boolean) {
        if (!value) {
            callback()
        }
    }

    override fun L(metadata: i_2) {
    }

    override fun c(cues: rc.a_2) {
    }

    override fun x(oldPosition: v_2.e_2, newPosition: v_2.e_2, reason: Int) {
    }

    override fun G(events: v_2.b_2) {
    }

    override fun b0(groups: ad.q_2, selections: od.l_2) {
    }

    override fun S(state: Int, value: Boolean) {
    }

    override fun T(value: Boolean, state: Int) {
    }

    override fun Y(item: p_2, reason: Int) {
    }

    override fun y(state: Int) {
    }

    override fun D(value: Boolean) {
    }

    override fun J(repeatMode: Int) {
    }

    override fun W(mode: Int) {
    }

    override fun z(value: Boolean) {
    }

    override fun e0(playWhenReady: Boolean, state: Int) {
    }

    override fun k0(error: PlaybackException) {
    }

    override fun N(error: q_2) {
    }

    override fun m(value: Boolean) {
    }

    override fun E() {
    }

    override fun X() {
    }

    override fun f(videoSize: td.q_2) {
    }

    override fun C(params: e0_2) {
    }

    override fun A(index: Int) {
    }

    override fun P(player: v_2, events: v_2.c_2) {
    }

    override fun O(value: Boolean) {
    }

    override fun F(error: PlaybackException) {
    }

    override fun o(cues: List<*>) {
    }

    override fun I(timeline: d0_2, reason: Int) {
    }

    override fun h0(parameters: u_2) {
    }

    override fun g0(width: Int, height: Int) {
    }

}
