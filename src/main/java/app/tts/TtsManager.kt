package app.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import app.log.DebugLog
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implements OnInitListener so the engine built below reports its startup result back to this
 * object.
 */
class TtsManager() : KoinComponent, TextToSpeech.OnInitListener {

    private val context by inject<Context>()

    /**
     * The engine is created only on first access of tts, with this object passed as its init
     * listener.
     */
    val tts: TextToSpeech by lazy { TextToSpeech(context, this) }

    override fun onInit(status: Int) {
        // On failure the error is logged and no language is set.
        if (status != TextToSpeech.SUCCESS) {
            DebugLog.error("Failed in initializing TTS")
            return
        }
        val deviceLanguage = Locale.getDefault().language
        // English maps to US English; German and every other device language map to Germany.
        val locale = when {
            deviceLanguage.startsWith("en") -> Locale.US
            deviceLanguage.startsWith("de") -> Locale.GERMANY
            else -> Locale.GERMANY
        }
        // Only the three available results apply the locale. Missing data or an unsupported
        // language falls through to the German check.
        when (tts.isLanguageAvailable(locale)) {
            TextToSpeech.LANG_AVAILABLE,
            TextToSpeech.LANG_COUNTRY_AVAILABLE,
            TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE ->
                tts.setLanguage(locale)

            else -> { // default to german if device's default locale is unreachable
                // If German is also unavailable, setLanguage is never called.
                when (tts.isLanguageAvailable(Locale.GERMANY)) {
                    TextToSpeech.LANG_AVAILABLE,
                    TextToSpeech.LANG_COUNTRY_AVAILABLE,
                    TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE -> tts.setLanguage(Locale.GERMANY)
                    else -> DebugLog.info("TTS language is defaulted to device's default language")
                }
            }
        }
    }

    /**
     * Speaks text at once, cutting off whatever is being spoken (QUEUE_FLUSH).
     */
    fun speak(text: String) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
    }

    private var lastBeginSecond: Int? = null

    /**
     * The START countdown: each of the last eight seconds is spoken once, however often the
     * ticker reports it.
     */
    fun speakCountdownBegin(secondsRemaining: Int) {
        if (secondsRemaining != lastBeginSecond) {
            lastBeginSecond = secondsRemaining
            if (secondsRemaining <= 8) speak(secondsRemaining.toString())
        }
    }

    /**
     * The REST countdown: like speakCountdownBegin, with the seconds already spoken kept in
     * spokenSeconds.
     */
    fun speakCountdownRest(secondsRemaining: Int, spokenSeconds: MutableList<Int>) {
        if (!spokenSeconds.contains(secondsRemaining)) {
            spokenSeconds.add(secondsRemaining)
            if (secondsRemaining <= 8) speak(secondsRemaining.toString())
        }
    }
}
