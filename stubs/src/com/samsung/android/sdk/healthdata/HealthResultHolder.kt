// Stands in for the Samsung Health SDK's HealthResultHolder (the pending answer of the Samsung
// Health app, a host service that can't be had here); the stand-in's answers are ready at once.
package com.samsung.android.sdk.healthdata

class HealthResultHolder<T>(private val result: T) {
    fun await(): T = result
}
