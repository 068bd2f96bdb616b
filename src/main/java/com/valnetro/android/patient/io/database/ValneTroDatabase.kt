package com.valnetro.android.patient.io.database

import androidx.room.RoomDatabase
import app.conversion.ConversionRuleDao
import app.exercise2.ExecutionStateDao
import smartwatch.SmartWatchConfigurationDao

/**
 * Room supplies each abstract DAO getter. A new DAO needs its own abstract accessor here before
 * callers can reach it.
 */
abstract class ValneTroDatabase : RoomDatabase() {
    abstract fun conversionRuleDao(): ConversionRuleDao
    abstract fun executionStateDao(): ExecutionStateDao
    abstract fun smartWatchConfigurationDao(): SmartWatchConfigurationDao
}
