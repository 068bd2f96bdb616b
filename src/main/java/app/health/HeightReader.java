/*
 * Reads one day of height entries from the Samsung Health data store and turns the first one into
 * a daily record. The read window is built as in ExerciseReader: from h4_2.l(startDate) for one
 * day, matched on local start time. The record carries the entry's start time and height, with
 * Daily.Companion.getDailyLong5030() as its second argument; exceptions are caught inside
 * readHeight.
 */
package app.health;

import androidx.compose.material.h4_2;

import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.garlerex.connector.sdk.logger.Logger;
import com.garlerex.connector.sdk.model.data.Daily;

import androidx.fragment.app.r_2;
import kotlin.jvm.internal.Intrinsics;
import records.DailyRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class HeightReader extends r_2 {
    public final Date startDate;
    public final String accessToken;
    public final HealthDataStore healthStore;

    /**
     * Returns zero or one record. There is none when the day has no entry or when the read fails.
     */
    public List<DailyRecord> readHeight() {
        List<DailyRecord> recordsHeight = new ArrayList<>();
        long millisFrom = h4_2.l(startDate).getTime();
        // The window is 86,400,000 ms; a start of 0 ends at 86,400,000.
        long millisTo = millisFrom + TimeUnit.DAYS.toMillis(1);
        HealthDataResolver.ReadRequest readRequest = ReadRequestFactory.newReadRequest(
                HeightReader.class.getSimpleName(),
                android.support.v4.media.a_2.b("readRequest::start:")
                                .append(new Date(millisFrom))
                                .append(" end: ")
                                .append(new Date(millisTo)).toString(),
                null,
                4,
                "com.samsung.health.height"
        )
                .setProperties(new String[]{
                        "height",
                        "start_time",
                        "time_offset",
                        "deviceuuid"
                })
                .setLocalTimeRange("start_time", "time_offset", millisFrom, millisTo)
                .build();
        HealthDataResolver resolver = new HealthDataResolver(healthStore, null);
        try {
            // Blocks until the store answers; an exception here skips the inner try, so close is
            // not called on a result that was never obtained.
            HealthDataResolver.ReadResult result = resolver.read(readRequest).await();
            try {
                Iterator iterator = result.iterator();
                // Only the first entry of the day is used
                if (iterator.hasNext()) {
                    // Later entries of the same day are left unread in the result, which is still
                    // closed in the finally block.
                    HealthData data = (HealthData) iterator.next();
                    long startTime = data.getLong("start_time");
                    // The record's day comes from start_time read as epoch milliseconds.
                    Date date = new Date(startTime);
                    if (date != null) {
                        // height is read with getLong and boxed, so DailyRecord receives a Long.
                        long height = data.getLong("height");
                        recordsHeight.add(new DailyRecord(date, Daily.Companion.getDailyLong5030(), Long.valueOf(height), null));
                    }
                }
            }
            catch (Exception e) {
                // A failure while reading the first entry leaves the list empty.
                Logger.e(HeightReader.class.getSimpleName(),
                        "aggregateRequest::result failed::" + e.getMessage(),
                        null,
                        4);
            }
            finally {
                result.close();
            }
        }
        catch (Exception e) {
            String simpleName = HeightReader.class.getSimpleName();
            // Reached when read, await or result.close() throws.
            Logger.g(simpleName, "aggregateRequest::request failed::" + e.getMessage(), e);
        }
        // Never null; the record is kept even if result.close() throws after it was added.
        return recordsHeight;
    }

    public HeightReader(String accessToken, HealthDataStore healthStore, Date startDate) {
        super();
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(healthStore, "healthDataStore");
        Intrinsics.checkNotNullParameter(startDate, "date");
        this.accessToken = accessToken;
        this.healthStore = healthStore;
        this.startDate = startDate;
    }
}
