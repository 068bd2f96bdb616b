/*
 * Implements ConversionRuleDao by hand on a RoomDatabase. insertAll writes rules through a single
 * INSERT OR REPLACE adapter, and getAll reads the whole table back as ConversionRuleTable objects.
 * Both are suspend functions run through CoroutinesRoom.execute. The write runs in a transaction;
 * the read does not, and it can be cancelled along with its coroutine.
 */
package app.conversion;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for the conversion_rules table, written the way Room generates it (no annotation processor
 * in this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversionRuleDao_Impl implements ConversionRuleDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ConversionRuleTable> __insertionAdapterOfConversionRuleTable;

    public ConversionRuleDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConversionRuleTable = new EntityInsertionAdapter<ConversionRuleTable>(__db) {
            @Override
            public String createQuery() {
                // A rule whose id is already stored replaces the old row.
                return "INSERT OR REPLACE INTO `conversion_rules` (`id`,`slope`,`intercept`,`type`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ConversionRuleTable entity) {
                // Values are bound in the order of the INSERT column list, with slope and
                // intercept bound as doubles.
                statement.bindLong(1, entity.getId());
                statement.bindDouble(2, entity.getSlope());
                statement.bindDouble(3, entity.getIntercept());
                statement.bindString(4, entity.getType());
            }
        };
    }

    @Override
    public Object insertAll(final ConversionRuleTable[] users,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // All rules are written under one transaction, so an exception on any row rolls
                // back the whole batch.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfConversionRuleTable.insert(users);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(final Continuation<? super List<ConversionRuleTable>> continuation) {
        final String _sql = "SELECT * FROM conversion_rules";
        // The query has no placeholders, hence 0 arguments, and the pooled query is released in
        // the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal lets a cancelled coroutine stop the query while it runs.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConversionRuleTable>>() {
            @Override
            public List<ConversionRuleTable> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, and a missing
                    // column throws. The loop then reads each row by index.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "slope");
                    final int _cursorIndexOfIntercept = CursorUtil.getColumnIndexOrThrow(_cursor, "intercept");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    // The list is presized to the row count, so an empty table yields an empty
                    // list rather than null.
                    final List<ConversionRuleTable> _result = new ArrayList<ConversionRuleTable>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ConversionRuleTable _item;
                        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        // Slope and intercept are read back as float, so the returned rule holds
                        // them at float precision.
                        final float _tmpSlope = _cursor.getFloat(_cursorIndexOfSlope);
                        final float _tmpIntercept = _cursor.getFloat(_cursorIndexOfIntercept);
                        final String _tmpType = _cursor.getString(_cursorIndexOfType);
                        _item = new ConversionRuleTable(_tmpId, _tmpSlope, _tmpIntercept, _tmpType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query released even when mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
