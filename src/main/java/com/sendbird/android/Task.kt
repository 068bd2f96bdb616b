/*
 * Declares an abstract unit of work that is run through execute.
 */
package com.sendbird.android

internal abstract class Task {
    abstract fun execute()
}
