/*
 * Three states a messages request can be in: loading, loaded or failed.
 */
package com.valnetro.android.patient.io.network.responsemodels.chat

enum class MessagesResponseStatus {
    LOADING,
    LOADED,
    ERROR
}
