/*
 * Logs the result of a sent unread command: the error message, or OK when no exception is given.
 */
package com.sendbird.android

import logging.SdkLogger

object UnreadCommandCallback : Command.CommandListener {
    override fun onResult(command: Command, bSuccess: Boolean, e: SendBirdException?) {
        SdkLogger.i("sendCommand(UNRD) => ${if (e != null) e.message else "OK"}")
    }
}
