package app.chat

import android.content.Intent
import app.network.BackendTestSupport
import backend.BackendStandIn
import com.valnetro.android.patient.SignedIn
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The seeded patient's chat, reached the way the program reaches it. */
object ChatTestSupport {
    /** The patient's chat channel and user, as the seed's messaging tokens name them. */
    const val CHANNEL = "channel-seefeld-5b0c6f2e"
    const val PATIENT = "patient-5b0c6f2e"
    const val THERAPIST = "therapist-kim"

    /**
     * Starts the back-end stand-in (which seeds the chat server), logs the patient in, and runs the
     * launcher until it moves on: EntryActivity connects the chat on its way. Returns the stand-in
     * and the intent the launcher started.
     */
    fun startThroughEntry(tokens: (MutableMap<String, Any?>) -> Unit = {}): Pair<BackendStandIn, Intent> {
        val backend = BackendTestSupport.start()
        @Suppress("UNCHECKED_CAST")
        tokens(backend.seed["messaging_tokens"] as MutableMap<String, Any?>)
        SignedIn.asPatient()
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor { shadowOf(entry).nextStartedActivity?.also { next = it } != null }
        return backend to (next ?: throw AssertionError("the entry started nothing"))
    }

    /** Idles the main looper (where the chat SDK answers) until [condition] holds (SignedIn.waitFor). */
    fun waitFor(condition: () -> Boolean) {
        if (!SignedIn.waitFor(condition)) throw AssertionError("timed out")
    }

    /** Runs a suspending call to its end, idling the main looper meanwhile. */
    fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
        waitFor { result != null }
        return result!!.getOrThrow()
    }
}
