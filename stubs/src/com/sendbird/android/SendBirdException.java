// Stands in for the chat SDK (com.sendbird.android v3, not served by any registry): only the members
// the app calls. Errors of the stand-in chat SDK.
package com.sendbird.android;

public class SendBirdException extends Exception {
    private final int code;

    public SendBirdException(String message) {
        this(message, 0);
    }

    public SendBirdException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
