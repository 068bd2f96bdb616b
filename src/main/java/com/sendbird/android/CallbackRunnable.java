/*
 * Runnable that, when run, takes the listener held by the wrapped source and, only if it is set,
 * calls it with the source's val$b value, false and null.
 */
package com.sendbird.android;

public class CallbackRunnable implements Runnable {
    public final SocketManager$g source;

    public CallbackRunnable(SocketManager$g source) {
        this.source = source;
    }

    @Override
    public void run() {
        s0_2.c_2 listener = source.val$d;
        if (listener != null) {
            listener.a(source.val$b, false, null);
        }
    }
}
