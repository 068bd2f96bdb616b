/*
 * Runnable that delivers a successful list result to the handler reached through the callback
 * object. Users, channels, the operator flag and the request id are passed through as given, with
 * a null exception.
 */
package com.sendbird.android;

import java.util.ArrayList;

public class GroupListenerCallbackTask implements Runnable {
    public final SendBird$2 callback;
    public final ArrayList users;
    public final ArrayList channels;
    public final boolean isOperator;
    public final String requestId;

    public GroupListenerCallbackTask(final SendBird$2 resultCallback, final ArrayList arrayList, final ArrayList arrayList2, final boolean bl, final String string) {
        this.callback = resultCallback;
        this.users = arrayList;
        this.channels = arrayList2;
        this.isOperator = bl;
        this.requestId = string;
    }

    @Override
    public void run() {
        this.callback.val$handler.onResult(this.users, this.channels, this.isOperator, this.requestId, null);
    }
}
