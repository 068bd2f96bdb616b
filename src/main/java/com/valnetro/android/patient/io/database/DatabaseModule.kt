/*
 * Registers the Room database and its four DAOs as Koin singletons, each built on first injection.
 * Every DAO is taken from the same database instance, so all of them work on the one file named
 * valnetro_database.
 */
package com.valnetro.android.patient.io.database

import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The app's Room database and its DAOs. Needs androidContext(...) in startKoin.
 */
val databaseModule = module {
    single {
        Room.databaseBuilder(androidContext(), ValneTroDatabase::class.java, "valnetro_database").build()
    }
    single { get<ValneTroDatabase>().conversionRuleDao() }
    single { get<ValneTroDatabase>().executionStateDao() }
    single { get<ValneTroDatabase>().smartWatchConfigurationDao() }
    single { get<ValneTroDatabase>().messageDao() }
}
