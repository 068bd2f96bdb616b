/*
 * Reads one day of HbA1c entries from the Samsung Health data store and returns one record per
 * entry holding its hba1c value. The window starts at h4_2.l(startDate) and spans one day, matched
 * against each entry's local start time; exceptions during the read are caught, so the list holds
 * whatever was gathered before a failure.
 */
package app.health;

import androidx.compose.material.h4_2;
import androidx.fragment.app.r_2;

import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.garlerex.connector.sdk.logger.Logger;
import com.garlerex.connector.sdk.model.data.Epoch;

import kotlin.jvm.internal.Intrinsics;
import records.HealthRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class Hba1cReader extends r_2 {
    public final Date startDate;
    public final String accessToken;
    public final HealthDataStore healthStore;

    public List<HealthRecord> readHba1c() {
        List<HealthRecord> recordsHbaAic = new ArrayList<>();
        long millisFrom = h4_2.l(startDate).getTime();
        // The window is 86,400,000 ms long, the same span ExerciseReader uses.
        long millisTo = millisFrom + TimeUnit.DAYS.toMillis(1);
        HealthDataResolver.ReadRequest readRequest =
                ReadRequestFactory.newReadRequest(
                        Hba1cReader.class.getSimpleName(),
                        android.support.v4.media.a_2.b("readRequest::start:")
                                        .append(new Date(millisFrom))
                                        .append(" end: ")
                                        .append(new Date(millisTo)).toString(),
                        null,
                        4,
                        "com.samsung.health.hba1c"
                )
                        .setProperties(new String[]{
                                "hba1c",
                                "start_time",
                                "time_offset",
                                "deviceuuid"
                        })
                        .setLocalTimeRange("start_time", "time_offset", millisFrom, millisTo)
                        .build();
        HealthDataResolver resolver = new HealthDataResolver(healthStore, null);
        try {
            // Blocks until the store answers; if this throws, result is never assigned and only
            // the outer catch runs.
            HealthDataResolver.ReadResult result = resolver.read(readRequest).await();
            try {
                for (HealthData data : result) {
                    // start_time is used as stored epoch milliseconds; time_offset and deviceuuid
                    // are requested but not read here.
                    Date dateStart = new Date(data.getLong("start_time"));
                    double hba1c = data.getDouble("hba1c");
                    // Built with the HealthRecord constructor rather than the factory, with no
                    // Details; the second date is derived from dateStart by h4_2.d.
                    recordsHbaAic.add(new HealthRecord(
                            accessToken,
                            dateStart,
                            h4_2.d(dateStart),
                            Epoch.EpochTypes.getEpochDouble3303(),
                            hba1c,
                            null
                    ));
                }
            }
            catch (Exception e) {
                // The loop stops at the first failing entry; earlier records stay in the returned
                // list.
                Logger.g(Hba1cReader.class.getSimpleName(),
                        "read::result failed::" + e.getMessage(),
                        e);
            }
            finally {
                result.close();
            }
        }
        catch (Exception e) {
            // Also reached when result.close() throws.
            String simpleName = Hba1cReader.class.getSimpleName();
            Logger.g(simpleName, "readRequest::request failed::" + e.getMessage(), e);
        }
        // Never null; empty when the day has no entries or the first entry failed.
        return recordsHbaAic;
    }

    public Hba1cReader(String accessToken, HealthDataStore healthStore, Date startDate) {
        super();
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(healthStore, "healthDataStore");
        Intrinsics.checkNotNullParameter(startDate, "date");
        this.accessToken = accessToken;
        this.healthStore = healthStore;
        this.startDate = startDate;
    }
}
