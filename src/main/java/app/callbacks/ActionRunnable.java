/*
 * Packs a deferred call and its arguments into a Runnable, and kind picks the call that run()
 * makes. Kind 0 passes a SqlQuery's SQL text and an ItemHolder's items to the first object's a.a.
 * Any other kind passes the second object's e() result and the third object to the first object's
 * c.R.
 */
package app.callbacks;

import sqlite.SqlQuery;

public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionRunnable(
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
        // Arguments are cast only here, so a wrong type fails when run, not when the runnable is
        // built.
        switch (kind) {
            case 0:
                ((androidx.room.b_2) first).a.a(((SqlQuery) second).getSql(), ((ItemHolder) third).items);
                break;
            default:
                ((com.google.android.exoplayer2.r_2) first).c.R(((com.google.common.collect.u_2.a_2) second).e(),
                        (com.google.android.exoplayer2.source.i_2.b_2) third);
                break;

        }
    }
}
