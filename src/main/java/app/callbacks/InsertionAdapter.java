/*
 * Lets a subclass insert one or many rows through a statement borrowed from SharedSqliteStatement.
 * The subclass supplies bind, and insert or insertAll bind each value, run executeInsert, and give
 * the statement back in a finally block even when binding or inserting throws.
 */
package app.callbacks;

import androidx.room.RoomDatabase;

public abstract class InsertionAdapter<T> extends SharedSqliteStatement {
    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(d4.g_2 statement, T t);

    public final void insert(T t) {
        d4.g_2 acquire = acquire();
        try {
            bind(acquire, t);
            acquire.executeInsert();
        } finally {
            release(acquire);
        }
    }

    /**
     * Elements are bound onto the same statement in array order; an empty array binds nothing but
     * still acquires and releases the statement.
     */
    public final void insertAll(T[] tArr) {
        d4.g_2 acquire = acquire();
        try {
            for (T t : tArr) {
                bind(acquire, t);
                acquire.executeInsert();
            }
        } finally {
            release(acquire);
        }
    }
}
