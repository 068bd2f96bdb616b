/*
 * Contract for polling connectivity, stopping monitoring, and receiving yes/no connectivity
 * changes.
 */
package connectivity

internal interface NetworkMonitor {

    fun isConnected(): Boolean

    fun shutdown()

    fun interface ConnectivityListener {
        fun onConnectivityChanged(connected: Boolean)
    }
}
