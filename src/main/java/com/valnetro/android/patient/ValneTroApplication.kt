package com.valnetro.android.patient

import android.app.Application
import app.di.AppModules
import app.di.viewModelModule
import com.google.firebase.FirebaseApp
import com.valnetro.android.patient.io.database.databaseModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The app's process: starts Koin with the app's modules.
 */
class ValneTroApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // On a device the manifest's FirebaseInitProvider has already done this (the same app is
        // returned); Robolectric starts no content providers.
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@ValneTroApplication)
            modules(AppModules.appModule, databaseModule, viewModelModule)
        }
    }
}
