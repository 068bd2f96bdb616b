/*
 * Reads one day of body temperature entries from a HealthDataStore and maps each entry to one
 * HealthRecord that holds the temperature as a Double. n() computes a 24-hour window from date and
 * builds the request via ReadRequestFactory. It then blocks on the resolver result and iterates
 * it, closing the result afterwards. Failures are caught inside n(), which returns whatever
 * records were collected before the failure.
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

public final class BodyTemperatureReader extends r_2 {
    public final String accessToken;
    public final HealthDataStore healthDataStore;
    public final Date date;

    @Override
    public List<HealthRecord> n() {
        final List<HealthRecord> healthRecords = new ArrayList<>();

        final long startTime = h4_2.l(date).getTime();
        // The end is always the start plus 86,400,000 ms. For example, a start of 5,000 ms ends at
        // 86,405,000 ms.
        final long endTime = startTime + TimeUnit.DAYS.toMillis(1);
        // The temperature property must stay in this list for the getDouble call below to find it.
        // The range is matched using start_time with the entry's time_offset.
        final HealthDataResolver.ReadRequest readRequest =
                ReadRequestFactory.newReadRequest(
                        BodyTemperatureReader.class.getSimpleName(),
                        android.support.v4.media.a_2.b("readRequest::start:").append(new Date(startTime)).append(" end: ").append(new Date(endTime)).toString(),
                        null,
                        4,
                        "com.samsung.health.body_temperature")
                        .setProperties(
                                new String[]{"temperature",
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
            // This call blocks until the read completes. If read or await throws, the outer catch
            // handles it and an empty list is returned.
            final HealthDataResolver.ReadResult result = resolver.read(readRequest).await();

            // The finally below closes the result whether or not iteration throws. Records added
            // before a failure are kept.
            try {
                final Iterator<HealthData> iterator = result.iterator();
                while (iterator.hasNext()) {
                    final HealthData healthData = iterator.next();
                    final Date dateTime =
                            new Date(healthData.getLong("start_time"));

                    // The value is kept as a double with no rounding, unlike the blood pressure
                    // values.
                    final double valueBodyTemperature =
                            healthData.getDouble("temperature");
                    // Each entry adds exactly one record, so the list size equals the number of
                    // entries read before any failure.
                    healthRecords.add(
                            new HealthRecord(
                                    accessToken,
                                    dateTime,
                                    h4_2.d(dateTime),
                                    Epoch.EpochTypes.getEpochDouble3002(),
                                    Double.valueOf(valueBodyTemperature),
                                    null));
                }
            } catch (final Exception e) {
                Logger.g(BodyTemperatureReader.class.getSimpleName(), "read::result failed::" + e.getMessage(), e);
            } finally {
                // An exception from close() goes to the outer catch, and the collected list is
                // still returned.
                result.close();
            }
        } catch (final Exception e) {
            Logger.g(BodyTemperatureReader.class.getSimpleName(), "readRequest::request failed::" + e.getMessage(), e);
        }
        return healthRecords;
    }

    public BodyTemperatureReader(String accessToken, HealthDataStore healthDataStore, Date date) {
        super();
        this.accessToken = accessToken;
        this.healthDataStore = healthDataStore;
        this.date = date;
    }
}
