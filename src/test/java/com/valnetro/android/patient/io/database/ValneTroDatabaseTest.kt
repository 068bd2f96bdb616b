/*
 * Builds the app's Room database through Koin with the Robolectric application as context, and
 * exercises the execution state, conversion rule and chat message DAOs in one blocking coroutine
 * test. The Koin application is a local one made by koinApplication and is never started globally,
 * so the test needs no stopKoin. All three DAOs come from that one Koin instance and share its
 * database, which is closed at the end.
 */
package com.valnetro.android.patient.io.database

import android.app.Application
import app.chat.db.ChatMessageEntity
import app.chat.db.MessageDao
import app.conversion.ConversionRuleDao
import app.conversion.ConversionRuleTable
import app.exercise2.ExecutionState2
import app.exercise2.ExecutionStateDao
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValneTroDatabaseTest {
    @Test
    fun executionStatesRoundTrip() = runBlocking {
        // The database comes from databaseModule, i.e. Room.databaseBuilder with ValneTroDatabase_Impl.
        val koin = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(databaseModule)
        }.koin
        val dao = koin.get<ExecutionStateDao>()
        val started = OffsetDateTime.of(2024, 3, 5, 10, 15, 30, 0, ZoneOffset.ofHours(2))

        dao.insertAll(
            ExecutionState2(11L, started, false, 0, true),
            ExecutionState2(12L, started, false, 1, true)
        )
        // The test does not rely on the order getAll returns; sorting by idx makes the comparison
        // independent of it.
        assertEquals(
            listOf(ExecutionState2(11L, started, false, 0, true), ExecutionState2(12L, started, false, 1, true)),
            dao.getAll().sortedBy { it.idx }
        )

        dao.activateById(12L)
        assertTrue(dao.getAll().single { it.exerciseConfigurationId == 12L }.active)
        dao.deactivateAll()
        assertFalse(dao.getAll().any { it.active })

        val later = started.plusMinutes(5)
        // The row with idx 0 becomes active and takes the given start time, five minutes after the
        // original one.
        dao.startEarliest(later)
        val earliest = dao.getAll().single { it.idx == 0 }
        assertTrue(earliest.active)
        assertEquals(later, earliest.dateStarted)

        dao.deleteById(11L)
        assertEquals(listOf(12L), dao.getAll().map { it.exerciseConfigurationId })
        // deleteAll returns the number of rows it removed, one here, because configuration 11 is
        // already gone.
        assertEquals(1, dao.deleteAll())
        assertTrue(dao.getAll().isEmpty())

        val rules = koin.get<ConversionRuleDao>()
        rules.insertAll(ConversionRuleTable(1, 2.5f, 0.5f, "CYCLING"))
        // A second insert with the same leading value replaces the earlier row instead of adding
        // one, so only the 3f row is left.
        rules.insertAll(ConversionRuleTable(1, 3f, 0f, "CYCLING"))
        assertEquals(listOf(ConversionRuleTable(1, 3f, 0f, "CYCLING")), rules.getAll())

        val messages = koin.get<MessageDao>()
        val first = messages.insert(ChatMessageEntity(content = "hello", customType = "MSG_PATIENT"))
        // insert returns the new row id, and consecutive inserts give ids one apart.
        assertEquals(first + 1, messages.insert(ChatMessageEntity(content = "again", customType = "MSG_PATIENT")))
        messages.deleteById(first)

        // Closing the database ends the test; the local Koin application is simply dropped.
        koin.get<ValneTroDatabase>().close()
    }
}
