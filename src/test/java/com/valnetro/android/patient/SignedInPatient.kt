package com.valnetro.android.patient

import app.network.BackendTestSupport
import backend.BackendStandIn
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/**
 * The seeded patient signed in against the back-end stand-in for each test (Compose screens follow
 * the test's Koin), or whatever [start] sets up and returns the stand-in of; afterwards Koin stops
 * and the stand-in shuts down.
 */
class SignedInPatient(
    private val start: () -> BackendStandIn = {
        ComposeKoin.followCurrent()
        BackendTestSupport.start().also { SignedIn.asPatient() }
    },
) : ExternalResource() {
    lateinit var backend: BackendStandIn
        private set

    override fun before() {
        backend = start()
    }

    override fun after() {
        stopKoin()
        backend.shutdown()
    }
}
