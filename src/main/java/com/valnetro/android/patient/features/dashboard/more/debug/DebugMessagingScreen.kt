package com.valnetro.android.patient.features.dashboard.more.debug

/**
 * Messaging screen picked in the debug menu; screenName is what the menu shows. The tree names
 * no screens, so none are listed yet.
 */
enum class DebugMessagingScreen(val screenName: String)
