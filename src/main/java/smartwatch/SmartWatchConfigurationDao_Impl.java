package smartwatch;

import androidx.room.RoomDatabase;

/**
 * Implementation of SmartWatchConfigurationDao, which declares no queries yet.
 */
public final class SmartWatchConfigurationDao_Impl implements SmartWatchConfigurationDao {
    private final RoomDatabase __db;

    public SmartWatchConfigurationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
