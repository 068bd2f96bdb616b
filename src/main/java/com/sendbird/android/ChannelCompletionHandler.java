/*
 * Adapts a UserMessageHandler to the UserMessageCallback interface by forwarding onSent with the
 * same message and exception. The channel passed to the constructor is not kept.
 */
package com.sendbird.android;

public class ChannelCompletionHandler implements BaseChannel.UserMessageCallback {
    public final BaseChannel.UserMessageHandler handler;

    public ChannelCompletionHandler(final BaseChannel channel, final BaseChannel.UserMessageHandler userMessageHandler) {
        this.handler = userMessageHandler;
    }

    @Override
    public void onSent(final UserMessage userMessage, final SendBirdException sendBirdException) {
        BaseChannel.UserMessageHandler userMessageHandler = this.handler;
        // A null handler turns the callback into a no-op.
        if (userMessageHandler != null) {
            userMessageHandler.onSent(userMessage, sendBirdException);
        }
    }
}
