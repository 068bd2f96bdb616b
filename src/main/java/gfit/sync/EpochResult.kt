package gfit.sync

import app.teldetec.EpochHandler
import app.teldetec.GFitDataParser
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider
import records.HealthRecord

/** Parses an epoch read response into records, for the credentials the reads run with. */
class EpochResult(private val response: se.b_2) : () -> List<HealthRecord> {
    override fun invoke(): List<HealthRecord> =
        GFitDataParser.instance.parseResponse(ScheduledGFitDataProvider.credentials, response, ScheduledGFitDataProvider.EventType.EPOCH).filterIsInstance<HealthRecord>()
}

/** Hands the parsed epoch records to the handler's listener. */
class EpochResultCallback(private val handler: EpochHandler) : (List<HealthRecord>) -> Unit {
    override fun invoke(records: List<HealthRecord>) {
        handler.listener.invoke(records)
    }
}
