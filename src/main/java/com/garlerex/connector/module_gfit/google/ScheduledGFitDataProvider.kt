package com.garlerex.connector.module_gfit.google

import android.content.Context
import app.credentials.CredentialStore
import app.teldetec.GFitDataParser
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.data.DataType
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Reads ranges of Google Fit history for the background sync: the points of a type between two
 * dates, parsed into records with the credentials of the reads, go to the listener.
 */
object ScheduledGFitDataProvider {
    @JvmField
    val instance: ScheduledGFitDataProvider = this

    @JvmStatic
    var credentials: CredentialStore? = null

    enum class EventType { EPOCH, DAILY }

    fun requestDailyData(context: Context, credentials: CredentialStore, type: DataType, from: Date, to: Date, listener: (List<Any?>) -> Any?) {
        read(context, credentials, type, from, to, EventType.DAILY) { listener(it) }
    }

    /** Each sleep record goes to the listener on its own. */
    fun requestSleepData(context: Context, credentials: CredentialStore, from: Date, to: Date, listener: (Any?) -> Any?) {
        read(context, credentials, DataType.TYPE_SLEEP_SEGMENT, from, to, EventType.EPOCH) { records -> records.forEach { listener(it) } }
    }

    private fun read(context: Context, credentials: CredentialStore, type: DataType, from: Date, to: Date, eventType: EventType, onRecords: (List<Any?>) -> Unit) {
        val request = re.a_2.a_3().d(type).e(from.time, to.time, TimeUnit.MILLISECONDS).c()
        val account = GoogleSignIn.getAccountForExtension(context, GFitClient.apiOptions!!)
        GFitClient.fetchDailyTotals(context, account, request) { response ->
            onRecords(GFitDataParser.instance.parseResponse(credentials, response, eventType))
        }
    }
}
