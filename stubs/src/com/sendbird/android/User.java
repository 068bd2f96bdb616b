// Stands in for the chat SDK (com.sendbird.android v3, not served by any registry): only the members
// the app calls. A chat user as the stand-in server keeps it.
package com.sendbird.android;

public class User {
    private final String userId;
    volatile String nickname;
    volatile String accessToken;

    User(String userId, String nickname, String accessToken) {
        this.userId = userId;
        this.nickname = nickname == null ? "" : nickname;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
