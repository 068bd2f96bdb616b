package app.navigation

import java.util.Locale

object NavigationUtil {
    /**
     * Language of the app's locale as ISO 639 code, e.g. "en" or "de".
     */
    fun currentLanguage(): String = Locale.getDefault().language
}
