/*
 * Enumerates network connection kinds, with NONE for no connection.
 */
package com.valnetro.android.patient.system.connectivity

enum class ConnectivityType{
    WIFI,
    LTE,
    NONE
}
