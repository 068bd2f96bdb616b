package com.valnetro.android.patient.features.dashboard

import android.view.View
import app.chat.ChatTestSupport
import app.chat.ChatTestSupport.CHANNEL
import app.chat.ChatTestSupport.THERAPIST
import app.storage.CasparPrefs
import app.storage.VisitedUsersStore
import backend.BackendStandIn
import com.sendbird.android.ChatServer
import com.valnetro.android.patient.ComposeKoin
import com.valnetro.android.patient.MainLooper
import com.valnetro.android.patient.Screen
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.features.myclinicintro.MyRentaNiaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The main screen opened by a chat notification (through the launcher): the Chat tab, its badge for
 * a therapist's message, cleared once the newest message is read there and stored as read; and the
 * clinic's intro, offered once. A message that came while the app was closed badges the Chat tab at start.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        ComposeKoin.followCurrent()
    }

    @After
    fun tearDown() {
        // ChatServer is reached statically rather than through Koin, so its messages are cleared
        // separately, before the graph is stopped.
        ChatServer.reset()
        stopKoin()
        backend.shutdown()
    }

    private fun openAtTheChat(): NavigationActivity {
        val (stand, next) = ChatTestSupport.startThroughEntry()
        backend = stand
        // This extra, with ".is_message" appended as its value, marks the launch as coming from a
        // chat notification; it is what selects the Chat tab.
        next.putExtra(CHAT_SOURCE, "$CHAT_SOURCE.is_message")
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, next).setup().get()
        // Lays the screen out on every pass so composed content exists, and stops once previous
        // messages are no longer loading.
        MainLooper.until { Screen.layOut(activity); activity.messagingViewModel.isLoadingPrevious.value == false }
        return activity
    }

    @Test
    fun aChatNotificationOpensTheChatTab() {
        val activity = openAtTheChat()
        val bottomNav = activity.binding!!.navigationBottomNavView

        assertEquals(R.id.messagingFragment, bottomNav.selectedItemId)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("Chat")!!.isVisible)
        // The chat asks for the whole screen (its video player): the bottom bar goes.
        activity.messagingViewModel.showBars.value = false
        assertEquals(View.GONE, bottomNav.visibility)
    }

    @Test
    fun aTherapistsMessageBadgesTheChatUntilItIsRead() {
        val activity = openAtTheChat()
        val bottomNav = activity.binding!!.navigationBottomNavView
        val chat = activity.messagingViewModel

        ChatServer.sendUserMessage(CHANNEL, THERAPIST, "How did the squats go?", "MSG_THERAPIST", "")
        MainLooper.until { bottomNav.getBadge(R.id.messagingFragment)?.isVisible == true }
        // Messages are newest first, so the therapist's message is expected at index 0.
        MainLooper.until { Screen.layOut(activity); chat.messages.value?.firstOrNull()?.message == "How did the squats go?" }
        val newest = chat.messages.value!!.first().remoteId

        // The chat list reports the newest row as read once it has been on screen a moment.
        chat.lastReadTime.value = newest
        // Lets the main looper run the observers of the read time before the badge and prefs are
        // checked.
        ShadowLooper.idleMainLooper()

        assertEquals(false, bottomNav.getBadge(R.id.messagingFragment)?.isVisible)
        // The newest message's remoteId is what gets stored as read.
        assertEquals(newest, GlobalContext.get().get<CasparPrefs>().prefs.getLong("LATEST_MESSAGE_READ", 0))
    }

    @Test
    fun aMessageThatCameWhileTheAppWasClosedBadgesTheChatAtStart() {
        val (stand, next) = ChatTestSupport.startThroughEntry()
        backend = stand
        // Marks the channel's last existing message as read before sending, so only the new
        // message counts as unread.
        val read = ChatServer.getMessages(CHANNEL).last().messageId
        GlobalContext.get().get<CasparPrefs>().prefs.edit().putLong("LATEST_MESSAGE_READ", read).commit()
        ChatServer.sendUserMessage(CHANNEL, THERAPIST, "How did the squats go?", "MSG_THERAPIST", "")

        // Without the notification extra the screen opens on Today, yet the Chat badge must still
        // appear.
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, next).setup().get()

        MainLooper.until { activity.binding!!.navigationBottomNavView.getBadge(R.id.messagingFragment)?.isVisible == true }
        assertEquals(R.id.todayFragment, activity.binding!!.navigationBottomNavView.selectedItemId)
    }

    @Test
    fun theClinicsIntroOpensOnce() {
        val activity = openAtTheChat()
        // `peekNextStartedActivity` waits without consuming the intent; the next line then
        // consumes it.
        MainLooper.until { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MyRentaNiaActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The patient is remembered as offered the intro.
        assertTrue(GlobalContext.get().get<VisitedUsersStore>().prefs.getBoolean("5b0c6f2e-2f4e-4d37-9a51-3c1f5d2a7e10", false))

        // A second launch with the same intent must not start the intro again.
        val again = Robolectric.buildActivity(NavigationActivity::class.java, activity.intent).setup().get()
        MainLooper.until { Screen.layOut(again); again.messagingViewModel.isLoadingPrevious.value == false }
        assertNull(shadowOf(again).nextStartedActivity)
    }

    private companion object {
        /**
         * The full extra name the launch intent carries.
         */
        const val CHAT_SOURCE =
            "com.valnetro.android.patient.features.dashboard.messaging.notifications.CasparNotifications.chat_source"
    }
}
