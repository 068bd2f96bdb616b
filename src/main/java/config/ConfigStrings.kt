package config

import android.content.Context
import android.content.SharedPreferences
import app.credentials.EncryptedPrefs

/**
 * The credential store's configuration: its encrypted preferences and the preferences holding the
 * parts of its storage key. The names of these files and keys are hidden strings of the build;
 * the tree keeps none of their tables, so the decoders give empty text and the configuration
 * preferences stay unset (null).
 */
object ConfigStrings {
    lateinit var context: Context

    /** The preferences with the storage key's parts; their name is hidden, so there are none. */
    @JvmField
    var securePrefs: SharedPreferences? = null

    fun prefs(): EncryptedPrefs = EncryptedPrefs(context, decode(127, null, null, ""), decode(127, null, null, ""))

    @JvmStatic
    fun decode(key: Int, table: IntArray?, unused: String?, encoded: String): String = encoded

    @JvmStatic
    fun decodeInts(encoded: IntArray, length: Int): String = ""

    fun legacyPrefs(context: Context): SharedPreferences = context.getSharedPreferences(String(legacyPrefsKey(context), Charsets.UTF_8), Context.MODE_PRIVATE)

    /** The legacy preferences' key; hidden, so empty. */
    fun legacyPrefsKey(context: Context): ByteArray = ByteArray(0)
}
