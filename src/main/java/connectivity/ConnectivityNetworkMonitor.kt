/*
 * Tracks whether any network with internet capability is present and pushes that yes/no answer to
 * a listener. Construction registers a callback for internet-capable networks, and each
 * onAvailable or onLost recomputes the overall state across all networks instead of reporting just
 * the one network, so losing one network while another remains still reports connected.
 * isConnected runs the same capability check on demand. shutdown unregisters the callback, so it
 * should be called once the monitor is no longer needed.
 */
package connectivity

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
internal class ConnectivityNetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkMonitor.ConnectivityListener,
) : NetworkMonitor {

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyListener(network, true)
        }

        override fun onLost(network: Network) {
            notifyListener(network, false)
        }
    }

    init {
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    private fun notifyListener(network: Network, connected: Boolean) {
        // The network reported by the callback uses the given state; all others are queried for internet capability.
        val hasNetwork = connectivityManager.allNetworks.any { nWork ->
            if (nWork == network) connected else hasInternetCapability(nWork)
        }

        listener.onConnectivityChanged(hasNetwork)
    }

    override fun isConnected(): Boolean = connectivityManager.allNetworks.any { network ->
        hasInternetCapability(network)
    }

    private fun hasInternetCapability(network: Network): Boolean {
        // A network whose capabilities come back null counts as not connected.
        return connectivityManager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
