// Stands in for the chat SDK (com.sendbird.android v3, not served by any registry): only the members
// the app calls. Pages backwards through a channel's messages, newest page first.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreviousMessageListQuery {
    public interface MessageListQueryResult {
        void onResult(List<BaseMessage> messages, SendBirdException e);
    }

    private final BaseChannel channel;
    private boolean loading;
    private boolean hasMore = true;
    /** createdAt of the oldest message handed out so far. */
    private long oldestCreatedAt = Long.MAX_VALUE;

    PreviousMessageListQuery(BaseChannel channel) {
        this.channel = channel;
    }

    public synchronized boolean isLoading() {
        return loading;
    }

    public synchronized boolean hasMore() {
        return hasMore;
    }

    /** The next limit messages older than the ones already loaded; newest first when reverse. */
    public void load(int limit, boolean reverse, MessageListQueryResult handler) {
        long before;
        synchronized (this) {
            if (loading) {
                SendBird.onMain(() -> handler.onResult(null, new SendBirdException("Query in progress.", 800170)));
                return;
            }
            if (!hasMore) {
                SendBird.onMain(() -> handler.onResult(new ArrayList<>(), null));
                return;
            }
            loading = true;
            before = oldestCreatedAt;
        }
        List<BaseMessage> page = new ArrayList<>();
        try {
            User user = SendBird.requireCurrentUser();
            List<BaseMessage> all = ChatServer.messagesOf(channel.url, user.getUserId());
            for (int i = all.size() - 1; i >= 0 && page.size() < limit; i--) {
                if (all.get(i).getCreatedAt() < before) page.add(all.get(i));
            }
        } catch (SendBirdException e) {
            SendBird.onMain(() -> {
                synchronized (this) {
                    loading = false;
                }
                handler.onResult(null, e);
            });
            return;
        }
        synchronized (this) {
            if (!page.isEmpty()) oldestCreatedAt = page.get(page.size() - 1).getCreatedAt();
            hasMore = page.size() >= limit;
        }
        if (!reverse) Collections.reverse(page);
        SendBird.onMain(() -> {
            synchronized (this) {
                loading = false;
            }
            handler.onResult(page, null);
        });
    }
}
