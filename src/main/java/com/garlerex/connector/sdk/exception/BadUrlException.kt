/*
 * An IOException built with no message, whose message getter advances a shared counter and then
 * either returns null or throws NullPointerException.
 */
package com.garlerex.connector.sdk.exception

import java.io.IOException
import java.util.Objects

class BadUrlException : IOException() {
    companion object {
        @JvmField
        var kotlinInteropCounter: Int = 0
    }

    override val message: String?
        get() {
            val sum = kotlinInteropCounter + 119
            var next = sum % 128
            // Starting from a counter of 0, sum is 119, which is odd; next becomes 119 + 61 = 180,
            // the counter becomes 52, and 180 is even, so null is returned.
            if (sum % 2 != 0) {
                next += 61
                kotlinInteropCounter = next % 128
                if (next % 2 == 0) {
                    return null
                }
                Objects.requireNonNull<Any?>(null)
                throw NullPointerException()
            }
            throw NullPointerException()
        }
}
