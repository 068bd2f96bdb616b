/*
 * Declares the app's Room database, which has three entity tables at schema version 1 and exposes
 * DAOs through abstract accessors that Room implements in a generated subclass. With exportSchema
 * false, no schema file is written at build time. Any change to an entity needs a version bump and
 * a migration.
 */
package com.valnetro.android.patient.io.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.chat.db.ChatMessageEntity
import app.chat.db.MessageDao
import app.conversion.ConversionRuleDao
import app.conversion.ConversionRuleTable
import app.exercise2.ExecutionState2
import app.exercise2.ExecutionStateDao
import smartwatch.SmartWatchConfigurationDao

@Database(
    entities = [ConversionRuleTable::class, ExecutionState2::class, ChatMessageEntity::class],
    version = 1,
    exportSchema = false
)
abstract class ValneTroDatabase : RoomDatabase() {
    abstract fun conversionRuleDao(): ConversionRuleDao
    abstract fun executionStateDao(): ExecutionStateDao
    abstract fun smartWatchConfigurationDao(): SmartWatchConfigurationDao
    abstract fun messageDao(): MessageDao
}
