// Stands in for the chat SDK (com.sendbird.android v3, not served by any registry): only the members
// the app calls. Parameters of a text message to send.
package com.sendbird.android;

public class UserMessageParams extends BaseMessageParams {
    String message;

    public UserMessageParams setMessage(String message) {
        this.message = message;
        return this;
    }
}
