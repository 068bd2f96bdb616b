// Stands in for com.sendbird.android.SendBirdException of the SendBird chat SDK v3 (not served by
// Maven Central). Only this class, because app/di/ErrorHandling.kt names it; the chat SDK stand-in
// of its own worktree replaces this file.
package com.sendbird.android

open class SendBirdException(message: String? = null, val code: Int = 0) : Exception(message)
