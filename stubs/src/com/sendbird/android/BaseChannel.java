// Stands in for the chat SDK (com.sendbird.android v3, not served by any registry): only the members
// the app calls. A channel seen from the client: messages by timestamp and sending a text message,
// both answered by ChatServer, results on the main looper.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseChannel {
    public enum MessageTypeFilter { ALL, USER, FILE, ADMIN }

    public interface GetMessagesHandler {
        void onResult(List<BaseMessage> messages, SendBirdException e);
    }

    public interface SendUserMessageHandler {
        void onSent(UserMessage message, SendBirdException e);
    }

    final String url;

    BaseChannel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Up to prevLimit messages before ts and nextLimit after it (those at ts too when isInclusive),
     * oldest first, or newest first when reverse.
     */
    public void getMessagesByTimestamp(long ts, boolean isInclusive, int prevLimit, int nextLimit, boolean reverse,
                                       MessageTypeFilter messageType, String customType, GetMessagesHandler handler) {
        List<BaseMessage> result;
        try {
            User user = SendBird.requireCurrentUser();
            List<BaseMessage> all = ChatServer.messagesOf(url, user.getUserId());
            List<BaseMessage> before = new ArrayList<>();
            List<BaseMessage> at = new ArrayList<>();
            List<BaseMessage> after = new ArrayList<>();
            for (BaseMessage m : all) {
                if (!matches(m, messageType, customType)) continue;
                if (m.getCreatedAt() < ts) before.add(m);
                else if (m.getCreatedAt() == ts) at.add(m);
                else after.add(m);
            }
            result = new ArrayList<>(before.subList(Math.max(0, before.size() - Math.max(0, prevLimit)), before.size()));
            if (isInclusive) result.addAll(at);
            result.addAll(after.subList(0, Math.min(after.size(), Math.max(0, nextLimit))));
            if (reverse) Collections.reverse(result);
        } catch (SendBirdException e) {
            SendBird.onMain(() -> handler.onResult(null, e));
            return;
        }
        List<BaseMessage> messages = result;
        SendBird.onMain(() -> handler.onResult(messages, null));
    }

    public UserMessage sendUserMessage(UserMessageParams params, SendUserMessageHandler handler) {
        UserMessage sent;
        try {
            User user = SendBird.requireCurrentUser();
            sent = ChatServer.post(url, user.getUserId(), params.message, params.data, params.customType);
        } catch (SendBirdException e) {
            UserMessage failed = new UserMessage(0L, url, params.message, params.data, params.customType,
                    System.currentTimeMillis(), SendBird.getCurrentUser());
            if (handler != null) SendBird.onMain(() -> handler.onSent(failed, e));
            return failed;
        }
        if (handler != null) SendBird.onMain(() -> handler.onSent(sent, null));
        return sent;
    }

    static boolean matches(BaseMessage m, MessageTypeFilter messageType, String customType) {
        if (messageType == MessageTypeFilter.FILE || messageType == MessageTypeFilter.ADMIN) {
            return false;
        }
        return customType == null || customType.isEmpty() || customType.equals(m.getCustomType());
    }
}
