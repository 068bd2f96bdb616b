/*
 * Stores and reads exercise execution states in the `exercise_execution_state` table through Room,
 * one row per ExecutionState2 with columns exerciseConfigurationId, date_started, active, idx and
 * is_single. Each write method runs through CoroutinesRoom.execute and follows the same order:
 * acquire a shared statement, bind its arguments, begin a transaction, execute, commit, end the
 * transaction, then release the statement. getAll instead runs a one-off SELECT without a
 * transaction and maps each cursor row back into an ExecutionState2. Dates are stored as text
 * produced by TimeFormats.formatter, and booleans as 1 or 0; the insert path and getAll must use
 * the same encoding for values to round-trip.
 */
package app.exercise2;

import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExecutionStateDaoImpl implements ExecutionStateDao {
    // Every statement, transaction and query in this class runs against this one database.
    public final RoomDatabase __db;
    // Writes whole ExecutionState2 objects with INSERT OR REPLACE, so a row that conflicts on a
    // primary or unique key replaces the stored row instead of failing.
    public final EntityInsertionAdapter<ExecutionState2> __insertionAdapterOfExecutionState;
    // Each of these statements is compiled once and reused; a caller must acquire it before
    // binding and release it after use so the next caller can take it.
    public final SharedSQLiteStatement __preparedStmtOfActivateById;
    public final SharedSQLiteStatement __preparedStmtOfStartEarliest;
    public final SharedSQLiteStatement __preparedStmtOfDeactivateAll;
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ExecutionStateDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfExecutionState = new EntityInsertionAdapter<ExecutionState2>(__db) {
            @Override
            public String createQuery() {
                // The placeholder order here fixes the bind indexes 1 to 5 used in bind below, so
                // adding or reordering a column means changing both together.
                return "INSERT OR REPLACE INTO `exercise_execution_state` (`exerciseConfigurationId`,`date_started`,`active`,`idx`,`is_single`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ExecutionState2 entity) {
                statement.bindLong(1, entity.exerciseConfigurationId);
                final OffsetDateTime _dateStarted = entity.dateStarted;
                final String _tmp;
                // A null dateStarted becomes SQL NULL, and anything else becomes the formatter's
                // text; getAll parses that text back with the same formatter, so changing the
                // format would make rows that are already stored unreadable.
                _tmp = _dateStarted == null ? null : _dateStarted.format(TimeFormats.formatter);
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                final int _tmp_1;
                // The boolean is stored as 1 or 0; getAll reads any nonzero value back as true.
                _tmp_1 = entity.active ? 1 : 0;
                statement.bindLong(3, _tmp_1);
                statement.bindLong(4, entity.idx);
                final int _tmp_2;
                _tmp_2 = entity.isSingle ? 1 : 0;
                statement.bindLong(5, _tmp_2);
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfActivateById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE exercise_execution_state SET active = 1 WHERE exerciseConfigurationId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfStartEarliest = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only the row or rows holding the smallest idx are changed; if two rows share idx
                // 0 as the minimum, both are updated. On an empty table MIN(idx) is NULL and `idx
                // = NULL` matches nothing, so no row changes.
                final String _query = "UPDATE exercise_execution_state SET date_started = ?, active = 1 WHERE idx = (SELECT MIN(idx) FROM exercise_execution_state)";
                return _query;
            }
        };
        this.__preparedStmtOfDeactivateAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is marked inactive.
                final String _query = "UPDATE exercise_execution_state SET active = 0";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM exercise_execution_state WHERE exerciseConfigurationId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row; deleteAll returns how many were removed.
                final String _query = "DELETE FROM exercise_execution_state";
                return _query;
            }
        };
    }

    @Override
    public Object insertAll(final ExecutionState2[] states,
            final Continuation<? super Unit> continuation) {
        // The true argument is Room's inTransaction flag, so the callable runs in the database's
        // transaction context rather than on a plain query thread.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful() is reached only after every element of states was
                // inserted; endTransaction() runs on both paths, including when insert throws part
                // way.
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // The adapter binds and executes each element in turn; an empty array inserts
                    // nothing and the transaction still commits.
                    __insertionAdapterOfExecutionState.insert(states);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object activateById(final long exerciseId, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfActivateById.acquire();
                // The statement is bound before the transaction begins; index 1 is the only
                // placeholder in the query.
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, exerciseId);
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // The affected-row count is ignored, so an id with no matching row completes
                    // normally and changes nothing.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Free the shared statement for reuse
                    __preparedStmtOfActivateById.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object startEarliest(final OffsetDateTime date, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfStartEarliest.acquire();
                int _argIndex = 1;
                final String _tmp;
                // A null date binds NULL, which clears date_started while the same update still
                // sets active to 1.
                _tmp = date == null ? null : date.format(TimeFormats.formatter);
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, _tmp);
                }
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                final Unit _result;
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    _result = Unit.INSTANCE;
                } catch (Throwable _error) {
                    __db.endTransaction();
                    __preparedStmtOfStartEarliest.release(_stmt);
                    throw _error;
                }
                __db.endTransaction();
                // Free the shared statement for reuse
                __preparedStmtOfStartEarliest.release(_stmt);
                return _result;
            }
        }, continuation);
    }

    @Override
    public Object deactivateAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeactivateAll.acquire();
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                final Unit _result;
                try {
                    // Affects all rows at once; the count of changed rows is not returned.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    _result = Unit.INSTANCE;
                } catch (Throwable _error) {
                    __db.endTransaction();
                    __preparedStmtOfDeactivateAll.release(_stmt);
                    throw _error;
                }
                __db.endTransaction();
                // Free the shared statement for reuse
                __preparedStmtOfDeactivateAll.release(_stmt);
                return _result;
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final long exerciseId, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, exerciseId);
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // Deleting an id that has no row is not an error; zero rows are removed.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Free the shared statement for reuse
                    __preparedStmtOfDeleteById.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                final Integer _result;
                try {
                    // The row count from the DELETE becomes the result, for example 3 when three
                    // rows existed and 0 on an empty table.
                    _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } catch (Throwable _error) {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                    throw _error;
                }
                __db.endTransaction();
                // Free the shared statement for reuse
                __preparedStmtOfDeleteAll.release(_stmt);
                return _result;
            }
        }, continuation);
    }

    @Override
    public Object getAll(final Continuation<? super List<ExecutionState2>> continuation) {
        final String _sql = "SELECT * FROM exercise_execution_state";
        // The query has no placeholders, so it is acquired with zero arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal is passed to Room so that cancelling the calling coroutine can cancel the
        // running query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // False means no transaction, because this only reads.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ExecutionState2>>() {
            @Override
            public List<ExecutionState2> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so the column order that SELECT * returns
                    // does not matter for mapping.
                    final int _cursorIndexOfExerciseConfigurationId = CursorUtil.getColumnIndex(_cursor, "exerciseConfigurationId");
                    final int _cursorIndexOfDateStarted = CursorUtil.getColumnIndex(_cursor, "date_started");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndex(_cursor, "active");
                    final int _cursorIndexOfIdx = CursorUtil.getColumnIndex(_cursor, "idx");
                    final int _cursorIndexOfIsSingle = CursorUtil.getColumnIndex(_cursor, "is_single");
                    // The list is sized from the cursor's row count, so it does not have to grow
                    // while rows are added.
                    final List<ExecutionState2> _result = new ArrayList<ExecutionState2>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ExecutionState2 _item;
                        final long _tmpExerciseConfigurationId;
                        _tmpExerciseConfigurationId = _cursor.getLong(_cursorIndexOfExerciseConfigurationId);
                        final OffsetDateTime _tmpDateStarted;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDateStarted)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDateStarted);
                        }
                        // This reverses the insert binding: NULL stays null, and text such as the
                        // value written by the insert adapter or by startEarliest is parsed with
                        // the same formatter into an OffsetDateTime.
                        _tmpDateStarted = _tmp == null ? null : TimeFormats.formatter.parse(_tmp, OffsetDateTime::from);
                        final boolean _tmpActive;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
                        // Any nonzero stored value counts as true, matching the 1/0 written on
                        // insert.
                        _tmpActive = _tmp_1 != 0;
                        final int _tmpIdx;
                        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
                        final boolean _tmpIsSingle;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSingle);
                        _tmpIsSingle = _tmp_2 != 0;
                        _item = new ExecutionState2(_tmpExerciseConfigurationId,_tmpDateStarted,_tmpActive,_tmpIdx,_tmpIsSingle);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Both the cursor and the pooled query are released on success and on failure;
                    // _statement was acquired outside the callable, so this is the only place it
                    // is released.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
