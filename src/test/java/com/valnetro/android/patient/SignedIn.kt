package com.valnetro.android.patient

import app.patient.repositories.AuthRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper

/** Signs the seeded patient in through the app's own AuthRepository (tokens stored as after the login screen). */
object SignedIn {
    fun asPatient() {
        runBlocking { GlobalContext.get().get<AuthRepository>().login("jonas.berger", "Knee-Plan-2024").first() }
    }

    /** Lets the main looper run until [condition] holds (background calls answer in between). */
    fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
    }
}
