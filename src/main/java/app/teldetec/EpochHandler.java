/*
 * Receives one result object for a Fit data type. When the result is null it logs an error.
 * Otherwise it logs the arrival and queues an EpochResult task on TaskRunner, whose callback is
 * built around this handler, with its public data type and downstream listener fields.
 */
package app.teldetec;

import com.google.android.gms.fitness.data.DataType;
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider;
import com.garlerex.connector.sdk.logger.Logger;
import gfit.sync.EpochResult;
import gfit.sync.EpochResultCallback;
import tasks.TaskRunner;

public final class EpochHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final DataType dataType;
    public final kotlin.jvm.functions.Function1<Object, kotlin.Unit> listener;

    public EpochHandler(DataType dataType, kotlin.jvm.functions.Function1<Object, kotlin.Unit> listener) {
        super(1);
        this.dataType = dataType;
        this.listener = listener;
    }

    @Override
    public kotlin.Unit invoke(Object obj) {
        se.b_2 epochSample = (se.b_2) obj;
        if (epochSample == null) {
            Logger.e(ScheduledGFitDataProvider.instance.getClass().getSimpleName(), this.dataType.a + " " + ScheduledGFitDataProvider.EventType.EPOCH + " value not possible.", null, 4);
        } else {
            Logger.logInfo(ScheduledGFitDataProvider.instance.getClass().getSimpleName(), this.dataType.a + " " + ScheduledGFitDataProvider.EventType.EPOCH + " received.", null, 4);
            // Nothing is queued for a null result, so this handler passes nothing on along that
            // path.
            TaskRunner.enqueue(new EpochResult(epochSample), new EpochResultCallback(this));
        }
        return kotlin.Unit.INSTANCE;
    }
}
