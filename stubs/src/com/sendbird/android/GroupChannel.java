// Stands in for the chat SDK (com.sendbird.android v3, not served by any registry): only the members
// the app calls. A group channel: fetched by url from ChatServer, read marks, and the query for
// earlier pages.
package com.sendbird.android;

public class GroupChannel extends BaseChannel {
    public interface GroupChannelGetHandler {
        void onResult(GroupChannel channel, SendBirdException e);
    }

    GroupChannel(String url) {
        super(url);
    }

    public static void getChannel(String channelUrl, GroupChannelGetHandler handler) {
        GroupChannel channel;
        try {
            if (channelUrl == null || channelUrl.isEmpty()) {
                throw new SendBirdException("Invalid arguments.", 800110);
            }
            User user = SendBird.requireCurrentUser();
            channel = ChatServer.channelFor(channelUrl, user.getUserId());
        } catch (SendBirdException e) {
            SendBird.onMain(() -> handler.onResult(null, e));
            return;
        }
        SendBird.onMain(() -> handler.onResult(channel, null));
    }

    /** Records on the server that the connected user has read everything in this channel up to now. */
    public void markAsRead() {
        User user = SendBird.getCurrentUser();
        if (user != null) {
            ChatServer.markAsRead(url, user.getUserId());
        }
    }

    public PreviousMessageListQuery createPreviousMessageListQuery() {
        return new PreviousMessageListQuery(this);
    }
}
