/*
 * Runs the Chat tab through ChatHostActivity against the back end and chat server that
 * ChatTestSupport.startThroughEntry brings up. open() applies token overrides and lets a test seed
 * the chat server before the activity is built. It then waits until either the message input or
 * the "not available" notice shows. The host draws no frames, so settled idles the looper and lays
 * out every Compose root by hand. nodes, send and scrollTo then work on the unmerged semantics
 * tree and invoke its actions directly. tearDown resets the chat server, stops Koin and shuts the
 * back end down.
 */
package app.messaging

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.chat.ChatTestSupport
import app.chat.ChatTestSupport.CHANNEL
import app.chat.ChatTestSupport.PATIENT
import app.chat.ChatTestSupport.THERAPIST
import app.chat.ChatTestSupport.waitFor
import backend.BackendStandIn
import com.sendbird.android.ChatServer
import com.valnetro.android.patient.ComposeKoin
import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost.MessageSentStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The Chat tab against the back-end stand-in and its chat server, after the launcher connected the chat. */
@RunWith(RobolectricTestRunner::class)
class MessagingFragmentTest {
    /**
     * Assigned in open(), not setUp; tearDown reads it without a guard, so every test must call
     * open().
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        ComposeKoin.followCurrent()
    }

    @After
    fun tearDown() {
        ChatServer.reset()
        stopKoin()
        backend.shutdown()
    }

    /**
     * tokens edits the map handed to startThroughEntry, which the tests use to set chat_readonly
     * or chat_enabled. before runs once the servers are up but before the activity exists, so
     * seeded messages are already present at the first load.
     */
    private fun open(tokens: (MutableMap<String, Any?>) -> Unit = {}, before: () -> Unit = {}): ChatHostActivity {
        backend = ChatTestSupport.startThroughEntry(tokens).first
        before()
        val host = Robolectric.buildActivity(ChatHostActivity::class.java).setup().get()
        // && binds tighter than ||, so the wait ends when loading has finished and the input
        // shows, or as soon as the notice shows, whatever the loading flag says.
        waitFor { host.messagingViewModel.isLoadingPrevious.value == false && shows(host, "Write a message") || shows(host, "Messaging is not available") }
        return host
    }

    /**
     * Settling first composes the lazy rows before their text is read; the text may be any part of
     * a shown string.
     */
    private fun shows(activity: Activity, text: String) = settled(activity).let { ScreenText.of(activity).any { text in it } }

    /**
     * The Compose roots measured and laid out, as a frame would (the host draws no frames): lazy
     * rows are only composed then.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun settled(activity: Activity): List<ViewRootForTest> {
        val roots = mutableListOf<ViewRootForTest>()
        fun walk(view: View) {
            if (view is ViewRootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        // Three passes, because one layout can post work or compose new rows that need another
        // pass; the roots are collected again each time because views can be added in between.
        repeat(3) {
            ShadowLooper.idleMainLooper()
            roots.clear()
            walk(activity.window.decorView)
            roots.forEach { it.measureAndLayoutForTest() }
        }
        return roots
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) { all += node; node.children.forEach(::collect) }
        // The unmerged tree keeps a button's inner texts as separate child nodes, which noText
        // needs to inspect.
        settled(activity).forEach { collect(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    /** The send button: the input bar's clickable picture, the one clickable without any text. */
    private fun send(activity: Activity, text: String) {
        settled(activity)
        ScreenText.type(activity, "Write a message", text)
        // Excludes the text field, which also has OnClick but carries SetText, and every clickable
        // showing text; the first remaining node is taken.
        nodes(activity).first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsActions.SetText) == null && noText(it) }
            .config[SemanticsActions.OnClick].action!!()
    }

    /** Scrolls the message list (newest row at index 0, at the bottom) to the row at [index]. */
    private fun scrollTo(activity: Activity, index: Int) {
        // The first node able to scroll to an index is taken to be the message list.
        nodes(activity).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollToIndex].action!!(index)
        settled(activity)
    }

    /**
     * A node counts as text-free only if neither it nor any descendant has a non-empty Text value.
     */
    private fun noText(node: SemanticsNode): Boolean =
        node.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() && node.children.all(::noText)

    @Test
    fun theChatLoadsSendsRetriesReceivesAndOpensTheFeedbackVideo() {
        // The feedback metadata carries the message and video flag shown on the card; the result
        // id 501 is the one the video lookup requests later.
        val feedback = """{"session_valuation":3,"message":"Hard today","pain_level":4,"has_video":true,"therapy_task_result_id":501}"""
        // 55 therapist notes plus 2 patient posts are seeded; with the channel's existing welcome
        // message that makes the 58 posts expected once both pages are in.
        val host = open(before = {
            repeat(55) { ChatServer.sendUserMessage(CHANNEL, THERAPIST, "Note $it", "MSG_THERAPIST", "") }
            ChatServer.sendUserMessage(CHANNEL, PATIENT, "Done with today's exercises", "MSG_PATIENT", "")
            ChatServer.sendUserMessage(CHANNEL, PATIENT, "", "MSG_THERAPY_FEEDBACK", feedback)
        })
        val viewModel = host.messagingViewModel

        // The newest page (its newest rows on screen: feedback and patient).
        assertEquals(50, viewModel.messages.value!!.size)
        assertTrue(shows(host, "Hard today"))
        assertTrue(shows(host, "WATCH VIDEO"))
        assertTrue(shows(host, "Done with today's exercises"))

        // Scrolled up to the oldest row shown, the older page is loaded.
        scrollTo(host, 49)
        // The older page adds the remaining 8 posts: 58 total minus the 50 of the first page.
        waitFor { viewModel.messages.value!!.size == 58 }
        // The list runs newest first, so its last entry is the oldest post, the welcome message.
        assertEquals("Hello Jonas, welcome to your knee programme. Write to me here if anything hurts.", viewModel.messages.value!!.last().message)

        // Shown as sending first, then sent once the chat server has it.
        val shownAs = mutableListOf<MessageSentStatus>()
        // Records each status the new post has while it heads the list, so the Loading state is
        // caught even though it passes quickly.
        viewModel.messages.observe(host) { posts -> posts.firstOrNull()?.takeIf { it.message == "Thanks, all fine" }?.let { shownAs += it.status } }
        send(host, "Thanks, all fine")
        waitFor { viewModel.messages.value!!.first().let { it.message == "Thanks, all fine" && it.status == MessageSentStatus.Sent } }
        assertEquals(MessageSentStatus.Loading, shownAs.first())
        scrollTo(host, 0)
        assertTrue(shows(host, "Thanks, all fine"))
        // The "Sending…" label disappears once the post is marked Sent.
        assertFalse(shows(host, "Sending…"))
        assertEquals("Thanks, all fine", ChatServer.getMessages(CHANNEL).last().message)

        // A therapist's message arrives while the tab is open.
        ChatServer.sendUserMessage(CHANNEL, THERAPIST, "Great, keep going", "MSG_THERAPIST", "")
        waitFor { viewModel.messages.value!!.first().message == "Great, keep going" }
        scrollTo(host, 0)
        assertTrue(shows(host, "Great, keep going"))
        assertTrue(shows(host, "Dr. Kim:"))

        // A message the chat refuses shows "tap to retry"; the tap sends it.
        ChatServer.createUser(PATIENT, "Jonas Berger", "revoked")
        // The patient was re-created just above with a different session value, so the chat server
        // refuses this send.
        send(host, "See you Monday")
        waitFor { viewModel.messages.value!!.first().status == MessageSentStatus.Error }
        scrollTo(host, 0)
        assertTrue(shows(host, "Not sent. Tap to retry."))
        // Restoring the session the patient had, so the retry can succeed.
        ChatServer.createUser(PATIENT, "Jonas Berger", "chat-session-5b0c6f2e")
        settled(host)
        // Tapping the failed row's text triggers the retry.
        ScreenText.click(host, "See you Monday")
        waitFor { ChatServer.getMessages(CHANNEL).last().message == "See you Monday" && !shows(host, "Not sent. Tap to retry.") }

        // The feedback card's video opens in the feedback player.
        scrollTo(host, viewModel.messages.value!!.indexOfFirst { it.metaData?.hasVideo == true })
        ScreenText.click(host, "WATCH VIDEO")
        // inputText is only checked here for the video URL, which appears once the player has the
        // result.
        waitFor { viewModel.inputText.value != null }
        assertEquals("https://media.example/results/9001.mp4", viewModel.inputText.value)
        // The player's URL comes from the back end's results for task 501.
        assertTrue("GET /api/therapy_tasks/501/results" in backend.requests)
        assertTrue(shows(host, "Earlier answers"))
        // The bars are hidden while the feedback player is shown.
        assertEquals(false, viewModel.showBars.value)
    }

    @Test
    fun aReadOnlyChatShowsItsMessagesWithoutTheInput() {
        // A read-only chat still loads the history but replaces the input with the notice.
        val host = open(tokens = { it["chat_readonly"] = true })

        assertTrue(shows(host, "Hello Jonas, welcome to your knee programme. Write to me here if anything hurts."))
        assertTrue(shows(host, "Messaging is not available"))
        assertFalse(shows(host, "Write a message"))
    }

    @Test
    fun aDisabledChatTakesNoInput() {
        // A disabled chat shows the same notice and no input.
        val host = open(tokens = { it["chat_enabled"] = false })

        assertTrue(shows(host, "Messaging is not available"))
        assertFalse(shows(host, "Write a message"))
    }
}
