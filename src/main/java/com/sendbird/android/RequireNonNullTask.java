/*
 * Runnable whose only effect is to throw NullPointerException when it runs, if it was built with a
 * null callback. The callback itself is never called.
 */
package com.sendbird.android;

import java.util.Objects;

import callbacks.Callback;

public final class RequireNonNullTask implements Runnable {
    public final Callback callback;

    public RequireNonNullTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(this.callback);
    }
}
