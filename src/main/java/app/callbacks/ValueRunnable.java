/*
 * Packs a deferred three-argument call into a Runnable. Kind 0 passes a String and a List to the
 * first object's a.a. Kind 1 calls H on the second object with the first object's a and b and an
 * exception. Any other kind calls f0 the same way with a LoadInfo.
 */
package app.callbacks;

import java.util.List;

import media.LoadInfo;

public final class ValueRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ValueRunnable(
            Object first,
            Object second,
            Object third,
            int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((androidx.room.b_2) first).a.a((String) second, (List) third);
                break;
            case 1: {
                // In kind 1 and every other non-zero kind, first supplies the a and b values while
                // second receives the call.
                com.google.android.exoplayer2.drm.c_2.a_2 dispatcher = (com.google.android.exoplayer2.drm.c_2.a_2) first;
                ((com.google.android.exoplayer2.drm.c_2) second).H(dispatcher.a, dispatcher.b, (Exception) third);
                break;
            }
            default: {
                com.google.android.exoplayer2.source.j_2.a_2 dispatcher = (com.google.android.exoplayer2.source.j_2.a_2) first;
                ((com.google.android.exoplayer2.source.j_2) second).f0(dispatcher.a, dispatcher.b, (LoadInfo) third);
                break;
            }

        }
    }
}
