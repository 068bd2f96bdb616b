/*
 * Starts the launcher with no stored session, follows the intent it fires into the login activity
 * and checks the texts on that screen. Koin locals are pointed at each test's Koin first, and Koin
 * is stopped afterwards.
 */
package com.valnetro.android.patient

import com.valnetro.android.patient.features.auth.LoginActivity
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The program's start: the launcher in its host. Without a session it routes to the login, whose
 * screen is printed (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Before
    fun setUp() {
        // Without this, Compose screens would read the first test's Koin.
        ComposeKoin.followCurrent()
    }

    @Test
    fun withoutSessionTheLauncherOpensTheLogin() {
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        // Robolectric records the started intent instead of running it, so the login is built from
        // that same intent below.
        val next = shadowOf(entry).nextStartedActivity

        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(entry.isFinishing)
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        val shown = ScreenText.of(login)
        println("First screen (${login.javaClass.simpleName}): ${shown.joinToString(" | ")}")
        assertTrue(shown.containsAll(listOf("Email or patient ID", "Password", "Log in")))
    }
}
