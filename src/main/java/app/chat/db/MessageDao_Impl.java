/*
 * Implements MessageDao by hand on a RoomDatabase. The constructor builds one insertion adapter
 * and one shared delete statement, and both suspend methods pass their work to
 * CoroutinesRoom.execute with the continuation that Kotlin supplies. Each write runs inside its
 * own database transaction. The transaction is committed only once setTransactionSuccessful is
 * reached, so a step that throws leaves the table unchanged.
 */
package app.chat.db;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for the chat_messages table, written the way Room generates it (no annotation processor in
 * this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ChatMessageEntity> __insertionAdapterOfChatMessageEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public MessageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter pairs the INSERT text with bind, which fills the four placeholders in column
        // order from the entity.
        this.__insertionAdapterOfChatMessageEntity = new EntityInsertionAdapter<ChatMessageEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns the default id 0 into NULL, so SQLite assigns the next id.
                return "INSERT OR ABORT INTO `chat_messages` (`id`,`content`,`customType`,`createdAt`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChatMessageEntity entity) {
                // A nonzero id is inserted as given, and because of OR ABORT an id already in the
                // table makes the insert fail rather than overwrite the row.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getContent());
                statement.bindString(3, entity.getCustomType());
                statement.bindLong(4, entity.getCreatedAt());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM chat_messages WHERE id = ?";
            }
        };
    }

    @Override
    public Object insert(final ChatMessageEntity message,
            final Continuation<? super Long> continuation) {
        // The true flag makes Room run the callable as a transaction, and the Long handed back to
        // the suspending caller is the row id that SQLite assigned.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    final Long _result = __insertionAdapterOfChatMessageEntity.insertAndReturnId(message);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final long id, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is released in the outer finally, so it goes back for reuse
                // even when the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                _stmt.bindLong(1, id);
                try {
                    __db.beginTransaction();
                    try {
                        // An id with no matching row deletes nothing and raises no error.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteById.release(_stmt);
                }
            }
        }, continuation);
    }
}
