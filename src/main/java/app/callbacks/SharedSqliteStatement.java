/*
 * Hands out compiled statements for createQuery's SQL, reusing one cached statement for one user
 * at a time. acquire claims the inUse flag atomically: the winner gets the cached statement,
 * created on first use, while a caller finding the flag taken gets a fresh one. release clears the
 * flag only for the cached statement, so each acquire must be paired with a release.
 */
package app.callbacks;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSqliteStatement {
    public final RoomDatabase database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public volatile d4.g_2 cachedStatement;

    public SharedSqliteStatement(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public d4.g_2 acquire() {
        this.database.a();
        if (this.inUse.compareAndSet(false, true)) {
            if (this.cachedStatement == null) {
                this.cachedStatement = createStatement();
            }
            return this.cachedStatement;
        }
        return createStatement();
    }

    public final d4.g_2 createStatement() {
        String query = createQuery();
        RoomDatabase database = this.database;
        database.a();
        database.b();
        return database.d.getWritableDatabase().compileStatement(query);
    }

    public void release(d4.g_2 statement) {
        // Fresh statements made while the cache is busy are not tracked, so releasing one leaves
        // the flag unchanged.
        if (statement == this.cachedStatement) {
            this.inUse.set(false);
        }
    }
}
