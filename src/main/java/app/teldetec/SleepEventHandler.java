/*
 * Uploads one sleep event by wrapping it in a single-element list and passing it to
 * GFitDataReader.uploadEpochs under the sleep-segment data type.
 */
package app.teldetec;

import com.google.android.gms.fitness.data.DataType;
import records.SleepEvent;

public final class SleepEventHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    /**
     * The handler holds no state, so this one shared instance serves every call.
     */
    public static final SleepEventHandler INSTANCE = new SleepEventHandler();

    public SleepEventHandler() {
        super(1);
    }

    @Override
    public kotlin.Unit invoke(Object o) {
        // A non-SleepEvent argument fails this cast with ClassCastException before the null check
        // runs.
        SleepEvent sleepEvent = (SleepEvent) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sleepEvent, "sleepEvent");
        GFitDataReader gFitDataReader = GFitDataReader.INSTANCE;
        DataType sleepSegment = DataType.TYPE_SLEEP_SEGMENT;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sleepSegment, "DataType.TYPE_SLEEP_SEGMENT");
        gFitDataReader.uploadEpochs(sleepSegment, (java.util.List) kotlin.collections.CollectionsKt.listOf(sleepEvent));
        return kotlin.Unit.INSTANCE;
    }
}
