/*
 * An empty abstract Room database with no entities or DAOs declared.
 */
package com.garlerex.connector.commons.db.room.database

import androidx.room.RoomDatabase

abstract class CommonsDatabase : RoomDatabase()
