/*
 * Connects an activity to Google Fit syncing and walks it through setup, authorization and
 * background sync. On construction it builds the runtime permission list and, if the persisted
 * GOOGLE_FIT flag is set, fetches data types in the background and passes them to `initialize`.
 * `initialize` configures the types and then calls `requestAuthorization`. `requestAuthorization`
 * checks the fitness app, credentials, runtime permissions and the signed-in account's scopes.
 * When all pass it calls `startBackgroundSync`; otherwise it starts a permission request or a
 * sign-in activity and keeps the callback in `pendingSignInCallback`. `handleSignInResult` and
 * `reconnect` resume from that stored callback.
 */
package com.garlerex.connector.module_gfit

import android.Manifest
import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils

import androidx.compose.material.h4_2
import androidx.core.content.ContextCompat

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.garlerex.connector.module_gfit.data.GFitDataType
import com.garlerex.connector.module_gfit.google.GFitClient
import com.garlerex.connector.module_gfit.service.GFitServiceReceiver
import com.garlerex.connector.module_gfit.service.GFitVerifyService
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.core.GarlerexResponse
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger

import connector.BaseConnector

import app.credentials.CredentialCodec
import app.credentials.CredentialStore

import ee.n_2

import fitness.GFitSyncHelper
import app.galranix.GFitSyncScheduler
import fitness.GFitSyncTask

import com.google.android.gms.tasks.Task

import gfit.sync.AuthorizationResultHandler
import gfit.sync.ConnectorInvoker
import gfit.sync.PermissionErrorHandler
import gfit.sync.SyncDataTypesAction
import gfit.sync.SyncGivenDataTypesAction

import results.TypesResult

import sync.DataUploader
import sync.PostDataSourceResultHandler
import sync.PostDataSourceTask
import sync.SyncManager as UploadState

import tasks.TaskRunner

import yd.m_2

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Objects

class GFitConnector(
    @JvmField val activity: Activity,
    private val dataTypes: List<GFitDataType>?
) : BaseConnector(activity) {

    /**
     * Shared by the token fetch in `init` and by every `GFitSyncTask` that `startBackgroundSync`
     * runs.
     */
    private val syncHelper: GFitSyncHelper = GFitSyncHelper(activity, "")
    /**
     * Filled in `init` with two entries; `requestAuthorization` asks for only the first one still
     * missing on each call.
     */
    private val permissions: MutableList<String> = ArrayList()

    private var fitHelper: GFitSyncScheduler? = null
    @JvmField var credentials: CredentialStore? = null

    /**
     * Set while authorization waits on a permission dialog or the sign-in activity, and cleared
     * once scopes are confirmed or sign-in succeeds; `reconnect` prefers it over its own argument.
     */
    private var pendingSignInCallback: ((Boolean) -> Unit)? = null

    init {
        // ACTIVITY_RECOGNITION became a platform runtime permission in Android Q; older versions
        // use the Play services permission string instead.
        permissions.add(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                Manifest.permission.ACTIVITY_RECOGNITION
            else
                "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
        )
        permissions.add(Manifest.permission.BODY_SENSORS)

        // `isServiceEnabled` on the next line reads the flag through this same instance, so it is
        // initialized first.
        CredentialCodec.getInstance().init(activity)

        if (isServiceEnabled(Service.GOOGLE_FIT)) {
            credentials = CredentialStore(activity)
            // The result picks the types to initialize with, in this order: the fetched types,
            // then the constructor's `dataTypes`, then every `GFitDataType` value.
            TaskRunner.runAsync(
                { syncHelper.fetchToken(credentials!!.userId) },
                { result1: TypesResult? ->
                    if (result1 != null) {
                        initialize(
                            result1.types,
                            InitSuccessCallback(this@GFitConnector),
                            InitFailureCallback(this@GFitConnector)
                        )
                    } else if (dataTypes != null) {
                        initialize(
                            dataTypes, TypesSuccessCallback(this@GFitConnector), TypesFailureCallback(this@GFitConnector)
                        )
                    } else {
                        // Third branch: no fetched result and no constructor types, so all types
                        // are used and these callbacks are wrapped in a `ConnectorInvoker`.
                        val c = ConnectSuccessCallback(
                            this@GFitConnector
                        )
                        val conFailure = ConnectFailureCallback(
                            this@GFitConnector
                        )
                        val conInvoked = ConnectorInvoker(this@GFitConnector, c, conFailure)
                        if (credentials == null) credentials = CredentialStore(activity)
                        val syncRequest = SyncRequest(
                            GFitDataType.values().toList(), h4_2.m(Date())
                        )

                        // When the flag is set, the action gets the invoker to run; otherwise the
                        // client is configured directly and the invoker runs at once.
                        if (isServiceEnabled(Service.GOOGLE_FIT)) {
                            TaskRunner.run(
                                SyncDataTypesAction(
                                    this@GFitConnector,
                                    syncRequest,
                                    conInvoked
                                )
                            )
                        } else {
                            Logger.e(
                                GFitConnector::class.java.simpleName, "Initializing with default values", null, 4
                            )
                            GFitClient.configureClient(syncRequest.types)
                            conInvoked.invoke()
                        }
                    }
                })
        }
    }

    /**
     * With no pending callback, the given one (or the default handler) goes to
     * `requestAuthorization` along with a fresh `PermissionErrorHandler`.
     */
    fun reconnect(callback: ((Boolean) -> Unit) = AuthorizationResultHandler(this, null) as (Boolean) -> Unit) {
        val pendingCallback = pendingSignInCallback ?: callback
        requestAuthorization(pendingCallback, PermissionErrorHandler(this, null) as (Exception) -> Unit)
    }

    /**
     * Throws `NoCredentialsException` when there is no store or no user id. With an empty
     * `GFitClient.dataTypes`, nothing is scheduled and a non-null callback receives a false
     * response.
     */
    fun startBackgroundSync(callback: ((GarlerexResponse<Boolean>) -> Unit)?) {
        val userId = credentials?.userId
        if (userId != null) {
            val hasGrantedTypes = !GFitClient.dataTypes.isEmpty()
            var t: GarlerexResponse<Boolean>? = null
            if (hasGrantedTypes) {
                Logger.e(
                    GFitConnector::class.java.simpleName,
                    "GFitClient::hasGrantedTypes::true::" + GFitClient.dataTypes.size,
                    null, 4
                )

                val dataTypes = GFitClient.dataTypes
                val context = activity.applicationContext
                val source = Source.GFIT_NATIVE
                val credentialStore = credentials

                // Missing credentials are rethrown. Other failures are only logged, which can leave UploadState partly unset.
                // The null checks below guard the post against that.
                try {
                    // These fields on the shared `UploadState` are read by the post check further
                    // down.
                    UploadState.context = context
                    UploadState.accessToken = credentialStore?.userId!!
                    val secret = credentialStore!!.secret
                    val apiKey = credentialStore.apiKey
                    UploadState.uploader = DataUploader(
                        UploadState.context!!, source, UploadState.accessToken!!, secret, apiKey
                    )
                } catch (e: NoCredentialsException) {
                    Logger.g(UploadState::class.java.simpleName, e.message, e)
                    throw e
                } catch (e1: NullPointerException) {
                    Logger.g(UploadState::class.java.simpleName, e1.message, e1)
                }

                // First-time setup: it sets the persisted flag, posts the data source when
                // `UploadState` is complete, and registers a boot receiver. Later calls find the
                // flag set and skip this block.
                if (!isServiceEnabled(Service.GOOGLE_FIT)) {
                    CredentialCodec.getInstance().putBoolean("GarlerexConnectorPrefGFit", true)

                    if (UploadState.uploader != null && UploadState.accessToken != null && UploadState.context != null) {
                        TaskRunner.runAsync(PostDataSourceTask.INSTANCE, PostDataSourceResultHandler.INSTANCE)
                    }

                    val filter = IntentFilter(Intent.ACTION_BOOT_COMPLETED)
                    val receiver = GFitServiceReceiver()
                    activity.applicationContext.registerReceiver(receiver, filter)
                }

                // Runs on every call with the types captured above, and reschedules the verify
                // service each time.
                TaskRunner.run(GFitSyncTask(syncHelper, userId, dataTypes))
                GFitVerifyService.schedule(activity)

                t = GarlerexResponse(true, null)

                Logger.e(GFitConnector::class.java.simpleName, "Background synchronisation initialized.", null, 4)
            }
            // The response stays null only when no types were granted, so the callback then
            // receives false.
            if (callback != null) {
                if (t == null) t = GarlerexResponse(false, null)
                callback(t)
            }
        } else {
            throw NoCredentialsException()
        }
    }

    /**
     * `requestAuthorization` is deferred into `conInvoked`, so it runs only when the chosen path
     * invokes it.
     */
    fun initialize(types: List<GFitDataType>, onSuccess: (Boolean) -> Unit, onFailure: (Exception) -> Unit) {
        val conInvoked = { requestAuthorization(onSuccess, onFailure) }
        if (credentials == null) credentials = CredentialStore(activity)
        val syncRequest = SyncRequest(types, h4_2.m(Date()))

        // With the flag set, `SyncGivenDataTypesAction` receives `conInvoked` to run. Otherwise
        // the types are logged and configured, and authorization is requested immediately.
        if (isServiceEnabled(Service.GOOGLE_FIT)) {
            TaskRunner.run(SyncGivenDataTypesAction(this, syncRequest, types, conInvoked))
        } else {
            Logger.e(
                GFitConnector::class.java.simpleName,
                "Initializing with types: " + types.joinToString { GFitDataType.getLabel(it) } + '}',
                null, 4
            )
            GFitClient.configureClient(types)
            conInvoked()
        }
    }

    /**
     * On success, the pending callback gets true and is cleared, then `reconnect` runs
     * authorization again with the default handler. On `ApiException`, the pending callback gets
     * false but stays stored.
     */
    fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            Logger.e(GFitConnector::class.java.simpleName, "signInResult:success account=" + account!!.email, null, 4)
            pendingSignInCallback?.invoke(true)
            pendingSignInCallback = null
            reconnect()
        } catch (e: ApiException) {
            pendingSignInCallback?.invoke(false)
            Logger.i(GFitConnector::class.java.simpleName, "signInResult:failed code=" + e.statusCode, null, 4)
            Logger.g(GFitConnector::class.java.simpleName, e.message, e)
        }
    }

    /**
     * Each failed precondition ends the call early, either through `errorCallback` or by leaving a
     * request in flight.
     */
    fun requestAuthorization(callback: (Boolean) -> Unit, errorCallback: (Exception) -> Unit) {
        val hasGFitApp: Boolean = try {
            // A `NameNotFoundException` means the fitness package is not reachable from this
            // context; any other throwable is logged and treated the same way.
            activity.applicationContext.packageManager.getPackageInfo("com.google.android.apps.fitness", 1)
            true
        } catch (ignored: PackageManager.NameNotFoundException) {
            false
        } catch (e: Throwable) {
            Logger.g(GFitConnector::class.java.simpleName, e.message, e)
            false
        }
        if (!hasGFitApp) {
            // Only the message differs: it says whether the GOOGLE_FIT flag is set.
            val exception: Exception = if (isServiceEnabled(Service.GOOGLE_FIT)) {
                Exception("${Companion.javaClass.simpleName} Service is 'Active' but package 'com.google.android.apps.fitness' is unreachable.")
            } else {
                Exception("${Companion.javaClass.simpleName} Package 'com.google.android.apps.fitness' is unreachable.")
            }
            errorCallback(exception)
            return
        }
        if (credentials == null) credentials = CredentialStore(activity)
        try {
            // The user id is read only so that a failing store reaches `errorCallback` before any
            // permission or sign-in request.
            credentials?.userId
        } catch (e: Exception) {
            Logger.g(GFitConnector::class.java.simpleName, e.message, e)
            errorCallback(e)
            return
        }
        // Created once and kept for later calls.
        if (fitHelper == null) fitHelper = GFitSyncScheduler(activity)
        var hasPermission = true
        // Only the first missing permission is requested, under code 10195. With both missing, two
        // rounds are needed, each resumed by a new call such as `reconnect`, which reuses the
        // stored callback.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                pendingSignInCallback = callback
                activity.requestPermissions(arrayOf(permission), 10195)
                hasPermission = false
                break
            }
        }
        if (!hasPermission) return
        val prevAccount = com.google.android.gms.auth.api.signin.a_2.a(
            activity,
            GFitClient.apiOptions!!
        )
        val requiredScopes = com.google.android.gms.auth.api.signin.a_2.c(GFitClient.apiOptions!!.a())
        // Holds every required scope from the options; the set is compared against the previous
        // account's granted scopes.
        val requiredScopesNotInSignedInAccount = HashSet<Scope?>()
        Collections.addAll(requiredScopesNotInSignedInAccount, *requiredScopes)
        // If all are granted, sync starts without a callback and the caller gets true. A missing
        // credential gives false instead, and other exceptions propagate.
        return if (prevAccount?.grantedScopes!!.containsAll(requiredScopesNotInSignedInAccount)) {
            pendingSignInCallback = null
            try {
                startBackgroundSync(null)
                callback(true)
            } catch (e1: NoCredentialsException) {
                Logger.d(
                    GFitConnector::class.java.simpleName,
                    "AccessToken was not found in the Keychain.",
                    e1
                )
                callback(false)
            }
        } else {
            // The callback is kept so that the sign-in outcome can reach it later.
            pendingSignInCallback = callback
            val activity = activity
            val apiOptions = GFitClient.apiOptions!!

            n_2.h(activity, "Please provide a non-null Activity")
            val scopes = com.google.android.gms.auth.api.signin.a_2.c(apiOptions.a())
            n_2.h(scopes, "Please provide at least one scope")
            val requestedScopes = HashSet<Scope>()
            val extensions = HashMap<Int, yd.a_2>()
            // Duplicate scopes collapse in the set, so adding the first one separately does not
            // change its contents.
            if (scopes.isNotEmpty()) {
                requestedScopes.add(scopes[0])
                requestedScopes.addAll(Arrays.asList(*scopes))
            }
            // The previous account's email, when it is non-empty, becomes a "com.google" account
            // name for the new options; otherwise no account is preset.
            val account: Account? = if (!TextUtils.isEmpty(prevAccount.email)) {
                val accountName = prevAccount.email!!
                Objects.requireNonNull(accountName, "null reference")
                n_2.e(accountName)
                Account(accountName, "com.google")
            } else {
                null
            }
            // When `zae` is requested, `zad` is removed, so the two are never requested together.
            if (requestedScopes.contains(GoogleSignInOptions.zae)) {
                val excludedScope = GoogleSignInOptions.zad
                if (requestedScopes.contains(excludedScope)) {
                    requestedScopes.remove(excludedScope)
                }
            }
            val signInOptions = GoogleSignInOptions.Builder().apply {
                requestedScopes.forEach { requestScopes(it) }; account?.let { setAccountName(it.name) } }.build()
            val signInClient = xd.a_2(activity, signInOptions)
            val apiContext = signInClient.a
            val action = signInClient.d()
            // A value of zero aborts with `NullPointerException`. Otherwise `action - 1` picks the
            // intent: 2 sets the APPAUTH_SIGN_IN action, 3 uses the intent unchanged, and anything
            // else sets NO_IMPL.
            if (action == 0) {
                throw NullPointerException()
            }
            val intent: Intent = when (action - 1) {
                2 -> {
                    val options = signInClient.d
                    m_2.a.a("getFallbackSignInIntent()")
                    val toReturn = m_2.a(apiContext, options)
                    toReturn.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                    toReturn
                }
                3 -> m_2.a(apiContext, signInClient.d)
                else -> {
                    val options = signInClient.d
                    m_2.a.a("getNoImplementationSignInIntent()")
                    val toReturn = m_2.a(apiContext, options)
                    toReturn.action = "com.google.android.gms.auth.NO_IMPL"
                    toReturn
                }
            }
            // Request code 10196 keeps this result apart from the 10195 permission request.
            activity.startActivityForResult(intent, 10196)
        }
    }

    /**
     * Reads a persisted boolean that defaults to false. In this class it is written only by
     * `startBackgroundSync`, which sets it to true.
     */
    fun isServiceEnabled(service: Service): Boolean {
        return when (service) {
            Service.GOOGLE_FIT -> CredentialCodec.getInstance().getBoolean("GarlerexConnectorPrefGFit", false)
        }
    }

    /**
     * Only `types` is kept; `date` is a plain constructor parameter and is not stored.
     */
    class SyncRequest(@JvmField val types: List<GFitDataType>, date: Date)

    enum class SyncType {
        DAILY, EPOCH
    }

    /**
     * `isServiceEnabled` switches exhaustively on this enum, so any new constant needs a branch
     * there.
     */
    enum class Service {
        GOOGLE_FIT
    }

    companion object
}
