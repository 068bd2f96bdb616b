/*
 * Starts the app through its entry screen against a BackendStandIn and checks that the chat is set
 * up before the launcher navigates on. ChatTestSupport.startThroughEntry returns the running
 * backend together with the intent the launcher started next. The test keeps that backend so
 * tearDown can shut it down after resetting the ChatServer and stopping Koin. The assertions then
 * read the SendBird session, the preferences of MessagingStore, and the ChatServer's push tokens
 * and read time.
 */
package com.valnetro.android.patient.features.welcome.entrypoint

import app.chat.ChatTestSupport
import app.storage.MessagingStore
import backend.BackendStandIn
import com.sendbird.android.ChatServer
import com.sendbird.android.SendBird
import com.valnetro.android.patient.ComposeKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The launcher connects the chat with the tokens from the back end before it moves on. */
@RunWith(RobolectricTestRunner::class)
class EntryChatConnectTest {
    /**
     * Assigned inside the test from startThroughEntry's result rather than in setUp, and read by
     * tearDown to shut the server down.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        ComposeKoin.followCurrent()
    }

    @After
    fun tearDown() {
        // The ChatServer is cleared between tests, since this test asserts on its push token list
        // and read time.
        ChatServer.reset()
        stopKoin()
        backend.shutdown()
    }

    @Test
    fun theLauncherConnectsTheChatAndRegistersThePushToken() {
        val (started, next) = ChatTestSupport.startThroughEntry()
        backend = started

        assertEquals("com.valnetro.android.patient.features.dashboard.NavigationActivity", next.component!!.className)
        assertEquals(ChatTestSupport.PATIENT, SendBird.getCurrentUser().userId)
        assertEquals(SendBird.ConnectionState.OPEN, SendBird.getConnectionState())
        val store = MessagingStore(RuntimeEnvironment.getApplication())
        assertEquals("Jonas Berger", store.prefs.getString("chat_user_nickname", null))
        // The token the app saved must be the only one the chat server holds for the patient, so a
        // second registration would fail the list comparison.
        val token = store.prefs.getString("push_notification_token", null)!!
        assertEquals(listOf(token), ChatServer.getPushTokens(ChatTestSupport.PATIENT))
        // Fetching the channel marks it read on the chat server.
        assertTrue(ChatServer.getReadAt(ChatTestSupport.CHANNEL, ChatTestSupport.PATIENT) > 0)
    }
}
