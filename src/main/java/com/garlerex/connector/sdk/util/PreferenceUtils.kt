package com.garlerex.connector.sdk.util

import app.credentials.CredentialCodec
import java.util.Date

/**
 * Dates and versions the connector keeps in its preferences: the last upload per user and record
 * key, the last run and versions per work tag, and dates under a key.
 */
object PreferenceUtils {
    enum class StorageTag { LAST_RUN, LAST_SDK_VERSION, LAST_APP_VERSION, LAST_UPLOAD }

    /** The last upload date of [key]'s records for [userId]. */
    @JvmStatic
    fun save(userId: String, date: Date, key: String) = CredentialCodec.put("$userId$key${StorageTag.LAST_UPLOAD}", date.time)

    @JvmStatic
    fun getLastUploadDate(userId: String?, key: String): Date? =
        CredentialCodec.get("$userId$key${StorageTag.LAST_UPLOAD}", -1L).takeIf { it >= 0 }?.let(::Date)

    @JvmStatic
    fun setLastRun(tag: String, date: Date) = CredentialCodec.put("$tag${StorageTag.LAST_RUN}", date.time)

    /** Never run gives the epoch's start. */
    @JvmStatic
    fun getLastRun(tag: String): Date = Date(CredentialCodec.get("$tag${StorageTag.LAST_RUN}", 0L))

    @JvmStatic
    fun getLastSdkVersion(tag: String): String? = CredentialCodec.get<String?>("$tag${StorageTag.LAST_SDK_VERSION}", null)

    @JvmStatic
    fun getLastAppVersion(tag: String): String? = CredentialCodec.get<String?>("$tag${StorageTag.LAST_APP_VERSION}", null)

    @JvmStatic
    fun putDate(key: String, date: Date) = CredentialCodec.put(key, date.time)

    /** The build's string decoder (hidden strings): the tree keeps no table, so it gives empty text. */
    @JvmStatic
    fun decodeString(a: Short, b: Int, c: Int, d: Int, e: Byte): String = ""
}
