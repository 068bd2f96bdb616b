/*
 * Declares the three callbacks a request reports through: completion with the count of data frames
 * added, completion with a finished flag, and failure with a status code and description.
 */
package com.garlerex.connector.sdk.network

abstract class ConnectorCallback {
    abstract fun onRequestFinished(
        requestIdentifier: String?,
        requestName: String?,
        dataFramesAdded: Int,
        message: String?
    )

    abstract fun onRequestFinishedWithFlag(
        requestIdentifier: String?,
        requestName: String?,
        dataFramesAdded: Int,
        requestFinished: Boolean,
        message: String?
    )

    abstract fun onRequestFailed(
        requestIdentifier: String?,
        requestName: String?,
        statusCode: Int,
        errorDescription: String?
    )
}
