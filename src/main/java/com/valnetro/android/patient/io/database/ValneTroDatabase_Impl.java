/*
 * Opens the app's SQLite file and checks its three data tables (conversion_rules,
 * exercise_execution_state and chat_messages), and hands out one lazily made DAO per accessor.
 * Room calls createOpenHelper and createInvalidationTracker while the database is built. The
 * helper's callback creates the tables on a fresh file, passes destructive migrations and opens on
 * to registered callbacks, and compares each table with its expected TableInfo. The CREATE TABLE
 * strings, the validation maps, the tracker's table list and the identity hash must change
 * together, or opening fails.
 */
package com.valnetro.android.patient.io.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chat.db.MessageDao;
import app.chat.db.MessageDao_Impl;
import app.conversion.ConversionRuleDao;
import app.conversion.ConversionRuleDao_Impl;
import app.exercise2.ExecutionStateDao;
import app.exercise2.ExecutionStateDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import smartwatch.SmartWatchConfigurationDao;
import smartwatch.SmartWatchConfigurationDao_Impl;

/**
 * The database class Room.databaseBuilder looks up for ValneTroDatabase (its name plus "_Impl"),
 * written the way Room generates it (no annotation processor in this build). The CREATE TABLE
 * statements follow the entities' fields and @ColumnInfo names.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ValneTroDatabase_Impl extends ValneTroDatabase {
    // Each DAO field is volatile so the unlocked null check in its accessor sees either null or a
    // fully built DAO made under the lock; once set, the field is never replaced.
    private volatile ConversionRuleDao _conversionRuleDao;

    private volatile ExecutionStateDao _executionStateDao;

    private volatile SmartWatchConfigurationDao _smartWatchConfigurationDao;

    private volatile MessageDao _messageDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Delegate(1) gives schema version 1. The hash passed as the last argument must equal the
        // one createAllTables stores, or Room refuses to open a file created with it.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Types and NOT NULL flags here must match the TableInfo built for this table in
                // onValidateSchema. Unlike chat_messages, this table has no AUTOINCREMENT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `conversion_rules` (`id` INTEGER NOT NULL, `slope` REAL NOT NULL, `intercept` REAL NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // One row per exerciseConfigurationId: a plain insert of a second state for the
                // same configuration fails on the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `exercise_execution_state` (`exerciseConfigurationId` INTEGER NOT NULL, `date_started` TEXT NOT NULL, `active` INTEGER NOT NULL, `idx` INTEGER NOT NULL, `is_single` INTEGER NOT NULL, PRIMARY KEY(`exerciseConfigurationId`))");
                // Only this table uses AUTOINCREMENT, so SQLite hands out growing ids and does not
                // reuse those of deleted rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `customType` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps the master table at a single row even if table creation
                // runs again on the same file.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8cbd319d3f1aadc6a2c76856710d80bc')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Only the three data tables are dropped; room_master_table stays and its hash row
                // is rewritten when the tables are created again.
                db.execSQL("DROP TABLE IF EXISTS `conversion_rules`");
                db.execSQL("DROP TABLE IF EXISTS `exercise_execution_state`");
                db.execSQL("DROP TABLE IF EXISTS `chat_messages`");
                // mCallbacks holds the callbacks added on the builder. It is read into a local
                // once and is null when none were added; the same holds in onCreate and onOpen.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // mDatabase is set and the invalidation tracker is bound to this connection before
                // any user callback's onOpen runs, so a callback that uses the database finds it
                // ready.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Room calls this before migrations run. No table here is FTS, so there are no
                // sync triggers to drop and onPostMigrate has nothing to restore.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Fourth argument of each Column is its place in the primary key: 1 for id, 0 for
                // columns outside it. No column has a default value.
                final HashMap<String, TableInfo.Column> _columnsConversionRules = new HashMap<String, TableInfo.Column>(4);
                _columnsConversionRules.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversionRules.put("slope", new TableInfo.Column("slope", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversionRules.put("intercept", new TableInfo.Column("intercept", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversionRules.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversionRules = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConversionRules = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConversionRules = new TableInfo("conversion_rules", _columnsConversionRules, _foreignKeysConversionRules, _indicesConversionRules);
                // TableInfo.read fetches the live table's columns, foreign keys and indices, and
                // equals compares them with the expected ones. An extra column or a changed NOT
                // NULL flag therefore fails validation.
                final TableInfo _existingConversionRules = TableInfo.read(db, "conversion_rules");
                if (!_infoConversionRules.equals(_existingConversionRules)) {
                    // Checks stop at the first table that differs. The message names the table,
                    // the entity class and both column sets, and Room raises it as an error.
                    return new RoomOpenHelper.ValidationResult(false, "conversion_rules(app.conversion.ConversionRuleTable).\n"
                            + " Expected:\n" + _infoConversionRules + "\n"
                            + " Found:\n" + _existingConversionRules);
                }
                // In exercise_execution_state, exerciseConfigurationId is the only key column
                // (position 1); the four other columns are required and outside the key.
                final HashMap<String, TableInfo.Column> _columnsExerciseExecutionState = new HashMap<String, TableInfo.Column>(5);
                _columnsExerciseExecutionState.put("exerciseConfigurationId", new TableInfo.Column("exerciseConfigurationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExerciseExecutionState.put("date_started", new TableInfo.Column("date_started", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExerciseExecutionState.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExerciseExecutionState.put("idx", new TableInfo.Column("idx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExerciseExecutionState.put("is_single", new TableInfo.Column("is_single", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysExerciseExecutionState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesExerciseExecutionState = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoExerciseExecutionState = new TableInfo("exercise_execution_state", _columnsExerciseExecutionState, _foreignKeysExerciseExecutionState, _indicesExerciseExecutionState);
                final TableInfo _existingExerciseExecutionState = TableInfo.read(db, "exercise_execution_state");
                if (!_infoExerciseExecutionState.equals(_existingExerciseExecutionState)) {
                    return new RoomOpenHelper.ValidationResult(false, "exercise_execution_state(app.exercise2.ExecutionState2).\n"
                            + " Expected:\n" + _infoExerciseExecutionState + "\n"
                            + " Found:\n" + _existingExerciseExecutionState);
                }
                // TableInfo does not record AUTOINCREMENT, so for chat_messages only column types,
                // NOT NULL flags and key positions are compared.
                final HashMap<String, TableInfo.Column> _columnsChatMessages = new HashMap<String, TableInfo.Column>(4);
                _columnsChatMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessages.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessages.put("customType", new TableInfo.Column("customType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessages.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessages = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatMessages = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatMessages = new TableInfo("chat_messages", _columnsChatMessages, _foreignKeysChatMessages, _indicesChatMessages);
                final TableInfo _existingChatMessages = TableInfo.read(db, "chat_messages");
                if (!_infoChatMessages.equals(_existingChatMessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_messages(app.chat.db.ChatMessageEntity).\n"
                            + " Expected:\n" + _infoChatMessages + "\n"
                            + " Found:\n" + _existingChatMessages);
                }
                // All three tables match, so the result is a success with no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8cbd319d3f1aadc6a2c76856710d80bc");
        // config.name is the name given to Room.databaseBuilder (valnetro_database here). Table
        // creation and checks run through this callback when that file is first opened.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory comes from the builder; Room uses the framework SQLite helper unless another
        // factory was set.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views, so both maps are empty. Writes to the three listed
        // tables invalidate observed queries.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "conversion_rules", "exercise_execution_state", "chat_messages");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three DELETEs run in one transaction. If one throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back, leaving every table as it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `conversion_rules`");
            _db.execSQL("DELETE FROM `exercise_execution_state`");
            _db.execSQL("DELETE FROM `chat_messages`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction, a full WAL checkpoint moves the changes into the main file.
            // VACUUM then shrinks the file, but only when no outer transaction is still open,
            // since SQLite rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // No DAO here needs a @ProvidedTypeConverter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ConversionRuleDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ExecutionStateDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SmartWatchConfigurationDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // With schema version 1 and no auto-migrations, both the spec set and the migration list
        // are empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public ConversionRuleDao conversionRuleDao() {
        // Double-checked creation: the fast path returns the DAO without locking. Otherwise the
        // null check is repeated under the database's lock, so two threads racing here get the
        // same instance.
        if (_conversionRuleDao != null) {
            return _conversionRuleDao;
        } else {
            synchronized(this) {
                if(_conversionRuleDao == null) {
                    _conversionRuleDao = new ConversionRuleDao_Impl(this);
                }
                return _conversionRuleDao;
            }
        }
    }

    @Override
    public ExecutionStateDao executionStateDao() {
        // Same double-checked pattern, giving one ExecutionStateDaoImpl per database.
        if (_executionStateDao != null) {
            return _executionStateDao;
        } else {
            synchronized(this) {
                if(_executionStateDao == null) {
                    _executionStateDao = new ExecutionStateDaoImpl(this);
                }
                return _executionStateDao;
            }
        }
    }

    @Override
    public SmartWatchConfigurationDao smartWatchConfigurationDao() {
        // Same pattern for the smart watch configuration DAO.
        if (_smartWatchConfigurationDao != null) {
            return _smartWatchConfigurationDao;
        } else {
            synchronized(this) {
                if(_smartWatchConfigurationDao == null) {
                    _smartWatchConfigurationDao = new SmartWatchConfigurationDao_Impl(this);
                }
                return _smartWatchConfigurationDao;
            }
        }
    }

    @Override
    public MessageDao messageDao() {
        // Same pattern for the message DAO.
        if (_messageDao != null) {
            return _messageDao;
        } else {
            synchronized(this) {
                if(_messageDao == null) {
                    _messageDao = new MessageDao_Impl(this);
                }
                return _messageDao;
            }
        }
    }
}
