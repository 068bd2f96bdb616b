package app.education

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import backend.BackendStandIn
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.valnetro.android.patient.ApiTestSupport
import com.valnetro.android.patient.ComposeKoin
import com.valnetro.android.patient.Screen
import com.valnetro.android.patient.features.education.detail.EducationDetailActivity
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import player.PlayerHelper

/**
 * Job 11: the week's education list, a video opened from it, completion posted past half of the
 * video, and the list showing it watched.
 */
@RunWith(RobolectricTestRunner::class)
class EducationTest {
    private lateinit var backend: BackendStandIn

    /**
     * The detail's player, as the app builds it, with the media and the clock of the video taken
     * over: no media is loaded, playing is reported through the player's own listeners, and the
     * position is [position] of [DURATION].
     */
    private val listeners = mutableListOf<Player.Listener>()
    private var position = 0L
    private var loaded: String? = null

    private fun fakePlayer(real: SimpleExoPlayer): Player =
        Proxy.newProxyInstance(Player::class.java.classLoader, arrayOf(Player::class.java)) { _, method, args ->
            when (method.name) {
                "getCurrentPosition" -> position
                "getDuration" -> DURATION
                "prepare" -> Unit
                "setMediaItem" -> { loaded = (args[0] as com.google.android.exoplayer2.MediaItem).playbackProperties?.uri.toString(); Unit }
                "addListener" -> { (args[0] as? Player.Listener)?.let(listeners::add); method.invoke(real, *args) }
                "removeListener" -> { listeners.remove(args[0]); method.invoke(real, *args) }
                else -> if (args == null) method.invoke(real) else method.invoke(real, *args)
            }
        } as Player

    @Before
    fun setUp() {
        ComposeKoin.followCurrent()
        backend = ApiTestSupport.startSignedIn()
        loadKoinModules(module {
            factory { PlayerHelper(RuntimeEnvironment.getApplication(), fakePlayer(SimpleExoPlayer.Builder(RuntimeEnvironment.getApplication()).build())) }
        })
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    @Test
    fun videoWatchedPastHalfIsPostedAndShownDone() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, EducationFragment()).commitNow()
        Screen.waitUntil { "How your knee heals" in Screen.texts(host) }
        val list = Screen.texts(host)
        assertTrue(list.toString(), list.containsAll(listOf("This week's videos", "To watch", "3 MIN")))
        assertTrue("Watched" !in list)

        Screen.click(host, "How your knee heals")
        val opened = shadowOf(host).nextStartedActivityForResult
        assertEquals(EducationDetailActivity::class.java.name, opened.intent.component?.className)

        val detail = Robolectric.buildActivity(EducationDetailActivity::class.java, opened.intent).setup().get()
        Screen.waitUntil { "GET /api/exercise_configs/401" in backend.requests && loaded != null }
        assertEquals("http://localhost:1/education/knee-heals.mp4", loaded)
        assertTrue(Screen.texts(detail).containsAll(listOf("How your knee heals", "3 min")))
        Screen.click(detail, "Start")
        listeners.toList().forEach { it.onIsPlayingChanged(true) }

        // Polled every 200 ms: before half nothing is sent, past half the result goes out once.
        position = DURATION / 2 - 1000
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(backend.exerciseResults.isEmpty())
        position = DURATION / 2 + 200
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        Screen.waitUntil { backend.exerciseResults.isNotEmpty() }
        assertEquals(401L, (backend.exerciseResults.single()["exercise_config_id"] as Number).toLong())
        assertEquals(100, shadowOf(detail).resultCode)

        // Back on the list, result 100 reloads the plan, and the video is watched.
        detail.finish()
        shadowOf(host).receiveResult(opened.intent, 100, Intent())
        Screen.waitUntil { "Watched" in Screen.texts(host) }
        assertTrue("To watch" !in Screen.texts(host))
    }

    private companion object {
        const val DURATION = 60_000L
    }
}
