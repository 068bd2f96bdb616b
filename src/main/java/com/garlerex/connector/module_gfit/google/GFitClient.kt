/*
 * Decides which GFitDataType values are active and which scopes they need, runs fitness reads
 * whose listeners report through callbacks, and tears down the connection when access is revoked.
 * loadDataTypes and resolveDataTypes call configureClient, which rebuilds the shared dataTypes
 * list and apiOptions. revokeCredentials and ConfigClientContinuation dereference apiOptions with
 * !!, so configureClient must run first. fetchDailyTotals pairs a read with a one-second timer;
 * every listener of that read disposes the shared CompositeDisposable, which stops the timer.
 * Status code 4 on either read path routes to revokePermissions instead of the callback.
 */
package com.garlerex.connector.module_gfit.google

import android.content.Context

import androidx.compose.material.h4_2

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.internal.fitness.s0_2
import com.google.android.gms.internal.fitness.u0_2
import com.google.android.gms.internal.fitness.w0_2
import com.garlerex.connector.module_gfit.data.GFitDataType
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.util.PreferenceUtils

import tasks.TaskRunner
import app.credentials.CredentialCodec
import app.credentials.CredentialStore
import fitness.mapping.FitDataMapper
import notifier.BackendNotifier
import gfit.sync.ThresholdSumObserver
import records.DailyRecord
import records.HealthRecord
import app.galranix.GFitSyncScheduler
import sync.SyncAction
import fitness.GFitSyncHelper as SyncParams

import ee.e0_2
import ee.m_2

import kotlin.jvm.internal.Ref

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableInterval
import io.reactivex.internal.operators.observable.ObservableTimeInterval
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.math.max

internal object GFitClient {

    /**
     * Null until configureClient assigns it; both !! dereferences of it fail while it is unset.
     */
    @JvmField var apiOptions: pe.c_2? = null
    /**
     * Rebuilt by configureClient and holds only the requested types that matched a FitDataMapper
     * entry.
     */
    var dataTypes = ArrayList<GFitDataType>()
    val listenerMap = HashMap<DataType, re.b_2>()
    /**
     * Returns the same map object, not a copy, so changes through either name are shared.
     */
    val listeners get() = listenerMap

    @Throws(NoCredentialsException::class)
    fun loadDataTypes(context: Context, credentials: CredentialStore): List<GFitDataType> {
        // This default is returned when the user config has no types. configureClient then empties
        // dataTypes and requests only the activity-read scope.
        val types = emptyList<GFitDataType>()
        val id = credentials.userId
        return try {
            resolveDataTypes(
                SyncParams(context, ""),
                id,
                types
            )
        } catch (t: Throwable) {
            Logger.exception(GFitClient::class.java.simpleName, t)
            try {
                resolveDataTypes(
                    SyncParams(context, "4.9.1"),
                    id,
                    types
                )
            } catch (t: Throwable) {
                Logger.exception(GFitClient::class.java.simpleName, t)
                GFitDataType.values().toList().also { configureClient(it) }
            }
        }
    }

    /**
     * Recomputed on every access: it keeps types whose name matches a FitDataMapper.gfitDataTypes
     * name ignoring case, and always drops TYPE_SLEEP_SEGMENT.
     */
    val filteredDataTypes: List<GFitDataType> get() = dataTypes.filter {
        FitDataMapper.gfitDataTypes.any { dt -> dt.name.equals(it.name, ignoreCase = true) }
                && it != GFitDataType.TYPE_SLEEP_SEGMENT
    }

    /**
     * The success, completion and failure listeners each invoke the callback, except that a
     * failure with status 4 calls revokePermissions instead.
     */
    fun fetchDailyTotals(
        context: Context,
        account: GoogleSignInAccount,
        request: re.a_2,
        callback: (se.b_2?) -> Unit
    ) {
        val disposable = CompositeDisposable()
        val apiClient = pe.d_2(context, pe.g_2(context, account)).h
        val pendingResult = apiClient.a(u0_2(apiClient, request))
        val writer = se.b_2()
        val response = m_2.a(pendingResult, e0_2(writer))
        val executor = gf.i_2.a
        response.f(executor, FitnessSuccessListener(disposable, callback))
        response.a(executor, FitnessCompleteListener(disposable, callback))
        response.d(executor, FitnessFailureListener(disposable, request, context, callback))
        // Starts at zero and is shared with ThresholdSumObserver, which also receives the
        // disposable, callback and response.
        val counter = Ref.LongRef()
        counter.element = 0L
        val scheduler = Schedulers.computation()
        // max(0L, 1L) is 1, so the timer first fires after one second and then every second.
        val interval = ObservableInterval(max(0L, 1L), max(0L, 1L), TimeUnit.SECONDS, scheduler)
        // Adding the subscription to the disposable lets any read listener stop the timer. Errors
        // go to RxJava's default missing-handler consumer.
        disposable.add(
            ObservableTimeInterval(interval, TimeUnit.MILLISECONDS, scheduler)
                .subscribeOn(scheduler)
                .subscribe(
                    ThresholdSumObserver<Any>(
                        counter,
                        disposable,
                        callback,
                        response
                    ),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
        )
    }

    /**
     * Unlike fetchDailyTotals, this read has no timer or disposable. Success passes the DataSet,
     * and failure passes null unless the status is 4.
     */
    fun readDailyTotal(
        context: Context,
        account: GoogleSignInAccount,
        type: DataType,
        callback: (DataSet?) -> Unit
    ) {
        val apiClient = pe.d_2(context, pe.g_2(context, account)).h
        val response = m_2.a(apiClient.a(w0_2(apiClient, type, false)), b1.c_2.b)
        val executor = gf.i_2.a
        response.f(executor, DailyTotalSuccessListener(type, callback))
        response.d(executor, DailyTotalFailureListener(type, context, callback))
    }

    /**
     * Chains ConfigClientContinuation and then the revoke listeners. Any synchronous exception,
     * including an unset apiOptions, is logged and not rethrown.
     */
    fun revokeCredentials(context: Context) {
        try {
            val account = GoogleSignIn.getAccountForExtension(context, apiOptions!!)
            val apiClient = pe.a_2(context, pe.g_2(context, account)).h
            m_2.b(apiClient.b(s0_2(apiClient)))
                .h(ConfigClientContinuation(context))
                .e(RevokeSuccessListener)
                .c(RevokeFailureListener)
        } catch (t: Throwable) {
            Logger.error(GFitClient.javaClass.simpleName, "Failed to revoke user SDK Credentials.", t)
        }
    }

    /**
     * The backend is notified before the stored flag is checked. Teardown runs only when the flag
     * is true, and it clears the flag last.
     */
    fun revokePermissions(context: Context) {
        Logger.warning(
            GFitClient::class.java.simpleName,
            "Warning: the Google Fit SDK returned 'USER_ACCESS_REVOKED'. Revoking permissions and notifying Backend."
        )
        try {
            val store = CredentialStore(context)
            BackendNotifier.notifyRevoked(context, Source.GFIT_NATIVE, store)
            if (CredentialCodec.read("GarlerexConnectorPrefGFit", false)) {
                val id = store.userId
                Logger.info(
                    GFitClient::class.java.simpleName,
                    "User was disconnected from google fit in background. disabling service, synchronization and deleting data source."
                )
                val params = SyncParams(context, "")
                TaskRunner.execute(
                    SyncAction(
                        params,
                        id
                    )
                )
                // Saves the three timestamp keys for this user before credentials are revoked and
                // sync stops.
                updatePreferenceTimestamps(id)
                revokeCredentials(
                    context
                )
                GFitSyncScheduler(context).stopSync()
                CredentialCodec.write("GarlerexConnectorPrefGFit", false)
            }
        } catch (ex: Exception) {
            Logger.error(GFitClient::class.java.simpleName, ex.message, ex)
            revokeCredentials(context)
            GFitSyncScheduler(context).stopSync()
            CredentialCodec.write("GarlerexConnectorPrefGFit", false)
        }
    }

    /**
     * Returns the user's configured types, or the given default when there are none, unfiltered.
     * The log counts the filtered dataTypes instead. With five configured types and one unmatched,
     * it returns five and logs 4.
     */
    fun resolveDataTypes(
        params: SyncParams,
        id: String,
        types: List<GFitDataType>
    ): List<GFitDataType> {
        val dataTypes = params.getUserConfig(id)?.dataTypes
            ?.takeIf { it.isNotEmpty() } ?: types
        configureClient(dataTypes)
        Logger.debug(
            GFitClient::class.java.simpleName,
            "Verified ${this.dataTypes.size} GFitDataTypes for given user."
        )
        return dataTypes
    }

    /**
     * Each type is kept only if some entry in FitDataMapper's aggregateDataTypes followed by its
     * dataTypes has an a equal to type.type.a, ignoring case. The first such entry's non-null c is
     * added as a scope. Unmatched types are dropped silently.
     */
    fun configureClient(types: List<GFitDataType>) {
        dataTypes.clear()
        val requestedScopes = pe.c_2.a_2(null)
        requestedScopes.a.add(Scope("https://www.googleapis.com/auth/fitness.activity.read"))
        types.forEach { type ->
            FitDataMapper.aggregateDataTypes
                .plus(FitDataMapper.dataTypes)
                .find {
                    it.a.equals(
                        type.type.a,
                        true
                    )
                }?.let {
                it.c?.let { scope -> requestedScopes.a.add(Scope(scope)) }
                dataTypes.add(type)
            }
        }
        // Replaces the previous apiOptions, so later revoke calls use the scopes from the latest
        // configuration.
        apiOptions = pe.c_2(requestedScopes, null)
    }

    /**
     * Builds three keys by appending GFIT_NATIVE's prefKey to a simple class name, and saves a
     * value derived from the current Date under each for this id. A separate Date is created per
     * key, so the values can differ if the clock moves between saves.
     */
    fun updatePreferenceTimestamps(id: String) {
        val gFitPrefKey = Source.GFIT_NATIVE.prefKey

        val dataTypePrefKey = DataType.g.javaClass.simpleName + gFitPrefKey
        val healthRecordPrefKey = HealthRecord::class.java.simpleName + gFitPrefKey
        val dailyRecordPrefKey = DailyRecord::class.java.simpleName + gFitPrefKey

        val preferenceUtils = PreferenceUtils
        preferenceUtils.save(
            id,
            h4_2.l(h4_2.h(Date(), 1)),
            dataTypePrefKey
        )
        preferenceUtils.save(
            id,
            h4_2.l(h4_2.h(Date(), 1)),
            healthRecordPrefKey
        )
        preferenceUtils.save(
            id,
            h4_2.l(h4_2.h(Date(), 1)),
            dailyRecordPrefKey
        )
    }

    /**
     * Compared with ApiException.statusCode in the failure listeners. Any other code, or -1 for a
     * non-API exception, leads to callback(null).
     */
    enum class GFitStatusCode(val code: Int) {
        USER_ACCESS_REVOKED(4)
    }

    private class FitnessSuccessListener(
        private val disposable: CompositeDisposable,
        private val callback: (se.b_2?) -> Unit
    ) : gf.e_2<Any?> {

        /**
         * Disposes before the callback so the timer stops first. A non-null result of another type
         * makes the cast throw.
         */
        override fun f(o: Any?) {
            disposable.dispose()
            callback.invoke(o as se.b_2?)
        }
    }

    private class FitnessFailureListener(
        private val disposable: CompositeDisposable,
        private val request: re.a_2,
        private val context: Context,
        private val callback: (se.b_2?) -> Unit
    ) : gf.d_2 {

        /**
         * On status 4 the callback is never invoked, and revokePermissions handles the outcome
         * instead.
         */
        override fun c(e: Exception) {
            disposable.dispose()
            val errorCode = (e as? ApiException)?.statusCode ?: -1
            Logger.error(GFitClient::class.java.simpleName, "${request.e}/${request.a}::Failure", e)
            if (errorCode == GFitStatusCode.USER_ACCESS_REVOKED.code) GFitClient.revokePermissions(context)
            else callback.invoke(null)
        }
    }

    private class FitnessCompleteListener(
        private val disposable: CompositeDisposable,
        private val callback: (se.b_2?) -> Unit
    ) : gf.b_2 {

        /**
         * Completion always delivers null, so callers of fetchDailyTotals must tolerate a null
         * result.
         */
        override fun b() {
            disposable.dispose()
            callback.invoke(null)
        }
    }

    private class DailyTotalSuccessListener(
        private val type: DataType,
        private val callback: (DataSet?) -> Unit
    ) : gf.e_2<Any?> {

        override fun f(o: Any?) {
            Logger.debug(GFitClient.javaClass.simpleName, "${type.a}::DailyTotal::Success")
            callback.invoke(o as DataSet?)
        }
    }

    private class DailyTotalFailureListener(
        private val type: DataType,
        private val context: Context,
        private val callback: (DataSet?) -> Unit
    ) : gf.d_2 {

        /**
         * Logs at info level with the status code, and uses -1 when the exception is not an
         * ApiException.
         */
        override fun c(e: Exception) {
            val errorCode = (e as? ApiException)?.statusCode ?: -1
            Logger.info(GFitClient::class.java.simpleName, "${type.a}::DailyTotal::Failure::$errorCode.")
            if (errorCode == GFitStatusCode.USER_ACCESS_REVOKED.code) GFitClient.revokePermissions(context)
            else callback.invoke(null)
        }
    }

    private class ConfigClientContinuation(private val context: Context) : gf.a_2<Void, gf.g_2<Void>> {
        @Throws(Exception::class)
        override fun b(g: gf.g_2<Void>): gf.g_2<Void> {
            val requestedScopes = HashSet<Scope>()
            val optionsExtensions = HashMap<Int, yd.a_2>()
            val options = apiOptions!!
            val extensionType = 3
            if (optionsExtensions.containsKey(extensionType)) {
                throw IllegalStateException("Only one extension per type may be added")
            }
            requestedScopes.addAll(options.a())
            optionsExtensions[extensionType] = yd.a_2(options)
            // When zae is among the scopes, zad is removed before the options are built.
            if (requestedScopes.contains(GoogleSignInOptions.zae)) {
                val gamesScope = GoogleSignInOptions.zad
                if (requestedScopes.contains(gamesScope)) {
                    requestedScopes.remove(gamesScope)
                }
            }
            val signInOptions = GoogleSignInOptions.Builder().apply {
                requestedScopes.forEach { requestScopes(it) }; optionsExtensions.values.forEach { addExtension(it.extension) } }.build()
            return xd.a_2(context, signInOptions).c()
        }
    }

    private object RevokeSuccessListener : gf.e_2<Any?> {
        override fun f(o: Any?) {
            Logger.info(GFitClient.javaClass.simpleName, "User credentials revoked from SDK")
        }
    }

    private object RevokeFailureListener : gf.d_2 {

        override fun c(e: Exception) {
            // Stays silent for status 4 and for failures that are not an ApiException; only other
            // API status codes are logged.
            if (e is ApiException && e.statusCode != GFitStatusCode.USER_ACCESS_REVOKED.code) {
                Logger.error(GFitClient::class.java.simpleName, "Failed to revoke user SDK Credentials.", e)
            }
        }
    }
}
