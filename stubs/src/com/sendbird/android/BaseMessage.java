// Stands in for the chat SDK (com.sendbird.android v3, not served by any registry): only the members
// the app calls. A message of a channel, as stored by the stand-in server (ChatServer).
package com.sendbird.android;

public abstract class BaseMessage {
    final long messageId;
    final String channelUrl;
    final String message;
    final String data;
    final String customType;
    final long createdAt;
    final User sender;

    BaseMessage(long messageId, String channelUrl, String message, String data, String customType,
                long createdAt, User sender) {
        this.messageId = messageId;
        this.channelUrl = channelUrl;
        this.message = message == null ? "" : message;
        this.data = data == null ? "" : data;
        this.customType = customType == null ? "" : customType;
        this.createdAt = createdAt;
        this.sender = sender;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getCustomType() {
        return customType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public User getSender() {
        return sender;
    }
}
