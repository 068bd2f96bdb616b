package com.valnetro.android.patient

import app.network.BackendTestSupport
import backend.BackendStandIn
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/**
 * The seeded patient signed in against the back-end stand-in for each test (Compose screens follow
 * the test's Koin); afterwards Koin stops and the stand-in shuts down.
 */
class SignedInPatient : ExternalResource() {
    lateinit var backend: BackendStandIn
        private set

    override fun before() {
        ComposeKoin.followCurrent()
        backend = BackendTestSupport.start()
        SignedIn.asPatient()
    }

    override fun after() {
        stopKoin()
        backend.shutdown()
    }
}
