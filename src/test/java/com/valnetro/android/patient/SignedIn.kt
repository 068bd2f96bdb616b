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

    /** Lets the main looper run until [condition] holds (background calls answer in between), for up to 20 s. */
    fun waitFor(condition: () -> Boolean): Boolean {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }
}
