package app.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import dp.a_2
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
            a_2.b("Failed in initializing TTS")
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
                    else -> a_2.e("TTS language is defaulted to device's default language")
                }
            }
        }
    }
}
