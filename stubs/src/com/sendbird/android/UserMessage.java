// Stands in for the chat SDK (com.sendbird.android v3, not served by any registry): only the members
// the app calls. A text message.
package com.sendbird.android;

public class UserMessage extends BaseMessage {
    UserMessage(long messageId, String channelUrl, String message, String data, String customType,
                long createdAt, User sender) {
        super(messageId, channelUrl, message, data, customType, createdAt, sender);
    }
}
