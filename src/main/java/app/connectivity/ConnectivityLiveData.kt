/*
 * Publishes the device's connectivity as ConnectionModel values while it has active observers. On
 * activation it reads the current state from ConnectivityManager and then registers a network
 * callback whose events build new models. Every model goes through updateIfChanged, so observers
 * see a value only when it differs from the last one. Deactivation clears the cached model and
 * unregisters the callback, so the next activation posts the current state even if it has not
 * changed. A metered active network is reported as LTE, and any other network as WIFI.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import com.valnetro.android.patient.system.connectivity.ConnectivityType

class ConnectivityLiveData(private val context: Context) :
    LiveData<ConnectionModel>() {

    /**
     * Last model posted. It is null before the first post and after onInactive, so the first model
     * after activation is always posted.
     */
    private var currentModel: ConnectionModel? = null
    /**
     * Defers the system-service lookup until the manager is first used.
     */
    private val connectivityManagerLazy = lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Uses data-class equality, so two AVAILABLE/true/WIFI models in a row post only once.
     * postValue may be called off the main thread, which the callbacks rely on.
     */
    private fun updateIfChanged(model: ConnectionModel) {
        if (currentModel != model) {
            postValue(model)
            currentModel = model
        }
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Reads the active network's metered flag rather than the network passed in: metered
            // gives LTE, otherwise WIFI.
            val type=if(getConnectivityManager().isActiveNetworkMetered){
                ConnectivityType.LTE
            }else{
                ConnectivityType.WIFI
            }

            updateIfChanged(
                    ConnectionModel(
                            status = ConnectivityStatus.AVAILABLE,
                            isConnected = hasActiveTransport(),
                            type= type
                    )
            )
        }

        // Loss builds the same model as onUnavailable, with type NONE, so a loss followed by an
        // unavailable event posts only once.
        override fun onLost(network: Network) {
            super.onLost(network)
            updateIfChanged(
                    ConnectionModel(status = ConnectivityStatus.UNAVAILABLE, isConnected = false)
            )
        }

        override fun onUnavailable() {
            super.onUnavailable()
            updateIfChanged(
                    ConnectionModel(status = ConnectivityStatus.UNAVAILABLE, isConnected = false)
            )
        }
    }

    fun getConnectivityManager() = connectivityManagerLazy.value

    /**
     * Returns false if there is no active network or its capabilities are null; otherwise true
     * only for Wi-Fi, cellular or Ethernet transport.
     */
    fun hasActiveTransport(): Boolean {
        val activeNetwork = getConnectivityManager().activeNetwork ?: return false
        val capabilities =
                getConnectivityManager().getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /**
     * Computes the state synchronously first, so new observers get a value without waiting for a
     * callback.
     */
    override fun onActive() {
        if (hasActiveTransport()) {
            val type=if(getConnectivityManager().isActiveNetworkMetered){
                ConnectivityType.LTE
            }else{
                ConnectivityType.WIFI
            }
            updateIfChanged(
                    ConnectionModel(
                            status = ConnectivityStatus.AVAILABLE,
                            isConnected = hasActiveTransport(),
                            type = type
                    )
            )
        } else {
            updateIfChanged(
                    ConnectionModel(status = ConnectivityStatus.UNAVAILABLE, isConnected = false)
            )
        }
        // API 24 and later follows the default network; older versions register a request limited
        // to cellular and Wi-Fi transports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getConnectivityManager().registerDefaultNetworkCallback(networkCallback)
        } else {
            NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build()
                    .apply { getConnectivityManager().registerNetworkCallback(this, networkCallback) }
        }
    }

    /**
     * Each onActive registers the callback again, so it is unregistered here to keep registrations
     * paired.
     */
    override fun onInactive() {
        currentModel = null
        getConnectivityManager().unregisterNetworkCallback(networkCallback)
    }
}
