/*
 * Holds a single SQLCipher-encrypted Room database that exposes GFitDao, opened with a passphrase
 * made from the secret string's bytes.
 */
package com.garlerex.connector.module_gfit.database.room.database

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import dao.GFitDao

import net.sqlcipher.database.SupportFactory

internal abstract class GFitDatabase : RoomDatabase() {

    abstract fun dao(): GFitDao

    companion object {

        @Volatile private var instance: GFitDatabase? = null
        /**
         * Uses double-checked locking on the volatile field, so only one thread builds the
         * database. After the first build, every call returns that same instance whatever context,
         * secret or database name is passed.
         */
        fun getInstance(context: Context, secret: String, database: String): GFitDatabase =
            instance ?: synchronized(this) {
                instance ?: Room
                    .databaseBuilder(context, GFitDatabase::class.java, database)
                    .openHelperFactory(SupportFactory(secret.toByteArray()))
                    .build()
                    .also { instance = it }
            }
    }
}
