/*
 * Holds three nested helpers for the network layer. Two are function classes that step shared
 * modulo-128 counters kept in their companion objects. EncryptionBridge logs a message under
 * LogTagOwner's simple class name, with text built by decodeString from the shared decodeTable.
 * WebClient loads requested URLs in the calling WebView.
 */
package com.garlerex.connector.sdk.network

import android.os.SystemClock
import android.view.ViewConfiguration
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garlerex.connector.sdk.logger.Logger
import kotlin.jvm.internal.Lambda
import logging.LogTagOwner
import java.util.Objects

class ConnectionController {

    internal class getDecryptionKey protected constructor() : Lambda<Any?>(0), () -> Any? {
        override fun invoke(): Any? {
            // With branchToggle at its initial 1, first is 88 and branchCounter becomes 88. The
            // +65 result is overwritten, so branchToggle ends as (88 + 79) % 128 = 39.
            val first = branchToggle + 87
            val state = first % 128
            branchCounter = state
            val second = state + 65
            branchToggle = second % 128
            val third = state + 79
            branchToggle = third % 128
            throw NullPointerException()
        }

        companion object {
            @JvmField
            var branchCounter = 0

            @JvmField
            var branchToggle = 1
        }
    }

    /**
     * For an empty value, invoke writes one log message tagged with LogTagOwner's simple name.
     */
    internal class EncryptionBridge protected constructor() : Lambda<Unit>(0), (String) -> Unit {
        override fun invoke(value: String) {
            if (value.length > 0) {
                val step = branchToggle + 107
                branchCounter = step % 128
                // a non-empty value always fails with a NullPointerException
                Objects.requireNonNull<Any?>(null)
            }
            val simpleName = LogTagOwner::class.java.simpleName
            decodeString((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 127, null, null, "").intern()
            Logger.logMessage(
                simpleName,
                decodeString(SystemClock.currentThreadTimeMillis().compareTo(-1L) + 126, null, null, "").intern(),
                null,
                4
            )
        }

        companion object {
            @JvmField
            var branchCounter = 0

            @JvmField
            var branchToggle = 1

            /**
             * Starts empty. decodeString reads it at each signed byte plus offset, so it must hold
             * enough entries before any decoding runs.
             */
            @JvmField
            var decodeTable = CharArray(0)

            // Reverses the encoded bytes and maps each through the lookup table
            @JvmStatic
            fun decodeString(offset: Int, text: String?, keys: IntArray?, encoded: String): String {
                // Decoding happens only when branchCounter is even, which makes the step odd. The
                // initial value of 0 qualifies.
                val step = branchCounter + 15
                branchToggle = step % 128
                if (step % 2 != 0) {
                    val bytes = (encoded as java.lang.String).getBytes("")
                    val table = decodeTable
                    val length = bytes.size
                    val chars = CharArray(length)
                    for (index in 0 until length) {
                        // For a 3-byte input, chars[0] comes from bytes[2], and each table entry
                        // is lowered by 111 to form the character.
                        chars[index] = table[bytes[length - 1 - index] + offset] - 111
                    }
                    return String(chars)
                }
                throw NullPointerException()
            }
        }
    }

    class WebClient : WebViewClient() {
        override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String?, realm: String?) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }
        /**
         * Every requested URL is loaded into the same WebView through loadUrl.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return false
        }
    }
}
