/*
 * Bundles two unrelated callbacks in one class. apply reads one context's rows from the SQLite
 * table "events", then reads "event_metadata" for the b() values of the loaded list and merges
 * those pairs back into the list. f forwards a single listener call that kind selects. Each method
 * casts the two Object fields to its own types, so an instance only works in the role its
 * constructor arguments fit. A mismatch throws ClassCastException.
 */
package app.chat;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.q_2;
import com.google.android.exoplayer2.v_2;
import com.sendbird.android.SendBird;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import mappers.EventMetadataRowMapper;

import rb.f_2;
import rb.i_2;

import sd.n_2;

import vb.h_2;
import vb.o;

public final class EventLoaderCallback implements SendBird.n_2, o.b_2, n_2.a_2 {
    /**
     * Only f reads kind; apply ignores it.
     */
    public final int kind;
    public final Object self;
    public final Object eventLoader;

    public EventLoaderCallback(final Object self, final Object eventLoader, final int kind) {
        this.kind = kind;
        this.self = self;
        this.eventLoader = eventLoader;
    }

    @Override
    public Object apply(Object input) {
        final var events = (o) this.self;
        final var transportContext = (i_2) this.eventLoader;
        final var db = (SQLiteDatabase) input;
        final var ret = new ArrayList<h_2>();
        // A null result skips the events query, leaving ret empty.
        final Long contextId = events.d(db, transportContext);
        if (contextId != null) {
            // The eighth argument of query is the row limit, taken from events.d.c(). The cursor
            // goes to o.i together with a vb.n_2 built over ret.
            o.i(db.query(
                    "events",
                    new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"},
                    "context_id = ?",
                    new String[]{contextId.toString()}, null, null, null,
                    String.valueOf(events.d.c())
            ), new vb.n_2(events, ret, transportContext));
        }
        // Load event metadata.
        final var eventsById = new HashMap<Long, Set<o.c_2>>();
        // The list is joined with commas between items and none after the last. For example, b()
        // values 4 and 9 give "event_id IN (4,9)".
        var builder = new StringBuilder("event_id IN (");
        for (var idx = 0; idx < ret.size(); ++idx) {
            builder.append(ret.get(idx).b());
            if (idx < ret.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        final var query = builder.toString();
        o.i(db.query(
                "event_metadata",
                new String[]{"event_id", "name", "value"}, query,
                null, null, null, null
        ), new EventMetadataRowMapper(eventsById, 14));
        final var iterator = ret.listIterator();
        while (iterator.hasNext()) {
            final var event = iterator.next();
            // Events with no metadata rows keep their list entry unchanged.
            if (!eventsById.containsKey(event.b())) continue;
            final f_2.a_2 metadataBuilder = event.a().i();
            for (final var metadata : eventsById.get(event.b())) {
                metadataBuilder.a(metadata.a, metadata.b);
            }
            final var id = event.b();
            final var transport = event.c();
            final var info = metadataBuilder.b();
            // iterator.set replaces the element in place, so the list keeps its order from the
            // first query.
            iterator.set(new vb.b_2(id, transport, info));
        }
        return ret;
    }

    @Override
    public void f(Object it) {
        // Kind 2 calls P with a q_2, and 3 calls F with a PlaybackException. Every other value
        // calls o0 with a v_2.b_2.
        switch (this.kind) {
            case 2: ((ac.b_2) it).P((ac.b_2.a_2) this.self, (q_2) this.eventLoader);
                    break;
            case 3: ((ac.b_2) it).F((ac.b_2.a_2) this.self, (PlaybackException) this.eventLoader);
                    break;
            default: ((ac.b_2) it).o0((ac.b_2.a_2) this.self, (v_2.b_2) this.eventLoader);
                     break;
        }
    }
}
