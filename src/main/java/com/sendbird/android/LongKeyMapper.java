/*
 * Database query that looks up one entry, by a long key fixed at construction, in the MessageStore
 * passed to execute. The MessageCache argument is not kept.
 */
package com.sendbird.android;

import storage.MessageStore;

public class LongKeyMapper implements Database.Query {
    public final long key;

    public LongKeyMapper(final MessageCache messageCache, final long id) {
        this.key = id;
    }

    @Override
    public Object execute(Object obj) {
        // The argument has to be a MessageStore; anything else makes the cast throw
        // ClassCastException.
        return ((MessageStore) obj).get(this.key);
    }
}
