/*
 * Runnable that fails a user-message send. It calls the handler's onSent with no message and an
 * "Invalid arguments." exception with code 800110. The channel argument is not stored.
 */
package com.sendbird.android;

public class InvalidArgumentsChannelTask implements Runnable {
    public final BaseChannel.UserMessageHandler handler;

    public InvalidArgumentsChannelTask(final BaseChannel channel, final BaseChannel.UserMessageHandler userMessageHandler) {
        this.handler = userMessageHandler;
    }

    @Override
    public void run() {
        this.handler.onSent(null, new SendBirdException("Invalid arguments.", 800110));
    }
}
