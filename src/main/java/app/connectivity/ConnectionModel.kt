package app.connectivity

import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import com.valnetro.android.patient.system.connectivity.ConnectivityType

/**
 * Unavailable models leave type at NONE; equality compares all three fields.
 */
data class ConnectionModel(
        val status: ConnectivityStatus,
        val isConnected: Boolean,
        val type: ConnectivityType = ConnectivityType.NONE
)
