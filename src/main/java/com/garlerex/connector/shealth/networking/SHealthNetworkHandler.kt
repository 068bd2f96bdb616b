/*
 * Stores and loads a last-sync timestamp for each data type and query pair in
 * CredentialCodec.shared. It also carries the DataUploader whose accessToken the sync worker
 * reads.
 */
package com.garlerex.connector.shealth.networking

import androidx.compose.material.h4_2
import app.credentials.CredentialCodec
import com.garlerex.connector.shealth.model.SHealthDataType
import sync.DataUploader
import java.util.Date

class SHealthNetworkHandler(
    val config: DataUploader
) {

    fun getLastSyncTime(dataType: SHealthDataType, query: Query): Date {
        // For example, WEIGHT with READ gives the key com.samsung.health.weight_timestamp_read;
        // setLastSyncTime builds the same format, so the two must stay in step.
        val key = "${dataType.stringValue}_timestamp_${query.string}"
        val time = h4_2.l(Date()).time
        val timestamp = CredentialCodec.shared.get(
            key,
            time
        )
        return Date(timestamp)
    }

    fun setLastSyncTime(date: Date, type: SHealthDataType, query: Query) {
        val typeKey = "${type.stringValue}_timestamp_${query.string}"
        CredentialCodec.shared.putLong(typeKey, date.time)
    }

    enum class Query(val string: String) {
        AGGREGATE("aggregate"),
        READ("read")
    }

    enum class SHealthErrorMap(val code: Int) {
        ACCESS_TOKEN_INVALID(60001)
    }
}
