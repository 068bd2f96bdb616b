package com.valnetro.android.patient

import app.network.BackendTestSupport
import app.patient.repositories.AuthRepository
import backend.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

/** The back-end stand-in with the seed's patient signed in through the app's own AuthRepository. */
object ApiTestSupport {
    fun startSignedIn(): BackendStandIn {
        val backend = BackendTestSupport.start()
        runBlocking { GlobalContext.get().get<AuthRepository>().login("jonas.berger", "Knee-Plan-2024").first() }
        backend.requests.clear()
        return backend
    }
}
