/*
 * Pulls Google Fit data for one user and hands it to upload code in three passes over the types
 * that GFitClient.loadDataTypes fills in: daily aggregate types, the epoch types in
 * GFitClient.filteredDataTypes, and sleep segments when that type is present. retrieveData derives
 * an upper bound from its endDate argument and a lower bound from startDate. When startDate is
 * null, each pass falls back to a stored last-upload date under its own key. Before each daily or
 * epoch read it fills the shared UploadManager context, user id and client if any is null, so
 * later passes reuse them. Reads report through listener callbacks; uploadEpochs sends epoch
 * values on, and unregisterListeners tears down what GFitClient.listenerMap holds.
 */
package app.teldetec

import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.util.Log
import androidx.compose.material.h4_2
import androidx.work.ListenableWorker
import app.credentials.CredentialStore as UserCredentials
import callbacks.DailyTotalCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.fitness.data.DataType
import com.garlerex.connector.module_gfit.data.GFitDataType
import com.garlerex.connector.module_gfit.google.GFitClient
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.data.Epoch
import com.garlerex.connector.sdk.util.PreferenceUtils
import de.b1_2
import de.o0_2
import kotlinx.coroutines.delay
import records.DailyRecord as DailyData
import records.HealthRecord as EpochData
import records.HealthRecord as EpochValue
import tasks.TaskRunner
import fitness.mapping.FitDataMapper as GFitTypeGroups
import sync.IntradayDataCallback as EpochUploadHandler
import sync.IntradayDataWrapper as EpochUploadTask
import sync.DataUploader as UploadClient
import sync.SyncManager as UploadManager
import app.teldetec.DailyDataHandler as DailyDataListener
import app.teldetec.DataForwarder as EpochDataListener
import app.teldetec.EpochHandler as EpochReadCallback
import app.teldetec.SleepEventHandler as SleepDataListener
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object GFitDataReader {

    /**
     * Keeps only non-aggregated values and logs how many remain. Only when some remain does it run
     * an EpochUploadTask through TaskRunner, with an EpochUploadHandler keyed by the record
     * class's simple name plus the GFIT_NATIVE pref key. An empty or all-aggregated list uploads
     * nothing. A NoCredentialsException thrown while starting the task is logged and not rethrown,
     * so the caller carries on.
     */
    fun uploadEpochs(dataType: DataType, list: List<EpochValue>) {
        // Aggregated epoch values are left out of the upload.
        val epochsToSend = list.filter {
            it.epochType != Epoch.EpochTypes.epochAggregatedNeg1.value &&
                    it.epochType != Epoch.EpochTypes.epochAggregatedNeg2.value
        }
        Logger.verbose(
            GFitDataReader::class.java.simpleName,
            "EPOCH ${dataType.a}  value retrieved:\n${epochsToSend.size}"
        )

        if (epochsToSend.isNotEmpty()) {
            val source = Source.GFIT_NATIVE
            try {
                if (epochsToSend.isNotEmpty()) {
                    TaskRunner.run(
                        EpochUploadTask(epochsToSend),
                        EpochUploadHandler(
                            epochsToSend,
                            "${EpochData::class.java.simpleName}${source.prefKey}"
                        )
                    )
                }
            } catch (e: NoCredentialsException) {
                Logger.error(UploadManager::class.java.simpleName, e.message, e)
            }
        }

    }

    /**
     * The only result this returns is success. Failures inside the three passes are logged or make
     * a pass skip a type, so the worker result does not report them.
     */
    internal suspend fun retrieveData(
        context: Context,
        credentials: UserCredentials,
        startDate: Date?,
        endDate: Date?,
    ): ListenableWorker.Result {
        val userName = credentials.userId
        // start is built from the endDate argument. It keeps endDate when h4_2.n(endDate, 5) is
        // before now; otherwise, or when endDate is null, it is h4_2.n(Date(), 5). It is the upper
        // bound handed to every pass below.
        val start = endDate?.let { foundStartDate ->
            if (h4_2.n(foundStartDate, 5).before(Date())) {
                foundStartDate
            } else {
                h4_2.n(Date(), 5)
            }
        } ?: h4_2.n(Date(), 5)
        // end is built from the startDate argument and stays null when startDate is null, which
        // sends every pass to its stored last-upload date. Otherwise startDate is moved 60
        // calendar days on. If that is still before start, end is h4_2.h(start, 60); otherwise it
        // is startDate itself. Example: startDate at day 0 and start at day 100 gives day 60,
        // which is before start, so h4_2.h is used. With start at day 30, day 60 is not before it,
        // so startDate is kept.
        val end = startDate?.let {
            val calendar = Calendar.getInstance().apply {
                time = startDate
                add(Calendar.DATE, 60)
            }
            val endDate = calendar.time
            if (endDate.before(start)) {
                h4_2.h(start, 60)
            } else {
                startDate
            }
        }

        /*
        ===================================================
                        DAILY DATA TYPES
        ===================================================
         */

        GFitClient.loadDataTypes(context, credentials)
        Logger.debug(this.javaClass.simpleName, "StartingFrom::$end")

        Logger.debug(
            this.javaClass.simpleName,
            "WithTypes::${GFitClient.dataTypes.joinToString { it.name }}"
        )
        // The daily pass takes types whose name matches, ignoring case, a name in
        // aggregateGFitDataTypes. TYPE_SLEEP_SEGMENT is left out because the sleep pass at the end
        // reads it.
        val aggregateDataTypes =
            GFitClient.dataTypes
                .filter { dataType ->
                    GFitTypeGroups.aggregateGFitDataTypes.any {
                        it.name.equals(dataType.name, ignoreCase = true)
                    } && dataType != GFitDataType.TYPE_SLEEP_SEGMENT
                }
        aggregateDataTypes.forEach { dataType ->
            Logger.log("Found ${dataType.name}, mapping to => ${dataType.type.a}. Initiating parsing.")
            val sharedPreferencesKey = "${DailyData::class.java.simpleName}${Source.GFIT_NATIVE.prefKey}"
            // The lower bound is end when given; otherwise it is the stored last upload date for
            // the daily key, passed through h4_2.l. Every daily type uses the same key, so all of
            // them start from the same stored date.
            val lastUploadTimestampForDataType = end ?: sharedPreferencesKey.let {
                h4_2.l(PreferenceUtils.getLastUploadDate(userName, it)).also {
                    Logger.debug(this.javaClass.simpleName, "DAILY-LastUploadTimestamp::$it")
                }
            }
            // Start fetching data
            with(ScheduledGFitDataProvider) {
                val listener = DailyDataListener(dataType)
                this.credentials = credentials
                // UploadManager keeps its context, user id and client between calls, and this sets
                // them only when one is missing, so a later call's credentials do not replace an
                // existing client. A NoCredentialsException from the client constructor, or a
                // NullPointerException from a null userId, skips only this data type.
                if (UploadManager.client == null || UploadManager.userId == null || UploadManager.context == null) {
                    try {
                        UploadManager.context = context
                        UploadManager.userId = credentials.userId!!
                        UploadManager.client =
                            UploadClient(
                                UploadManager.context!!,
                                Source.GFIT_NATIVE,
                                UploadManager.userId!!,
                                credentials.secret,
                                credentials.apiKey
                            )
                    } catch (e: NoCredentialsException) {
                        Logger.error(UploadManager::class.java.simpleName, e.message, e)
                        return@forEach
                    } catch (e: NullPointerException) {
                        Logger.error(UploadManager::class.java.simpleName, e.message, e)
                        return@forEach
                    }
                }
                // GFitClient.apiOptions must be set; a null here throws outside any catch and ends
                // the whole method.
                val account = GoogleSignIn.getAccountForExtension(context, GFitClient.apiOptions!!)
                val now = Date()
                // The pattern comes from h4_2.c. Both the lower bound and now are formatted with
                // it, and comparing the two strings picks the branch below.
                val format: DateFormat = SimpleDateFormat(
                    h4_2.c(
                        (Process.getGidForName("") + 1).toChar(),
                        166 - TextUtils.indexOf("", ""),
                        TextUtils.getOffsetAfter("", 0) + 8
                    ).intern(),
                    Locale.getDefault()
                )
                // When the two strings differ, a range read runs from the lower bound up to start.
                // When they match, only the current daily total is read, through a
                // DailyTotalCallback that carries the listener and account.
                when (format.format(lastUploadTimestampForDataType) == format.format(now)) {
                    false -> {
                        Logger.info(
                            this.javaClass.simpleName,
                            "Requesting DAILY ${dataType.name} data " +
                                    "between ${
                                        h4_2.j(lastUploadTimestampForDataType, "dd/MM/yyyy")
                                    } and ${
                                        h4_2.j(start, "dd/MM/yyyy")
                                    }"
                        )
                        h4_2.n(Date(), 5)
                        requestDailyData(
                            context,
                            credentials,
                            dataType.type,
                            lastUploadTimestampForDataType,
                            start,
                            listener
                        )
                    }
                    else -> {
                        Logger.info(
                            this.javaClass.simpleName,
                            "Requesting DAILY ${dataType.name} data for today, " +
                                    h4_2.j(lastUploadTimestampForDataType, "dd/MM/yyyy")
                        )
                        val type = dataType.type
                        GFitClient.readDailyTotal(
                            context,
                            account,
                            type,
                            DailyTotalCallback(type, context, credentials, listener, account)
                        )
                    }
                }
            }

        }
        /*
        ===================================================
                        EPOCHS DATA TYPES
        ===================================================
         */

        GFitClient.filteredDataTypes.forEach { dataType ->
            val sharedPreferencesKey =
                "${EpochData::class.java.simpleName}${Source.GFIT_NATIVE.prefKey}"
            // Last synced date or start date
            var startingDate: Date? =
                end ?: sharedPreferencesKey.let { PreferenceUtils.getLastUploadDate(userName, it).also {
                    Logger.debug(GFitDataReader::class.java.simpleName, "EPOCH-LastUploadTimestamp::$it")
                } }
            val type = dataType.type
            val listener = EpochDataListener(dataType)
            ScheduledGFitDataProvider.credentials = credentials
            // This is the same lazy setup of the shared UploadManager as in the daily pass; a
            // failure skips only this epoch type.
            if (UploadManager.client == null || UploadManager.userId == null || UploadManager.context == null) {
                try {
                    UploadManager.context = context
                    UploadManager.userId = credentials.userId!!
                    UploadManager.client =
                        UploadClient(
                            UploadManager.context!!,
                            Source.GFIT_NATIVE,
                            UploadManager.userId!!,
                            credentials.secret,
                            credentials.apiKey
                        )
                } catch (e: NoCredentialsException) {
                    Logger.error(UploadManager::class.java.simpleName, e.message, e)
                    return@forEach
                } catch (e: NullPointerException) {
                    Logger.error(UploadManager::class.java.simpleName, e.message, e)
                    return@forEach
                }
            }
            // First check for invalid start date
            if (h4_2.l(startingDate).time <= 0 || h4_2.l(startingDate).time > Date().time) {
                // A bound at or before epoch zero, or later than now, is replaced with now.
                startingDate = Date()
            }
            // startTime is the read's lower bound in epoch milliseconds.
            val startTime = h4_2.l(startingDate).time

            // The upper bound begins as start. If it is not after startTime or lies in the future,
            // it becomes h4_2.k(Date(startTime)) when that is before now, else h4_2.n(Date(), 5).
            var ecnodingDateLimit = start.time
            // Sanitise the date range values
            if (ecnodingDateLimit <= startTime || ecnodingDateLimit > Date().time) {
                ecnodingDateLimit =
                    if (h4_2.k(Date(startTime)) < Date()) {
                        h4_2.k(Date(startTime)).time
                    } else {
                        h4_2.n(Date(), 5).time
                    }
            }

            Logger.info(
                ScheduledGFitDataProvider::class.java.simpleName,
                "Requesting EPOCH ${type.a} " +
                        "data from ${Date(startTime)} to ${Date(ecnodingDateLimit)}"
            )
            // The read request is built on re.a_2.a_3 with the type and the millisecond range. It
            // is passed to GFitClient.fetchDailyTotals along with a freshly looked-up account and
            // an EpochReadCallback holding the type and this pass's DataForwarder listener.
            try {
                // Build the ReadRequest
                re.a_2.a_3().apply {
                    d(type)
                    e(
                        /* startTime = */ startTime,
                        /* endTime = */ ecnodingDateLimit,
                        TimeUnit.MILLISECONDS
                    )
                    k = true
                }.c().let { dataReadRequest ->
                    GFitClient.fetchDailyTotals(
                        context,
                        GoogleSignIn.getAccountForExtension(
                            context,
                            GFitClient.apiOptions!!
                        ),
                        dataReadRequest,
                        EpochReadCallback(type, listener)
                    )
                }
            } catch (e: ApiException) {
                // Only a revoked-access status clears the local permissions. Any other
                // ApiException is logged, and the loop goes on with the next type.
                if (e.status.statusCode == GFitClient.GFitStatusCode.USER_ACCESS_REVOKED.code) {
                    // Access was revoked by the user: revoke the permissions here as well.
                    GFitClient.revokePermissions(context)
                } else {
                    Logger.error(GFitDataReader::class.java.simpleName, e.message, e)
                }
            } catch (e: IllegalStateException) {
                // An IllegalStateException is logged with both bounds, and the loop goes on to the
                // next epoch type.
                Log.e(
                    ScheduledGFitDataProvider::class.java.simpleName,
                    "The StartDate=[${Date(
                        startTime
                    )}] or the endDate=[${Date(ecnodingDateLimit)}] are incorrectly set values." +
                            "", e
                )
            }
        }

        // The sleep pass runs once and only when TYPE_SLEEP_SEGMENT was loaded. It reads from end,
        // or from the stored date under a key made from DataType.g's class name, up to start, and
        // reports to SleepDataListener.INSTANCE.
        if (GFitClient.dataTypes.contains(GFitDataType.TYPE_SLEEP_SEGMENT)) {
            try {
                val sharedPreferencesKey =
                    "${DataType.g.javaClass.simpleName}${Source.GFIT_NATIVE.prefKey}"
                with(ScheduledGFitDataProvider) {
                    val lastUploadSuccessful = if (end != null) {
                        h4_2.l(end)
                    } else {
                        sharedPreferencesKey.let {
                            h4_2.l(PreferenceUtils.getLastUploadDate(userName, it)).also {
                                Logger.debug(
                                    GFitDataReader::class.java.simpleName,
                                    "SLEEP-LastUploadTimestamp::$it"
                                )
                            }
                        }
                    }
                    requestSleepData(
                        context,
                        credentials, lastUploadSuccessful, start, SleepDataListener.INSTANCE
                    )
                }
            } catch (e: Throwable) {
                // Any Throwable in the sleep pass stops here, so the method still reaches its
                // delay and success return.
                Logger.error(
                    this@GFitDataReader::class.java.simpleName,
                    "Error retrieving sleep data::", e
                )
            }
        }

        // Suspends for 20000 ms, that is 20 seconds, before returning. The reads above were only
        // handed to callbacks, so success is returned whatever they later report.
        delay(20000L)
        return ListenableWorker.Result.success()
    }

    /**
     * Needs GFitClient.apiOptions to be non-null. For each listener in GFitClient.listenerMap, it
     * checks the listener and a type name taken from re.b_2's simple name. It then builds a key
     * from them, pairs the key with a fresh completion in b1_2, and posts it as message 13 on the
     * manager's handler. Nothing waits for those completions.
     */
    fun unregisterListeners(context: Context) {
        val options = GoogleSignIn.getAccountForExtension(context, GFitClient.apiOptions!!)
        // Static read that initialises the fitness API class before the client is built.
        pe.b_2.a
        val client = pe.e_2(context, pe.g_2(context, options))
        for (listener in GFitClient.listenerMap.values) {
            val listenerType = re.b_2::class.java.simpleName
            ee.n_2.h(listener, "Listener must not be null")
            ee.n_2.f(listenerType, "Listener type must not be empty")
            val listenerKey = de.h_2.a_2(listener, listenerType)
            val manager = client.j
            val completion = gf.h_2<Boolean>()
            manager.g(completion, 0, client)
            val registration = b1_2(listenerKey, completion)
            val handler = manager.n
            handler.sendMessage(handler.obtainMessage(13, o0_2(registration, manager.i.get(), client)))
        }
        // Both collections are cleared right after the posts, whatever the posted messages later
        // do, so the next registration starts from empty.
        GFitClient.listenerMap.clear()
        GFitSession.registeredTypes.clear()
    }
}
