/*
 * Immutable snapshot of network state; because it is a data class, all three fields decide whether
 * ConnectivityLiveData posts a new value.
 */
package app.connectivity

import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import com.valnetro.android.patient.system.connectivity.ConnectivityType

data class ConnectionModel(
        @JvmField val status: ConnectivityStatus,
        @JvmField val isConnected: Boolean,
        @JvmField val type: ConnectivityType = ConnectivityType.NONE
)
