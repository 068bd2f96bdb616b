package smartwatch

import androidx.room.Dao

/**
 * Handed out by ValneTroDatabase.smartWatchConfigurationDao(). No code in the tree calls a member
 * of it or names its table yet, so it declares none.
 */
@Dao
interface SmartWatchConfigurationDao
