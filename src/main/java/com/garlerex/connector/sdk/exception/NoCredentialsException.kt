/*
 * An IOException whose message comes from buildMessage, run for every construction. It advances
 * two shared counters, passes the encoded characters two at a time through DateUtils.decodeBlock
 * with four fixed char arguments, and keeps a fixed number of the results.
 */
package com.garlerex.connector.sdk.exception

import android.graphics.Color
import focus.DateUtils
import java.io.IOException
import java.util.Objects

class NoCredentialsException : IOException(buildMessage()) {
    companion object {
        @JvmField
        var kotlinInteropCounter: Int = 0
        @JvmField
        var unityImportJobCounter: Int = 1

        // Decodes the exception message two characters at a time.
        private fun buildMessage(): String {
            // Color.red(0) is 0, so length is 67 and the message is the first 67 decoded
            // characters.
            val length = Color.red(0) + 67
            val first = unityImportJobCounter + 75
            kotlinInteropCounter = first % 128
            // With unityImportJobCounter at its initial 1, first is 76, which is even, so the
            // first call skips this branch and sets kotlinInteropCounter to 76.
            if (first % 2 != 0) {
                Objects.requireNonNull<Any?>(null)
                throw NullPointerException()
            }
            val encoded = ""
                .toCharArray()
            val decoded = CharArray(encoded.size)
            val block = CharArray(2)
            var index = 0
            // Each pass reads index and index + 1, so the encoded array must have an even length.
            while (index < encoded.size) {
                val next = kotlinInteropCounter + 69
                unityImportJobCounter = next % 128
                block[0] = encoded[index]
                val pairIndex = index + 1
                block[1] = encoded[pairIndex]
                DateUtils.decodeBlock(block, '\ub98b', '\u9979', '\ubb9c', '\uf40d')
                // The two slots of block are read back after the call, so whatever decodeBlock
                // leaves in them is what the message gets.
                decoded[index] = block[0]
                decoded[pairIndex] = block[1]
                index += 2
            }
            return String(decoded, 0, length).intern()
        }
    }
}
