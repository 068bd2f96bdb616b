/*
 * Takes a list of sleep events and drops those whose type equals either of the two excluded daily
 * types. It then splits the rest into DailyRecord and HealthRecord instances. Each non-empty group
 * is logged with its count and queued on TaskRunner: daily records go with DailyDataCallback, and
 * health records go with an IntradayDataCallback keyed by a preference key for the native source.
 * Returns Unit once all three passes over the data finish.
 */
package app.teldetec;

import com.garlerex.connector.module_gfit.data.GFitDataType;
import com.garlerex.connector.sdk.core.Source;
import com.garlerex.connector.sdk.exception.NoCredentialsException;
import com.garlerex.connector.sdk.logger.Logger;
import com.garlerex.connector.sdk.model.data.Daily;
import gfit.sync.DailyDataCallback;
import gfit.sync.DailyDataWrapper;
import records.DailyRecord;
import records.HealthRecord;
import records.SleepEvent;
import sync.IntradayDataCallback;
import sync.IntradayDataWrapper;
import sync.SyncManager;
import tasks.TaskRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DailyDataHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    /**
     * Used only in the log messages, to name the data type the counts belong to.
     */
    public final GFitDataType dataType;

    public DailyDataHandler(GFitDataType gFitDataType) {
        super(1);
        dataType = gFitDataType;
    }

    @Override
    public kotlin.Unit invoke(Object o) {
        // The filter loop casts every element to SleepEvent, so a list holding any other type
        // throws ClassCastException there, outside the try blocks further down.
        List data = (List) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        ArrayList filtered = new ArrayList();
        Iterator it = data.iterator();
        while (true) {
            boolean excluded = true;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            // An element is kept only when its type differs from both excluded values; for
            // example, five events with one of an excluded type leave four in the filtered list.
            if (((SleepEvent) next).getType() != Daily.DailyTypes.excludedDailyType.getValue()
                    && ((SleepEvent) next).getType() != Daily.DailyTypes.otherExcludedDailyType.getValue()) {
                excluded = false;
            }
            if (!excluded) {
                filtered.add(next);
            }
        }
        // The second and third passes both read the filtered list, and an element matching neither
        // instanceof check is dropped.
        ArrayList dailyRecords = new ArrayList();
        Iterator it2 = filtered.iterator();
        while (true) {
            if (it2.hasNext()) {
                Object next2 = it2.next();
                if (next2 instanceof DailyRecord) {
                    dailyRecords.add(next2);
                }
            } else {
                // This branch runs once, when the DailyRecord pass is exhausted, and the return
                // below ends all the loops.
                ArrayList epochRecords = new ArrayList();
                Iterator it3 = filtered.iterator();
                while (true) {
                    if (it3.hasNext()) {
                        Object next3 = it3.next();
                        if (next3 instanceof HealthRecord) {
                            epochRecords.add(next3);
                        }
                    } else {
                        // Empty groups are skipped with no log and no task; for example, two daily
                        // and two health records give two logs of count 2 and two enqueued tasks.
                        if (!dailyRecords.isEmpty()) {
                            Logger.logInfo(GFitDataReader.class.getSimpleName(), "DAILY " + this.dataType.name() + " values retrieved:" + dailyRecords.size(), null, 4);
                            try {
                                TaskRunner.enqueue(new DailyDataWrapper(dailyRecords), DailyDataCallback.INSTANCE);
                            } catch (ClassCastException e) {
                                Logger.logException(GFitDataReader.class.getSimpleName(), "Error casting dynamic data to data::", e);
                            }
                        }
                        if (!epochRecords.isEmpty()) {
                            Logger.logInfo(GFitDataReader.class.getSimpleName(), "DAILY-EPOCH " + this.dataType.name() + " values retrieved:" + epochRecords.size(), null, 4);
                            try {
                                Source gFitNative = Source.GFIT_NATIVE;
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gFitNative, "source");
                                try {
                                    if (false) {
                                        throw (NoCredentialsException) null;
                                    }
                                    // The key is the simple name of HealthRecord followed by the
                                    // native source's pref key, and it is handed to the callback
                                    // together with the same list.
                                    String prefKey = HealthRecord.class.getSimpleName() + gFitNative.getPrefKey();
                                    if (!epochRecords.isEmpty()) {
                                        TaskRunner.enqueue(new IntradayDataWrapper(epochRecords), new IntradayDataCallback(epochRecords, prefKey));
                                    }
                                } catch (NoCredentialsException e2) {
                                    Logger.logException(SyncManager.class.getSimpleName(), e2.getMessage(), e2);
                                }
                            } catch (ClassCastException e3) {
                                Logger.logException(GFitDataReader.class.getSimpleName(), "Error casting dynamic data to data::", e3);
                            }
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                }
            }
        }
    }
}
