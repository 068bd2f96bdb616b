/*
 * An IOException whose message comes from buildMessage, which runs for every construction because
 * it is the superclass constructor argument. It reads two platform values as inputs, advances the
 * two shared counters, and XORs each encoded character with a key stream that
 * StringResources.advanceState produces from the state and key arrays.
 */
package com.garlerex.connector.sdk.exception

import text.StringResources
import android.media.AudioTrack
import android.view.ViewConfiguration
import java.io.IOException

class InitializationException : IOException(buildMessage()) {
    companion object {
        @JvmField
        var kotlinInteropCounter: Int = 0
        @JvmField
        var unityImportJobCounter: Int = 1

        // Decodes the exception message from its encoded form.
        private fun buildMessage(): String {
            val maxVolume = AudioTrack.getMaxVolume()
            // seed is 1 minus the sign of the maximum volume: 0 for a positive volume, 1 for zero,
            // 2 for a negative value.
            val seed = (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
            // Shifting right by 8 bits yields 0 for any scroll bar size below 256.
            val shift = ViewConfiguration.getScrollBarSize() shr 8
            val first = kotlinInteropCounter + 85
            unityImportJobCounter = first % 128
            val initialState = "".toCharArray()
            val initialKey = "".toCharArray()
            val second = unityImportJobCounter + 79
            kotlinInteropCounter = second % 128
            val encoded = ""
                .toCharArray()
            // The clones are mutated below, which leaves the initial arrays unchanged.
            val state = initialState.clone()
            val key = initialKey.clone()
            state[0] = (seed.code xor state[0].code).toChar()
            key[2] = (key[2].code + shift.toChar().code).toChar()
            val length = encoded.size
            val decoded = CharArray(length)
            for (index in 0 until length) {
                // state and key are advanced in place before each character, so the element of
                // state at (index + 3) mod 4 differs from step to step.
                StringResources.advanceState(state, key, index)
                decoded[index] = ((encoded[index].code xor state[(index + 3) % 4].code).toLong() xor 0L xor -294292470L xor 0L).toInt().toChar()
            }
            return String(decoded).intern()
        }
    }
}
