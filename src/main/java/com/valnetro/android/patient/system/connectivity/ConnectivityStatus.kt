/*
 * Enumerates whether network connectivity is currently available.
 */
package com.valnetro.android.patient.system.connectivity

enum class ConnectivityStatus{
    AVAILABLE,
    UNAVAILABLE
}
