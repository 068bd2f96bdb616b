/*
 * Reads one day of blood glucose entries from a HealthDataStore and maps each entry to one
 * HealthRecord that carries the glucose value as a Double. n() turns date into a 24-hour window
 * and asks ReadRequestFactory for a builder. It then narrows the request to the needed properties,
 * blocks on the resolver and iterates the result before closing it. Errors are caught inside n(),
 * so callers receive a possibly partial or empty list.
 */
package app.health;

import androidx.compose.material.h4_2;
import androidx.fragment.app.r_2;

import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.garlerex.connector.sdk.logger.Logger;
import com.garlerex.connector.sdk.model.data.Epoch;

import records.HealthRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class GlucoseReader extends r_2 {
    public final String accessToken;
    public final HealthDataStore healthDataStore;
    public final Date date;

    @Override
    public List<HealthRecord> n() {
        final List<HealthRecord> healthRecords = new ArrayList<>();

        final long startTime = h4_2.l(date).getTime();
        // The window is 86,400,000 ms from startTime. For example, a start of 0 ms gives an end of
        // 86,400,000 ms.
        final long endTime = startTime + TimeUnit.DAYS.toMillis(1);
        // The glucose property is requested here because the loop reads it by that exact name.
        // start_time and time_offset drive the local time range.
        final HealthDataResolver.ReadRequest readRequest =
                ReadRequestFactory.newReadRequest(
                        GlucoseReader.class.getSimpleName(),
                        android.support.v4.media.a_2.b("readRequest::start:").append(new Date(startTime)).append(" end: ").append(new Date(endTime)).toString(),
                        null,
                        4,
                        "com.samsung.health.blood_glucose")
                        .setProperties(
                                new String[]{"glucose",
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
        final HealthDataResolver resolver = new HealthDataResolver(healthDataStore, null);

        try {
            // Blocks until the read finishes. A failure in read or await is handled by the outer
            // catch, which leaves the list empty.
            final HealthDataResolver.ReadResult result = resolver.read(readRequest).await();

            try {
                // If iteration fails partway, the records already added are returned, and the
                // finally still closes the result.
                final Iterator<HealthData> iterator = result.iterator();
                while (iterator.hasNext()) {
                    final HealthData healthData = iterator.next();
                    final Date dateTime =
                            new Date(healthData.getLong("start_time"));

                    // The raw double is stored without rounding or unit conversion.
                    final double valueBloodGlucose =
                            healthData.getDouble("glucose");
                    // Each entry produces one record with dateTime and the value derived from it
                    // through h4_2.d.
                    healthRecords.add(
                            new HealthRecord(
                                    accessToken,
                                    dateTime,
                                    h4_2.d(dateTime),
                                    Epoch.EpochTypes.getEpochDouble3302(),
                                    Double.valueOf(valueBloodGlucose),
                                    null));
                }
            } catch (final Exception e) {
                Logger.g(GlucoseReader.class.getSimpleName(), "read::result failed::" + e.getMessage(), e);
            } finally {
                // If close() throws, the outer catch handles it, and the list built so far is
                // still returned.
                result.close();
            }
        } catch (final Exception e) {
            Logger.g(GlucoseReader.class.getSimpleName(), "readRequest::request failed::" + e.getMessage(), e);
        }
        return healthRecords;
    }

    public GlucoseReader(String accessToken, HealthDataStore healthDataStore, Date date) {
        super();
        this.accessToken = accessToken;
        this.healthDataStore = healthDataStore;
        this.date = date;
    }
}
