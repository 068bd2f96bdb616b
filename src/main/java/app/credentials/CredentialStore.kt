/*
 * Loads one credential string when an instance is built, decrypting it from encrypted preferences
 * under a key assembled from two Base64 parts, and moves any value left in legacy preferences into
 * the encrypted store. The userId, secret and apiKey getters split that single string at
 * separators and throw NoCredentialsException when nothing was loaded. Companion helpers turn
 * encoded constants into the keys, separators and log text used here, using offsets and a table
 * that initTables sets when the companion is first used.
 */
package app.credentials

import android.content.Context
import android.util.Base64
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger
import config.ConfigStrings
import environment.AppEnvironment
import features.FeatureFlags
import security.DateParser
import focus.DateUtils
import java.io.ByteArrayOutputStream
import java.io.IOException

class CredentialStore(
	context: Context,
) {
	/**
	 * Assigned only inside the init lambda, so reading it after the feature flag skipped loading
	 * throws UninitializedPropertyAccessException.
	 */
	lateinit var prefs: EncryptedPrefs

	lateinit var storageKey: String

	@JvmField
	var credential: String? = null

	init {
		// Kept in a lambda so the whole load runs only when the flag check below allows it.
		val thunk: () -> Unit = {
			CredentialCodec.initTables(context)
			prefs = ConfigStrings.prefs()

			// The storage key is built from two Base64 parts kept in the config preferences
			val firstPart = Base64.decode(
				ConfigStrings.securePrefs!!.getString(ConfigStrings.decode(127, null, null, "").intern(), ""),
				0,
			)
			val secondPart = Base64.decode(
				ConfigStrings.securePrefs!!.getString(
					ConfigStrings.decodeInts(intArrayOf(1824688495, -1545522056), 2).intern(),
					"",
				),
				0,
			)
			val stream = ByteArrayOutputStream()
			try {
				// Byte order sets the key: parts "ab" and "cd" give "abcd", while swapping them
				// would give "cdab" and miss the stored entry.
				stream.write(firstPart)
				stream.write(secondPart)
			} catch (e: IOException) {
				// On failure the key is still built from whatever bytes reached the stream.
				Logger.m(
					ConfigStrings::class.java.simpleName,
					ConfigStrings.decode(127, null, null, "").intern(),
					e,
				)
			}
			storageKey = String(stream.toByteArray(), Charsets.UTF_8)

			credential = prefs.getString2(storageKey, null)?.let { DateParser.decrypt(it, AppEnvironment.encryptionKey()) }

			// Moves a credential left in the legacy preferences into the encrypted store
			synchronized(this@CredentialStore) {
				// Migration is tried only when the encrypted store gave null or empty text, and
				// holding the instance lock covers the writes to credential.
				if (credential.isNullOrEmpty()) {
					val startTag = CredentialStore::class.java.simpleName
					decodeChars("", 42).intern()
					Logger.e(startTag, decodeWithTable(null, 127, null, "").intern(), null, 4)
					val legacyPrefs = ConfigStrings.legacyPrefs(context)
					val legacyKey = String(ConfigStrings.legacyPrefsKey(context), Charsets.UTF_8)
					val legacyValue = legacyPrefs.getString(legacyKey, null)
					if (!legacyValue.isNullOrEmpty()) {
						val migrateTag = CredentialStore::class.java.simpleName
						decodeChars("", 42).intern()
						Logger.e(migrateTag, decodeChars("", 35).intern(), null, 4)
						credential = legacyValue
						// Re-encrypted under the same key and encryption key the load path uses,
						// so the next construction finds it without the legacy copy.
						prefs.edit2()
							.putString(
								storageKey,
								credential?.let { DateParser.encrypt(it, AppEnvironment.encryptionKey()) },
							)?.apply()
						// The legacy entry is removed after the encrypted write is queued, so the
						// migration runs at most once.
						val legacyEditor = legacyPrefs.edit()
						legacyEditor.remove(legacyKey)
						legacyEditor.apply()
						val doneTag = CredentialStore::class.java.simpleName
						decodeChars("", 42).intern()
						Logger.e(doneTag, decodeWithTable(null, 127, null, "").intern(), null, 4)
					}
				}
			}
		}

		if (!FeatureFlags.isDisabled()) {
			thunk()
		} else {
			val tag = CredentialStore::class.java.simpleName
			decodeChars("", 42).intern()
			Logger.i(tag, decodeChars("", 27).intern(), null, 4)
		}
	}

	val userId: String
		/**
		 * Text before the first separator; with no separator present, substringBefore returns the
		 * whole credential.
		 */
		@Throws(NoCredentialsException::class)
		get() = credential?.let { it.substringBefore(decodeChars("", 1).intern()) }
			?: throw NoCredentialsException()

	val secret: String
		/**
		 * For a credential shaped "A<sep>B<sep>C" this yields B.
		 */
		@Throws(NoCredentialsException::class)
		get() = credential?.let {
			it.substringAfter(decodeChars("", 1).intern()).substringBefore(
				decodeChars("", 1).intern(),
			)
		} ?: throw NoCredentialsException()

	val apiKey: String
		@Throws(NoCredentialsException::class)
		get() {
			// Returns the text after the last separator, trimmed at a further separator only when
			// the credential contains the marker tested below.
			val wrappedKey = credential ?: throw NoCredentialsException()
			if (!wrappedKey.contains(decodeWithTable(null, 127, null, "").intern()) &&
				!credential!!.contains(decodeWithTable(null, 127, null, "").intern())
			) {
				return credential!!.substringAfterLast(decodeChars("", 1).intern())
			}
			return credential!!.substringAfterLast(decodeChars("", 1).intern()).substringBefore(
				decodeChars("", 1).intern(),
			)
		}

	/**
	 * Decodes CredentialCodec.payload as UTF-8 on each call.
	 */
	fun readPayload(): String = String(CredentialCodec.payload, Charsets.UTF_8)

	companion object {
		@JvmField
		var cipherOffset1: Char = '\u0000'

		@JvmField
		var cipherOffset2: Char = '\u0000'

		@JvmField
		var cipherOffset3: Char = '\u0000'

		@JvmField
		var cipherOffset4: Char = '\u0000'

		@JvmField
		var decodeEnabled = false

		@JvmField
		var encodeEnabled = false

		@JvmField
		var cipherShift: Int = 0

		@JvmField
		var cipherTable: CharArray = charArrayOf()

		init {
			initTables()
		}

		@JvmStatic
		fun decodeChars(
			input: String,
			length: Int,
		): String {
			// Reads the input two characters at a time, so its length must be even and at least
			// length.
			val inputChars = input.toCharArray()
			val result = CharArray(inputChars.size)
			val chunk = CharArray(2)
			for (index in inputChars.indices step 2) {
				chunk[0] = inputChars[index]
				chunk[1] = inputChars[index + 1]

				DateUtils.decodeBlock(
					chunk,
					cipherOffset1,
					cipherOffset2,
					cipherOffset3,
					cipherOffset4,
				)

				result[index] = chunk[0]
				result[index + 1] = chunk[1]
			}
			return String(result, 0, length)
		}

		@JvmStatic
		fun decodeWithTable(
			table: IntArray?,
			offset: Int,
			ignored: String?,
			input: String,
		): String {
			val inputBytes = (input as java.lang.String).getBytes("")
			val tableData = cipherTable
			val shift = cipherShift

			// Walks the input bytes from last to first, looks each up in cipherTable at byte plus
			// offset and subtracts cipherShift; throws NullPointerException when encodeEnabled is
			// false.
			return if (encodeEnabled) {
				val length = inputBytes.size
				val result = CharArray(length)
				for (index in result.indices) {
					val sourceIndex = length - 1 - index
					result[index] = (tableData[inputBytes[sourceIndex] + offset].code - shift).toChar()
				}
				String(result)
			} else {
				throw NullPointerException()
			}
		}

		@JvmStatic
		fun initTables() {
			cipherOffset1 = 0xabb4.toChar()
			cipherOffset2 = 0x6234.toChar()
			cipherOffset3 = 0x607b.toChar()
			cipherOffset4 = 0xadc4.toChar()
			decodeEnabled = true
			encodeEnabled = true
			cipherShift = 205
			cipherTable = charArrayOf()
		}
	}
}
