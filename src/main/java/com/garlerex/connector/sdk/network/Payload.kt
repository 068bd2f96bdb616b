/*
 * Defines a type with no fields whose equality, hash and text forms are fixed, so Payload
 * instances are interchangeable. Each method also steps the companion counters branchCounter and
 * branchToggle modulo 128, and their parity picks some branches. toString joins segments from
 * decodeSegment, which copies a slice of decodeTable and then applies a flag-driven difference
 * pass, a rotation, an optional reversal and a subtraction.
 */
package com.garlerex.connector.sdk.network

class Payload {
    /**
     * For a non-Payload argument, false comes back only when branchToggle + 7 is even; the initial
     * toggle of 1 gives 8, so the result is false.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is Payload) {
                val step = branchToggle + 71
                branchCounter = step % 128
                // a Payload holds no state of its own, so any two compare equal
                return true
            }
            val step = branchToggle + 7
            branchCounter = step % 128
            if (step % 2 == 0) {
                return false
            }
            throw NullPointerException()
        }
        return true
    }

    /**
     * The constant 0 agrees with equals treating every Payload as equal.
     */
    override fun hashCode(): Int {
        val step = branchCounter + 119
        branchToggle = step % 128
        return 0
    }

    override fun toString(): String {
        // StringBuilder writes the null String and Any arguments as the text null and the boolean
        // as false, placing them between the decoded segments.
        val text = StringBuilder()
            .append(decodeSegment("", intArrayOf(), true).intern()).append(null as String?)
            .append(decodeSegment("", intArrayOf(), true).intern())
            .append(null as Any?).append(decodeSegment("", intArrayOf(), false).intern())
            .append(null as String?)
            .append(decodeSegment("", intArrayOf(), false).intern()).append(false)
            .append(decodeSegment("", intArrayOf(), false).intern()).toString()
        val step = branchCounter + 71
        branchToggle = step % 128
        return text
    }

    companion object {
        @JvmField
        var branchCounter = 0

        @JvmField
        var branchToggle = 1

        @JvmField
        var decodeTable = CharArray(0)

        /**
         * keys holds, in order, the start offset into decodeTable, the segment length, a
         * per-character subtraction, and a rotation amount. encoded supplies one flag byte per
         * character.
         */
        @JvmStatic
        fun decodeSegment(encoded: String, keys: IntArray, reverse: Boolean): String {
            val first = branchToggle + 25
            branchCounter = first % 128
            val bytes = (encoded as java.lang.String).getBytes("")
            if (first % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            val offset = keys[0]
            val len = keys[1]
            val diff = keys[2]
            val roundOffset = keys[3]
            var segmentOutput = CharArray(len)
            System.arraycopy(decodeTable, offset, segmentOutput, 0, len)
            if (bytes != null) {
                val decodeOutput = CharArray(len)
                var prevItem: Char = 0.toChar()
                // Each character is twice the table character minus the previous output, plus 1
                // when the flag is 1. For example, 'A'(65) and 'B'(66) with flags 0 and 1 give
                // 130, then 132 + 1 - 130 = 3.
                for (index in 0 until len) {
                    if (bytes[index] == 1.toByte()) {
                        decodeOutput[index] = ((segmentOutput[index].code shl 1) + 1 - prevItem.code).toChar()
                    } else {
                        decodeOutput[index] = ((segmentOutput[index].code shl 1) - prevItem.code).toChar()
                        val step = branchToggle + 61
                        branchCounter = step % 128
                    }
                    prevItem = decodeOutput[index]
                }
                val step = branchCounter + 109
                branchToggle = step % 128
                segmentOutput = decodeOutput
            }
            // On the even-step path this rotates left by roundOffset. With len 5 and roundOffset
            // 2, abcde becomes cdeab.
            if (roundOffset > 0) {
                val step = branchToggle + 117
                branchCounter = step % 128
                if (step % 2 == 0) {
                    val output = CharArray(len)
                    System.arraycopy(segmentOutput, 0, output, 0, len)
                    val start = len - roundOffset
                    System.arraycopy(output, 0, segmentOutput, start, roundOffset)
                    System.arraycopy(output, roundOffset, segmentOutput, 0, start)
                } else {
                    val output = CharArray(len)
                    System.arraycopy(segmentOutput, 0, output, 0, len)
                    System.arraycopy(output, 1, segmentOutput, len % roundOffset, roundOffset)
                    System.arraycopy(output, roundOffset, segmentOutput, 0, len + roundOffset)
                }
            }
            // Copies the characters in reverse, so cdeab becomes baedc.
            if (reverse) {
                val decodeOutput = CharArray(len)
                var index = 0
                while (index < len) {
                    val step = branchToggle + 21
                    branchCounter = step % 128
                    if (step % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    decodeOutput[index] = segmentOutput[len - index - 1]
                    index++
                }
                segmentOutput = decodeOutput
            }

            // Lowers each character by keys[2], which is the same value as diff. A diff of zero or
            // less leaves the characters unchanged.
            if (diff > 0) {
                for (index in 0 until len) {
                    segmentOutput[index] = segmentOutput[index] - keys[2]
                }
            }
            return String(segmentOutput)
        }
    }
}
