/*
 * Reads one day of blood pressure entries from a HealthDataStore and turns each entry into three
 * HealthRecord values. n() derives a 24-hour window from date, builds a read request through
 * ReadRequestFactory limited to the needed fields, blocks until the resolver returns, and walks
 * the result. Each entry yields a pulse record, a systolic record and a diastolic record, all with
 * the same timestamps and the access token. Read and iteration failures are caught inside n(), so
 * callers get the list built so far, possibly empty, instead of an exception.
 */
package app.health;

import androidx.compose.material.h4_2;
import androidx.fragment.app.r_2;

import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.garlerex.connector.sdk.logger.Logger;
import com.garlerex.connector.sdk.model.data.Epoch;

import kotlin.math.MathKt;

import records.HealthRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BloodPressureReader extends r_2 {
    /**
     * Copied unchanged into every record this reader produces.
     */
    public final String accessToken;
    public final HealthDataStore healthDataStore;
    /**
     * The day to fetch; it goes through h4_2.l before its millisecond value becomes the window
     * start.
     */
    public final Date date;

    @Override
    public List<HealthRecord> n() {
        final List<HealthRecord> healthRecords = new ArrayList<>();

        final long startTime = h4_2.l(date).getTime();
        // The window is always 86,400,000 ms long. For example, a start of 1,000,000 ms gives an
        // end of 87,400,000 ms, and no daylight-saving adjustment is made.
        final long endTime = startTime + TimeUnit.DAYS.toMillis(1);
        // Only the listed properties are fetched, so every getLong/getDouble name below must
        // appear in this list. The time range is checked against start_time together with each
        // entry's time_offset.
        final HealthDataResolver.ReadRequest readRequest =
                ReadRequestFactory.newReadRequest(
                        BloodPressureReader.class.getSimpleName(),
                        android.support.v4.media.a_2.b("readRequest::start:").append(new Date(startTime)).append(" end: ").append(new Date(endTime)).toString(),
                        null,
                        4,
                        "com.samsung.health.blood_pressure")
                        .setProperties(
                                new String[]{"systolic",
                                        "diastolic",
                                        "pulse",
                                        "start_time",
                                        "time_offset",
                                        "deviceuuid"
                                })
                        .setLocalTimeRange(
                                "start_time",
                                "time_offset",
                                startTime,
                                endTime)
                        .build();
        // A fresh resolver over the injected store is made on every call to n().
        final HealthDataResolver resolver = new HealthDataResolver(healthDataStore, null);

        try {
            // await() blocks the calling thread. If read or await fails, control skips the inner
            // block and goes to the outer catch, and the returned list is empty.
            final HealthDataResolver.ReadResult result = resolver.read(readRequest).await();

            // The inner try makes sure the result is closed even when iteration fails. Records
            // already added stay in the list, so a failure midway returns a partial day.
            try {
                final Iterator<HealthData> iterator = result.iterator();
                while (iterator.hasNext()) {
                    final HealthData healthData = iterator.next();
                    final Date dateTime =
                            new Date(healthData.getLong("start_time"));
                    // Both timestamps are shared by the three records built from this entry.
                    final Date adjustedDate = h4_2.d(dateTime);

                    // Pulse is stored as read, with no rounding. Each entry always adds pulse,
                    // systolic and diastolic in that order, so n entries give 3n records.
                    healthRecords.add(
                            new HealthRecord(
                                    accessToken,
                                    dateTime,
                                    adjustedDate,
                                    Epoch.EpochTypes.getEpochLong3000(),
                                    Long.valueOf(healthData.getLong("pulse")),
                                    null));

                    // Systolic and diastolic are read as doubles and rounded with roundToLong, so
                    // 120.5 becomes 121 and 79.4 becomes 79. A NaN makes roundToLong throw, which
                    // ends the loop through the catch below.
                    healthRecords.add(
                            new HealthRecord(
                                    accessToken,
                                    dateTime,
                                    adjustedDate,
                                    Epoch.EpochTypes.getEpochLong3300(),
                                    Long.valueOf(MathKt.roundToLong(healthData.getDouble("systolic"))),
                                    null));

                    healthRecords.add(
                            new HealthRecord(
                                    accessToken,
                                    dateTime,
                                    adjustedDate,
                                    Epoch.EpochTypes.getEpochLong3301(),
                                    Long.valueOf(MathKt.roundToLong(healthData.getDouble("diastolic"))),
                                    null));
                }
            } catch (final Exception e) {
                Logger.g(BloodPressureReader.class.getSimpleName(), "read::result failed::" + e.getMessage(), e);
            } finally {
                // If close() itself throws, the outer catch handles it, and the records collected
                // so far are still returned.
                result.close();
            }
        } catch (final Exception e) {
            Logger.g(BloodPressureReader.class.getSimpleName(), "readRequest::request failed::" + e.getMessage(), e);
        }
        return healthRecords;
    }

    public BloodPressureReader(String accessToken, HealthDataStore healthDataStore, Date date) {
        super();
        this.accessToken = accessToken;
        this.healthDataStore = healthDataStore;
        this.date = date;
    }
}
