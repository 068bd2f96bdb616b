package app.navigation

import android.net.Uri
import androidx.core.net.toFile
import java.io.File
import java.util.Locale

object NavigationUtil {
    /**
     * Language of the app's locale as ISO 639 code, e.g. "en" or "de".
     */
    fun currentLanguage(): String = Locale.getDefault().language

    /**
     * The file a file:// uri names.
     */
    fun getFileFromUri(uri: Uri): File = uri.toFile()
}
