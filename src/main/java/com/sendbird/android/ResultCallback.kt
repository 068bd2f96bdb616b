/*
 * Declares a single-method callback that receives one value of type T.
 */
package com.sendbird.android

interface ResultCallback<T> {
    fun accept(accept: T)
}
