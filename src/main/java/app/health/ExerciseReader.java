/*
 * Reads one day of exercise sessions from the Samsung Health data store and turns each session
 * into health records: a calorie record followed by records describing the activity. readExercises
 * builds a read request whose window starts at h4_2.l(startDate) and spans one day, blocks for the
 * result, and passes each session's parsed exercise type to buildExerciseRecords. That method
 * looks the type up in the activityTypes table, which the constructor fills once per instance, and
 * uses the table's samsungId -1 entry when nothing matches. Exceptions during the read are caught
 * inside readExercises, so it returns whatever records it gathered before a failure.
 */
package app.health;

import androidx.compose.material.h4_2;
import androidx.compose.ui.platform.s_2;
import androidx.fragment.app.r_2;

import com.google.android.gms.internal.fitness.g2_2;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.garlerex.connector.sdk.core.Source;
import com.garlerex.connector.sdk.logger.Logger;
import com.garlerex.connector.sdk.model.Details;
import com.garlerex.connector.sdk.model.data.Epoch;
import com.garlerex.connector.sdk.model.data.Generation;
import com.garlerex.connector.sdk.model.data.ValueType;

import fields.DataField;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import records.HealthRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each instance holds one user token, one store and one day; readExercises can be called
 * repeatedly and builds a fresh list each time.
 */
public final class ExerciseReader extends r_2 {
    /**
     * Only used as the input to h4_2.l, whose result sets the start of the read window.
     */
    public final Date startDate;
    /**
     * Becomes the userId of every record readExercises creates.
     */
    public final String accessToken;
    /**
     * Searched front to back by buildExerciseRecords, so when two entries share a samsungId the
     * earlier one wins.
     */
    public final ArrayList<ActivityType> activityTypes;
    /**
     * A new HealthDataResolver is created on this store at each readExercises call.
     */
    public final HealthDataStore healthStore;

    /**
     * Returns a new list that is never null; each session's calorie record comes first, then that
     * session's activity records, and sessions appear in the order the result iterates them.
     */
    public List<HealthRecord> readExercises() {
        List<HealthRecord> recordsExercise = new ArrayList<>();
        long millisFrom = h4_2.l(startDate).getTime();
        // The window is exactly 86,400,000 ms long; a start of 1,000 ms gives an end of 86,401,000
        // ms.
        long millisTo = millisFrom + TimeUnit.DAYS.toMillis(1);
        // The loop reads only properties named in this list; setLocalTimeRange filters on
        // start_time together with each entry's time_offset, so the window is matched against the
        // session's local start time.
        HealthDataResolver.ReadRequest readRequest = ReadRequestFactory.newReadRequest(
                ExerciseReader.class.getSimpleName(),
                android.support.v4.media.a_2.b("readRequest::start:")
                                .append(new Date(millisFrom))
                                .append(" end: ")
                                .append(new Date(millisTo)).toString(),
                null,
                4,
                "com.samsung.health.exercise"
        )
                .setProperties(new String[]{
                        "calorie",
                        "start_time",
                        "time_offset",
                        "end_time",
                        "deviceuuid",
                        "exercise_type",
                        "exercise_custom_type",
                        "pkg_name",
                        "live_data"
                })
                .setLocalTimeRange("start_time", "time_offset", millisFrom, millisTo)
                .build();
        // The request and the resolver are built outside the try, so an exception from either
        // reaches the caller instead of being caught below.
        HealthDataResolver resolver = new HealthDataResolver(healthStore, null);
        try {
            // await blocks the calling thread until the store answers; if read or await throws,
            // result is never assigned and only the outer catch runs.
            HealthDataResolver.ReadResult result = resolver.read(readRequest).await();
            // The inner try makes result.close() run once a result has been obtained, whether or
            // not the loop completes.
            try {
                for (HealthData data : result) {
                    // Both dates come straight from the stored epoch milliseconds; time_offset is
                    // requested but not applied to them.
                    Date dateStart = new Date(data.getLong("start_time"));
                    Date dateEnd = new Date(data.getLong("end_time"));
                    double calorie = g2_2.c(data.getDouble("calorie"));
                    // Entries from Samsung Health without live data are manual; any failure counts as not manual
                    boolean isManual;
                    try {
                        String packageName = data.getString("pkg_name");
                        // Worked cases: live_data present gives false for any package; live_data
                        // missing with a package starting com.sec.android.app.shealth gives true;
                        // live_data missing with any other package name is reset to false by the
                        // check below.
                        isManual = data.getBlob("live_data") == null;
                        if (isManual && !packageName.startsWith("com.sec.android.app.shealth")) {
                            isManual = false;
                        }
                    } catch (Throwable t) {
                        // Throwable is caught, not only Exception, so even an Error from these
                        // getters sets false here instead of abandoning the loop.
                        isManual = false;
                    }
                    // Non-manual sessions keep null; one Details object is shared by the calorie
                    // record and all activity records of the session, so they carry the same tag.
                    Details metaData = null;
                    if (isManual) {
                        metaData = new Details(Generation.manualEntry, null, null, 6);
                    }
                    // The calorie record is added before the exercise type is parsed, so if
                    // parsing fails this session keeps its calorie record but gets no activity
                    // records.
                    recordsExercise.add(HealthRecord.factory.create(
                            accessToken,
                            dateStart,
                            dateEnd,
                            Source.SAMSUNG,
                            Epoch.EpochTypes.getEpochDouble1011(),
                            calorie,
                            metaData
                    ));
                    // exercise_custom_type is read only when exercise_type is null.
                    Object exerciseType = data.get("exercise_type");
                    if (exerciseType == null) {
                        exerciseType = data.get("exercise_custom_type");
                    }
                    // Converting through toString and parseLong accepts a boxed integer or a digit
                    // string alike; a non-integer text throws NumberFormatException and a null in
                    // both fields throws at toString, and either sends control to the catch below.
                    exerciseType = Long.parseLong(exerciseType.toString());
                    // The parsed value is autoboxed to Long; accessToken is passed as the userId.
                    recordsExercise.addAll(buildExerciseRecords(accessToken, (Long) exerciseType, dateStart, dateEnd, metaData));
                }
            }
            catch (Exception e) {
                // Any exception while walking the results ends the loop for good; later sessions
                // are skipped and the records already in the list are still returned.
                Logger.g(ExerciseReader.class.getSimpleName(),
                        "read::result failed::" + e.getMessage(),
                        e);
            }
            finally {
                result.close();
            }
        }
        catch (Exception e) {
            // Reached when read or await throws, and also when result.close() throws, since the
            // finally block sits inside this try.
            String simpleName = ExerciseReader.class.getSimpleName();
            Logger.g(simpleName, "readRequest::request failed::" + e.getMessage(), e);
        }
        // Never null; an empty list means no sessions were read or the first one failed before its
        // calorie record was added.
        return recordsExercise;
    }

    /**
     * Maps one session's Samsung exercise type to records sharing the given dates, Source.SAMSUNG
     * and details. Worked example: id 1002 matches the Running entry, giving a BOOLEAN record on
     * field 1116 set to true, then LONG records 1200 = 106, 1201 = 206 and 1202 = 306; id 12001
     * (Aerobics) gives three records because its activityTypeDetail2 is null; an id missing from
     * the table, such as 99999, gives field 1114 = true and 1200 = 104 from the -1 entry.
     */
    public final List<HealthRecord> buildExerciseRecords(String userId, Long activityTypeId, Date dateStart, Date dateEnd, Details details) {
        // Throws NullPointerException when userId is null; the other arguments are not checked,
        // and a null activityTypeId simply matches nothing.
        Intrinsics.checkNotNullParameter(
                userId,
                "userId"
        );
        ArrayList<HealthRecord> records = new ArrayList<>();
        // Stays null when no entry matches, which selects the fallback branch below.
        ActivityType forType = null;
        boolean found = false;
        for (ActivityType activity : activityTypes) {
            int hasNext = activity.samsungId;
            if (activityTypeId != null && hasNext == (int) activityTypeId.longValue()) {
                found = true;
            } else {
                found = false;
            }
            if (found) {
                forType = activity;
                // Breaking at the first match lets table order decide duplicates: 16008 appears
                // for both Skiing and Downhill skiing, and the earlier Skiing entry is used.
                break;
            }
        }
        if (forType != null) {
            // The BOOLEAN record on the entry's dynamicType is added for every match, whatever the
            // optional codes hold.
            records.add(HealthRecord.factory.create(
                    userId,
                    dateStart,
                    dateEnd,
                    Source.SAMSUNG,
                    new DataField(
                            forType.dynamicType,
                            ValueType.BOOLEAN
                    ),
                    true,
                    details
            ));
            // Each optional code adds a LONG record only when non-null; in the constructor's table
            // every entry sets activityType, so a match there gives two to four records.
            if (forType.activityType != null) {
                // The Integer is widened to long because the field is declared with
                // ValueType.LONG.
                records.add(HealthRecord.factory.create(
                        userId,
                        dateStart,
                        dateEnd,
                        Source.SAMSUNG,
                        new DataField(
                                1200,
                                ValueType.LONG
                        ),
                        (long) forType.activityType.intValue(),
                        details
                ));
            }
            // Because the constructor takes activityTypeDetail2 before activityTypeDetail1, the
            // Walking entry (305, 205) yields 1201 = 205 here and 1202 = 305 below.
            if (forType.activityTypeDetail1 != null) {
                records.add(HealthRecord.factory.create(
                        userId,
                        dateStart,
                        dateEnd,
                        Source.SAMSUNG,
                        new DataField(
                                1201,
                                ValueType.LONG
                        ),
                        (long) forType.activityTypeDetail1.intValue(),
                        details
                ));
            }
            if (forType.activityTypeDetail2 != null) {
                records.add(HealthRecord.factory.create(
                        userId,
                        dateStart,
                        dateEnd,
                        Source.SAMSUNG,
                        new DataField(
                                1202,
                                ValueType.LONG
                        ),
                        (long) forType.activityTypeDetail2.intValue(),
                        details
                ));
            }
        }
        else {
            // Fall back to the entry for activities that could not be detected
            ActivityType unknownActivityType = null;
            // The fallback is the first entry with samsungId -1; in the constructor's table that
            // is the first element.
            for (ActivityType candidate : activityTypes) {
                if (candidate.samsungId == -1) {
                    found = true;
                } else {
                    found = false;
                }
                if (found) {
                    unknownActivityType = candidate;
                    break;
                }
            }
            ActivityType unknownType = unknownActivityType;
            // Without a -1 entry the method adds nothing and returns an empty list.
            if (unknownType != null) {
                // Same record pattern as the matched branch, applied to the fallback entry; with
                // the constructor's table its two detail codes are null, so only the BOOLEAN
                // record and field 1200 are produced.
                records.add(HealthRecord.factory.create(
                        userId,
                        dateStart,
                        dateEnd,
                        Source.SAMSUNG,
                        new DataField(
                                unknownType.dynamicType,
                                ValueType.BOOLEAN
                        ),
                        true,
                        details
                ));
                if (unknownType.activityType != null) {
                    records.add(HealthRecord.factory.create(
                            userId,
                            dateStart,
                            dateEnd,
                            Source.SAMSUNG,
                            new DataField(
                                    1200,
                                    ValueType.LONG
                            ),
                            (long) unknownType.activityType.intValue(),
                            details
                    ));
                }
                if (unknownType.activityTypeDetail1 != null) {
                    records.add(HealthRecord.factory.create(
                            userId,
                            dateStart,
                            dateEnd,
                            Source.SAMSUNG,
                            new DataField(
                                    1201,
                                    ValueType.LONG
                            ),
                            (long) unknownType.activityTypeDetail1.intValue(),
                            details
                    ));
                }
                if (unknownType.activityTypeDetail2 != null) {
                    records.add(HealthRecord.factory.create(
                            userId,
                            dateStart,
                            dateEnd,
                            Source.SAMSUNG,
                            new DataField(
                                    1202,
                                    ValueType.LONG
                            ),
                            (long) unknownType.activityTypeDetail2.intValue(),
                            details
                    ));
                }
            }
        }
        return records;
    }

    /**
     * A null argument makes Intrinsics.checkNotNullParameter throw NullPointerException before any
     * field is assigned.
     */
    public ExerciseReader(String accessToken, HealthDataStore healthStore, Date startDate) {
        super();
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(healthStore, "healthDataStore");
        Intrinsics.checkNotNullParameter(startDate, "date");
        this.accessToken = accessToken;
        this.healthStore = healthStore;
        this.startDate = startDate;
        // Each entry's arguments are key, samsungId, activityTypeDetail2, activityTypeDetail1,
        // activityType, dynamicType, in that order, with null marking an absent optional code; the
        // table is built anew for every instance, and entry order matters because lookups stop at
        // the first match.
        this.activityTypes = CollectionsKt.arrayListOf(
                new ActivityType(
                        "Unknown (unable to detect activity)",
                        -1,
                        null,
                        null,
                        104,
                        1114
                ),
                new ActivityType(
                        "Walking",
                        1001,
                        305,
                        205,
                        105,
                        1115
                ),
                new ActivityType(
                        "Running",
                        1002,
                        306,
                        206,
                        106,
                        1116
                ),
                new ActivityType(
                        "Aerobics",
                        12001,
                        null,
                        212,
                        104,
                        1114
                ),
                new ActivityType(
                        "Badminton",
                        6003,
                        346,
                        211,
                        104,
                        1114
                ),
                new ActivityType(
                        "Baseball",
                        2001,
                        null,
                        211,
                        104,
                        1114
                ),
                new ActivityType(
                        "Basketball",
                        4003,
                        343,
                        211,
                        104,
                        1114
                ),
                new ActivityType(
                        "Mountain biking",
                        13004,
                        307,
                        207,
                        107,
                        1117
                ),
                new ActivityType(
                        "Road biking",
                        11007,
                        307,
                        207,
                        107,
                        1117
                ),
                new ActivityType(
                        "Stationary biking",
                        15003,
                        307,
                        207,
                        107,
                        1117
                ),
                new ActivityType(
                        "Boxing",
                        7002,
                        350,
                        213,
                        104,
                        1114
                ),
                new ActivityType(
                        "Circuit training",
                        10007,
                        null,
                        212,
                        104,
                        1114
                ),
                new ActivityType(
                        "Cricket",
                        2003,
                        null,
                        211,
                        106,
                        1116
                ),
                new ActivityType(
                        "Dancing",
                        8002,
                        327,
                        216,
                        104,
                        1114
                ),
                new ActivityType(
                        "Football (American)",
                        4006,
                        349,
                        211,
                        106,
                        1116
                ),
                new ActivityType(
                        "Football (Soccer)",
                        4004,
                        340,
                        211,
                        106,
                        1116
                ),
                new ActivityType(
                        "Golf",
                        3001,
                        348,
                        211,
                        105,
                        1115
                ),
                new ActivityType(
                        "Handball",
                        4005,
                        341,
                        211,
                        104,
                        1114
                ),
                new ActivityType(
                        "Hiking",
                        13001,
                        324,
                        205,
                        105,
                        1115
                ),
                new ActivityType(
                        "Hockey",
                        4001,
                        null,
                        211,
                        105,
                        1115
                ),
                new ActivityType(
                        "Horseback riding",
                        11005,
                        329,
                        216,
                        107,
                        1117
                ),
                new ActivityType(
                        "Jumping rope",
                        10001,
                        null,
                        212,
                        104,
                        1114
                ),
                new ActivityType(
                        "Kayaking",
                        14007,
                        null,
                        214,
                        104,
                        1114
                ),
                new ActivityType(
                        "Mixed martial arts",
                        7003,
                        null,
                        213,
                        104,
                        1114
                ),
                new ActivityType(
                        "Pilates",
                        9001,
                        null,
                        212,
                        104,
                        1114
                ),
                new ActivityType(
                        "Racquetball",
                        6005,
                        null,
                        211,
                        104,
                        1114
                ),
                new ActivityType(
                        "Rock climbing",
                        13002,
                        null,
                        216,
                        105,
                        1115
                ),
                new ActivityType(
                        "Rugby",
                        4002,
                        null,
                        211,
                        104,
                        1114
                ),
                new ActivityType(
                        "Inline skating (rollerblading)",
                        64,
                        328,
                        216,
                        104,
                        1114
                ),
                new ActivityType(
                        "Skiing",
                        16008,
                        330,
                        215,
                        107,
                        1117
                ),
                new ActivityType(
                        "Back-country skiing",
                        16009,
                        333,
                        215,
                        107,
                        1117
                ),
                new ActivityType(
                        "Cross-country skiing",
                        16001,
                        333,
                        215,
                        107,
                        1117
                ),
                new ActivityType(
                        "Downhill skiing",
                        16008,
                        330,
                        215,
                        107,
                        1117
                ),
                new ActivityType(
                        "Kite skiing",
                        16007,
                        330,
                        215,
                        107,
                        1117
                ),
                new ActivityType(
                        "Roller skiing",
                        11009,
                        330,
                        215,
                        107,
                        1117
                ),
                new ActivityType(
                        "Squash",
                        6001,
                        null,
                        211,
                        104,
                        1114
                ),
                new ActivityType(
                        "Swimming",
                        14001,
                        321,
                        214,
                        104,
                        1114
                ),
                new ActivityType(
                        "Swimming (swimming pool)",
                        14002,
                        321,
                        214,
                        104,
                        1114
                ),
                new ActivityType(
                        "Table tennis (ping pong)",
                        6004,
                        345,
                        211,
                        104,
                        1114
                ),
                new ActivityType(
                        "Tennis",
                        6002,
                        344,
                        211,
                        106,
                        1116
                ),
                new ActivityType(
                        "Volleyball",
                        5001,
                        347,
                        211,
                        104,
                        1114
                ),
                new ActivityType(
                        "Volleyball (beach)",
                        5002,
                        347,
                        211,
                        104,
                        1114
                ),
                new ActivityType(
                        "Yoga",
                        9002,
                        323,
                        212,
                        104,
                        1114
                ),
                new ActivityType(
                        "Archery",
                        11004,
                        null,
                        null,
                        104,
                        1114
                ),
                new ActivityType(
                        "Softball",
                        2002,
                        null,
                        211,
                        106,
                        1116
                )
        );
    }

    /**
     * Immutable description of one exercise type: the Samsung id it matches and the field codes
     * written for it; equality, hashing and text form cover all six fields.
     */
    public static final class ActivityType {
        /**
         * Compared with the parsed exercise type from the store; -1 marks the fallback entry used
         * when nothing else matches.
         */
        public final int samsungId;
        /**
         * Field code of the BOOLEAN record written whenever this entry is selected.
         */
        public final int dynamicType;
        /**
         * Value of the field 1200 record; null means no such record.
         */
        public final Integer activityType;
        /**
         * Label text; not used by the lookup in buildExerciseRecords.
         */
        public final String key;
        /**
         * Value of the field 1201 record; null means no such record.
         */
        public final Integer activityTypeDetail1;
        /**
         * Value of the field 1202 record; null means no such record.
         */
        public final Integer activityTypeDetail2;

        /**
         * Compares all six fields, using Intrinsics.areEqual so a null key or code compares equal
         * to null; the instanceof test makes a null argument return false.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ActivityType)) {
                return false;
            }
            ActivityType third = (ActivityType)obj;
            if (!Intrinsics.areEqual(
                    key,
                    third.key
            ) || samsungId != third.samsungId || !Intrinsics.areEqual(
                    activityTypeDetail2,
                    third.activityTypeDetail2
            ) || !Intrinsics.areEqual(
                    activityTypeDetail1,
                    third.activityTypeDetail1
            ) || !Intrinsics.areEqual(
                    activityType,
                    third.activityType
            ) || dynamicType != third.dynamicType) {
                return false;
            }
            return true;
        }

        /**
         * Parameter order differs from field order: activityTypeDetail2 comes before
         * activityTypeDetail1, so positional arguments must follow this signature; the Integer
         * codes are stored unchecked and may be null.
         */
        public ActivityType(String key, int samsungId, Integer activityTypeDetail2, Integer activityTypeDetail1, Integer activityType, int dynamicType) {
            this.key = key;
            this.samsungId = samsungId;
            this.activityTypeDetail2 = activityTypeDetail2;
            this.activityTypeDetail1 = activityTypeDetail1;
            this.activityType = activityType;
            this.dynamicType = dynamicType;
        }

        /**
         * Folds key, samsungId, activityTypeDetail2, activityTypeDetail1, activityType and
         * dynamicType with multiplier 31, counting null as 0, so objects equal under equals hash
         * alike. Worked example: null key, samsungId 1, null codes and dynamicType 2 give 31, 961,
         * 29791, 923521, then 923523. Int overflow wraps without error.
         */
        @Override
        public int hashCode() {
            int result = 0;
            int hashCode = key != null ? key.hashCode() : 0;
            int number = samsungId;
            int result2 = (hashCode * 31 + number) * 31;
            Integer activityTypeDetail2 = this.activityTypeDetail2;
            result2 = ((result2 + (activityTypeDetail2 != null ? activityTypeDetail2.hashCode() : 0)) * 31);
            if (activityTypeDetail1 != null) {
                result = activityTypeDetail1.hashCode();
            }
            result2 = (result2 + result) * 31;
            result2 = (result2 + (activityType != null ? activityType.hashCode() : 0)) * 31;
            return result2 + dynamicType;
        }

        @Override
        public String toString() {
            // Lists the fields in constructor order, which is also the order hashCode uses.
            return s_2.a(android.support.v4.media.a_2.b("ActivityType(key=")
                    .append(key)
                    .append(", samsungId=")
                    .append(samsungId)
                    .append(", activityTypeDetail2=")
                    .append(activityTypeDetail2)
                    .append(", activityTypeDetail1=")
                    .append(activityTypeDetail1)
                    .append(", activityType=")
                    .append(activityType)
                    .append(", dynamicType="), dynamicType, ")");
        }
    }
}
