/*
 * Callback that takes the daily aggregate results for one data type and date range, logs how many
 * arrived, and uploads them through the worker's network handler config. Only a successful upload
 * stamps the current time as that type's aggregate last-sync time.
 */
package app.shealth.sync;

import com.garlerex.connector.sdk.logger.Logger;
import com.garlerex.connector.shealth.model.SHealthDataType;
import com.garlerex.connector.shealth.networking.SHealthNetworkHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Date;
import java.util.List;

/**
 * Extending Kotlin's Lambda and implementing Function1 lets this object be passed where a
 * one-argument Kotlin callback is expected.
 */
public final class DailyAggregateUploader extends Lambda implements Function1 {
    public final SHealthSyncWorker worker;
    public final SHealthDataType dataType;
    public final Date startDate;
    public final Date endDate;

    public DailyAggregateUploader(SHealthSyncWorker worker, SHealthDataType dataType, Date startDate, Date endDate) {
        // Arity 1 matches the single list argument that invoke receives.
        super(1);
        this.worker = worker;
        this.dataType = dataType;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast is unchecked, so a non-List argument throws ClassCastException.
        List list = (List) obj;
        // An empty list skips logging and uploading and leaves the last-sync time unchanged.
        if (!list.isEmpty()) {
            // The log tag falls back to a placeholder class when no worker is set
            Object tagSource = this.worker;
            Logger.e((tagSource == null ? this : tagSource).getClass().getSimpleName(), "aggregateResult::for::" + this.dataType.name() + "::" + this.startDate + "::" + this.endDate + "::" + list.size(), (Throwable) null, 4);
            SHealthNetworkHandler handler = this.worker.networkHandler;
            SHealthDataType type = this.dataType;
            if (!list.isEmpty()) {
                // On success the sync time is the current moment rather than endDate; on failure
                // only a log line is written.
                if (handler.getConfig().uploadDailyValues(list)) {
                    Logger.info(SHealthNetworkHandler.class.getSimpleName(), "runDataFetching::uploadDaily::" + type.getStringValue() + " - success", (Throwable) null, 4);
                    handler.setLastSyncTime(new Date(), type, SHealthNetworkHandler.Query.AGGREGATE);
                } else {
                    Logger.info(SHealthNetworkHandler.class.getSimpleName(), "runDataFetching::uploadDaily::" + type.getStringValue() + " - failure", (Throwable) null, 4);
                }
            }
        }
        // Every path returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
