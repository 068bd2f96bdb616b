/*
 * Drives a connection screen through LiveData. completeConnection stores the connector and fetches
 * an access token, initConnector publishes connection data, and getUserData merges the user's
 * profile with the available sources into a ZaltaLiaUser. All work runs in one Main-dispatcher
 * scope tied to a single Job, and the repository flows are moved to IO with flowOn, so LiveData
 * values are set on the main thread. getUserData needs the connector from completeConnection;
 * before that it returns at once. A PatientException from any flow is logged and posted to error,
 * and onCleared cancels the job, which stops every coroutine in the scope.
 */
package app.zaltalia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.connector.CoreConnector
import connector.model.ConnectorUser
import connector.model.ConnectorUserSource
import com.valnetro.android.patient.io.PatientException
import com.garlerex.connector.module_gfit.GFitConnector
import com.garlerex.connector.module_gfit.data.GFitDataType
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ZaltaLiaViewModel(private val getPartnerTokenUseCase: ZaltaLiaRepository) : ViewModel() {

    /**
     * Assigned only by completeConnection and read by getUserData, which returns early while it is
     * still unset.
     */
    lateinit var connector: CoreConnector
        private set

    /**
     * Only a non-null argument to completeConnection overwrites this, so a later call with null
     * keeps the earlier connector.
     */
    var gFitConnector: GFitConnector? = null
        private set

    /**
     * Holds the latest token emitted by getAccessToken; hasAccessToken reflects whether it is
     * non-empty.
     */
    private lateinit var accessToken: String

    private val job: CompletableJob = Job()
    /**
     * With the Main dispatcher, the emit handlers can set LiveData.value directly; cancelling job
     * in onCleared stops all work launched here.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    val connectorInfo = MutableLiveData<GarlerexConnectionData?>()
    val hasAccessToken = MutableLiveData<Boolean?>()
    val userData = MutableLiveData(ZaltaLiaUser("", "", emptyList()))
    val isLoading = MutableLiveData(true)
    val isConnecting = MutableLiveData(false)
    val isSyncing = MutableLiveData(false)
    val error = MutableLiveData<PatientException?>()

    /** Set when Google Fit can't be used on this device: its switch is then disabled. */
    val googleFitUnavailable = MutableLiveData(false)

    /** Set by the back action: the activity closes. */
    val closeActivity = MutableLiveData<Boolean>()

    fun completeConnection(coreConnector: CoreConnector, gFitConnector: GFitConnector?) {
        connector = coreConnector
        if (gFitConnector != null) {
            this.gFitConnector = gFitConnector
        }

        scope.launch {
            try {
                // Each emitted token replaces the stored one; an empty string posts false to
                // hasAccessToken, and any other string posts true.
                getPartnerTokenUseCase.getAccessToken(connector).flowOn(Dispatchers.IO).collect(object : FlowCollector<String> {
                    override suspend fun emit(value: String) {
                        accessToken = value
                        hasAccessToken.value = accessToken.length > 0
                    }
                })
            } catch (e: PatientException) {
                e.printStackTrace()
                error.value = e
            }
        }
    }

    fun getUserData() {
        // Without a connector the call does nothing, and isLoading keeps whatever value it already
        // had.
        if (!::connector.isInitialized) return

        setLoading(true)
        scope.launch {
            try {
                val userInfoFlow = getPartnerTokenUseCase.getUserInfo(connector).flowOn(Dispatchers.IO)
                val sourcesFlow = getPartnerTokenUseCase.getSources().flowOn(Dispatchers.IO)
                // combine emits only after both flows have emitted once, then re-runs whenever
                // either one emits, pairing the latest user list with the latest source list.
                combine(userInfoFlow, sourcesFlow) { userInfo: List<ConnectorUser>?, sourceData: List<GarlerexSource>? ->
                    if (userInfo != null && userInfo!!.isNotEmpty()) {
                        // Only the first user in the list is used.
                        val data: ConnectorUser = userInfo.get(0)
                        val sources: MutableList<ZaltaLiaSource> = ArrayList()
                        if (sourceData != null) {
                            for (source: GarlerexSource in sourceData) {
                                // Takes the value of the user's entry for the same provider, if there is one
                                var connectedAt: String? = null
                                // When several entries in data.sources match the provider, the
                                // last one wins.
                                for (profile: ConnectorUserSource in data.sources) {
                                    if (profile.providerId == source.providerId) {
                                        connectedAt = profile.connectedAt
                                    }
                                }
                                // Each available source appears once, with an empty connectedAt
                                // when the user has no matching entry; for example, sources A and
                                // B with a user entry for A at time t give [A:t, B:""].
                                sources.add(ZaltaLiaSource(source.providerId, source.name, if (connectedAt != null) connectedAt!! else ""))
                            }
                        }
                        return@combine ZaltaLiaUser(data.authToken, data.partnerUserId!!, sources)
                    }
                    // A null or empty user list yields null, which the collector below ignores.
                    null
                }.collect(object : FlowCollector<ZaltaLiaUser?> {
                    override suspend fun emit(value: ZaltaLiaUser?) {
                        // isLoading is cleared only when a non-null user is posted.
                        if (value != null) {
                            setLoading(false)
                            userData.value = value
                        }
                    }
                })
            } catch (e: PatientException) {
                e.printStackTrace()
                error.value = e
            }
        }
    }

    fun initConnector() {
        scope.launch {
            try {
                setLoading(true)
                getPartnerTokenUseCase.getPartnerUserUuid().flowOn(Dispatchers.IO)
                    .collect(object : FlowCollector<Pair<String, String>> {
                        override suspend fun emit(tokenData: Pair<String, String>) {
                            // Each emitted pair becomes new connection data, with its first and
                            // second parts kept in that order, alongside two fixed strings.
                            connectorInfo.value = GarlerexConnectionData(
                                tokenData.first,
                                tokenData.second,
                                "YOUR_TRACKER_CONSUMER_KEY",
                                "YOUR_TRACKER_CONSUMER_SECRET"
                            )
                        }
                    })
            } catch (e: PatientException) {
                e.printStackTrace()
                error.value = e
            }
        }
    }

    /** Reloads the user's sources, e.g. after a source was connected or disconnected. */
    fun loadSources() = getUserData()

    /**
     * Same as loadSources: both just run getUserData again.
     */
    fun refresh() = getUserData()

    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    companion object {

        /**
         * Holds both step-count variants, delta and aggregate, as a read-only list.
         */
        val stepCountTypes: List<GFitDataType> = arrayOf(
            GFitDataType.TYPE_STEP_COUNT_DELTA,
            GFitDataType.AGGREGATE_STEP_COUNT_DELTA
        ).toList()
    }
}
