/*
 * Turns Google Fit inputs into the connector's HealthRecord and DailyRecord objects, each tagged
 * with Source.GFIT_NATIVE. A table of activity rows, built once in the static block, links each
 * Google Fit activity id to a BOOLEAN DataField and up to three LONG values. buildActivityRecords
 * turns one row into a list of timed records. mapEpochField picks an Epoch field for a DataType,
 * buildLocationRecord picks one for a latitude or longitude code, and buildNutritionRecord picks a
 * Daily field for a nutrient key. Of the static lists, only activityTypes is read inside this
 * class; unmatched inputs give null from the single-record methods and an exception from the
 * activity lookup.
 */
package fitness.mapping;

import androidx.compose.ui.platform.s_2;

import collections.ArrayUtils;

import com.google.android.gms.fitness.data.DataType;
import com.garlerex.connector.module_gfit.data.GFitDataType;
import com.garlerex.connector.sdk.core.Source;
import com.garlerex.connector.sdk.model.data.Daily;
import com.garlerex.connector.sdk.model.data.Epoch;
import com.garlerex.connector.sdk.model.data.ValueType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import records.DailyRecord;
import fields.DataField;
import records.HealthRecord;

/**
 * Has no instance state; every method works only on its arguments and the static lists below, so
 * the shared instance can be used from any caller without setup.
 */
public final class FitDataMapper {
    /**
     * Assigned by the first static initializer, which runs before the static block at the end of
     * the class. A constructor that read the static lists would therefore see them still null; the
     * implicit constructor reads nothing.
     */
    public static final FitDataMapper instance = new FitDataMapper();
    /**
     * Scanned in list order by buildActivityRecords on every call, so its order decides which row
     * wins if two rows ever share a googleId.
     */
    public static final ArrayList<ActivityType> activityTypes;
    /**
     * Holds the eleven DataType values that each have a branch in mapEpochField, so every entry
     * here reaches an assignment there rather than the null result.
     */
    public static final ArrayList<DataType> dataTypes;
    /**
     * Eleven Google Fit type codes; nothing in this class reads this list or pairs it by index
     * with dataTypes.
     */
    public static final ArrayList<GFitDataType> gfitDataTypes;
    /**
     * Fourteen DataType values; DataType.o_2 and DataType.p also appear in dataTypes, so the two
     * lists overlap.
     */
    public static final ArrayList<DataType> aggregateDataTypes;
    /**
     * Fourteen entries, the same count as aggregateDataTypes, though no code here relies on
     * matching positions between them.
     */
    public static final ArrayList<GFitDataType> aggregateGFitDataTypes;

    /**
     * One immutable row of the activity table: key holds the activity's name and googleId the
     * number matched by buildActivityRecords, while the other four values feed the records that
     * method builds.
     */
    public static final class ActivityType {

        public final String key;
        public final int googleId;
        /**
         * Nullable; when null, buildActivityRecords adds no DataField(1202) record.
         */
        public final Integer activityTypeDetail2;
        /**
         * Nullable; when null, the DataField(1201) record is skipped. Many rows set this while
         * leaving activityTypeDetail2 null, for example Aerobics (9).
         */
        public final Integer activityTypeDetail1;
        /**
         * Boxed and null-checked like the details, but every row of the table supplies it, so any
         * matched activity yields its DataField(1200) record.
         */
        public final Integer activityType;
        /**
         * Used to build the BOOLEAN DataField that buildActivityRecords always adds first.
         */
        public final int dynamicType;

        /**
         * Parameter order is detail2, detail1, activityType, so the Biking row (1, 307, 207, 107,
         * 1117) sets activityTypeDetail2=307, activityTypeDetail1=207, activityType=107 and
         * dynamicType=1117.
         */
        public ActivityType(final String key, final int googleId, final Integer activityTypeDetail2,
                            final Integer activityTypeDetail1, final Integer activityType,
                            final int dynamicType) {
            this.key = key;
            this.googleId = googleId;
            this.activityTypeDetail2 = activityTypeDetail2;
            this.activityTypeDetail1 = activityTypeDetail1;
            this.activityType = activityType;
            this.dynamicType = dynamicType;
        }

        /**
         * Returns true at once for the same reference; otherwise all six fields must match, with
         * Objects.equals so two null details count as equal. Null or any other class gives false.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ActivityType) {
                    ActivityType other = (ActivityType) o;
                    if (Objects.equals(this.key, other.key) && this.googleId == other.googleId && Objects.equals(this.activityTypeDetail2, other.activityTypeDetail2) && Objects.equals(this.activityTypeDetail1, other.activityTypeDetail1) && Objects.equals(this.activityType, other.activityType) && this.dynamicType == other.dynamicType) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Folds the six fields in equals order with multiplier 31, a null key or detail counting
         * as 0, so equal rows hash alike. Example: key null, googleId 1, all three Integers null,
         * dynamicType 2 gives 31, then 961, then 29791, then 29791*31+2 = 923523.
         */
        @Override
        public int hashCode() {
            String key = this.key;
            int result = ((key != null ? key.hashCode() : 0) * 31 + this.googleId) * 31;
            Integer value = this.activityTypeDetail2;
            result = (result + (value != null ? value.hashCode() : 0)) * 31;
            value = this.activityTypeDetail1;
            result = (result + (value != null ? value.hashCode() : 0)) * 31;
            value = this.activityType;
            return (result + (value != null ? value.hashCode() : 0)) * 31 + this.dynamicType;
        }

        @Override
        public String toString() {
            // Lists the fields in constructor order, so detail2 is printed before detail1, and
            // ends with dynamicType.
            StringBuilder builder = android.support.v4.media.a_2.b("ActivityType(key=").append(this.key).append(", googleId=").append(this.googleId).append(", activityTypeDetail2=").append(this.activityTypeDetail2).append(", activityTypeDetail1=").append(this.activityTypeDetail1).append(", activityType=").append(this.activityType).append(", dynamicType=");
            return s_2.a(builder, this.dynamicType, ")");
        }
    }

    // Uses the first activity whose Google Fit id matches; one record per non-null mapped value.
    public final List<HealthRecord> buildActivityRecords(String userId, long googleId, Date startTime, Date endTime) {
        // The long id is cast to int before comparing, so only its low 32 bits count: 4294967303
        // becomes 7 and matches Walking. Ids absent from the table, such as 5, 6, 107 or 121, fall
        // through to the exception below.
        for (ActivityType activity : activityTypes) {
            if (activity.googleId == (int) googleId) {
                // A new list is built on each call and only for a matching row.
                ArrayList<HealthRecord> records = new ArrayList<>();

                // Always added first: a BOOLEAN DataField built from dynamicType with value true.
                // For Walking (7) the full result is 1115 true, 1200 105, 1201 205, 1202 305,
                // while In vehicle (0) yields only the first two records.
                records.add(HealthRecord.Factory.createWithDefaults(
                        HealthRecord.factory,
                        userId,
                        startTime,
                        endTime,
                        Source.GFIT_NATIVE,
                        new DataField(activity
                                .dynamicType,
                                ValueType.BOOLEAN),
                                true, null, 64));

                // The records after the first come in the fixed order activityType, detail1,
                // detail2, the reverse of the constructor's order for the details; a caller that
                // reads the list by position relies on this order.
                if (activity.activityType != null) {
                    records.add(HealthRecord.Factory.createWithDefaults(
                            HealthRecord.factory,
                            userId,
                            startTime,
                            endTime,
                            Source.GFIT_NATIVE,
                            new DataField(1200, ValueType.LONG),
                            (long) activity.activityType, null, 64));
                }

                // Rows like Aerobics (9) reach this block with detail1 212 but skip the next one,
                // giving three records.
                if (activity.activityTypeDetail1 != null) {
                    records.add(HealthRecord.Factory.createWithDefaults(
                            HealthRecord.factory,
                            userId,
                            startTime,
                            endTime,
                            Source.GFIT_NATIVE,
                            new DataField(1201, ValueType.LONG),
                            (long) activity.activityTypeDetail1, null, 64));
                }

                // Detail2 is set on the fewest rows; when present, as for Badminton (10, value
                // 346), the list ends with four records.
                if (activity.activityTypeDetail2 != null) {
                    records.add(HealthRecord.Factory.createWithDefaults(
                            HealthRecord.factory,
                            userId,
                            startTime,
                            endTime,
                            Source.GFIT_NATIVE,
                            new DataField(1202, ValueType.LONG),
                            (long) activity.activityTypeDetail2, null, 64));
                }

                // Returns at the first match, so a later row with the same googleId would never be
                // read; the ids in the table are all distinct.
                return records;
            }
        }
        // Reached only when no row matches, including when activityTypes is empty; no partial list
        // is returned.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * Each branch compares with Objects.equals, so a null dataType matches nothing and yields
     * null, as does any type outside dataTypes.
     */
    public final DataField mapEpochField(DataType dataType) {
        DataField dataField = null;

        if (Objects.equals(dataType, DataType.e)) {
            dataField = Epoch.EpochTypes.getEpochDouble1000();
        } else if (Objects.equals(dataType, DataType.f) ||
                Objects.equals(dataType, DataType.D)) {
            // DataType.f and DataType.D both map to the same Epoch field.
            dataField = Epoch.EpochTypes.getEpochAggregatedNeg1();
        } else if (Objects.equals(dataType, DataType.E)) {
            dataField = Epoch.EpochTypes.getEpochBoolean1114();
        } else if (Objects.equals(dataType, DataType.L)) {
            dataField = Epoch.EpochTypes.getEpochLong3028();
        } else if (Objects.equals(dataType, DataType.h)) {
            dataField = Epoch.EpochTypes.getEpochDouble1011();
        } else if (Objects.equals(dataType, DataType.k)) {
            dataField = Epoch.EpochTypes.getEpochLong3000();
        } else if (Objects.equals(dataType, DataType.l)) {
            dataField = Epoch.EpochTypes.getEpochAggregatedNeg2();
        } else if (Objects.equals(dataType, DataType.m)) {
            dataField = Epoch.EpochTypes.getEpochDouble1001();
        } else if (Objects.equals(dataType, DataType.o_2)) {
            dataField = Epoch.EpochTypes.getEpochLong5030();
        } else if (Objects.equals(dataType, DataType.p)) {
            dataField = Epoch.EpochTypes.getEpochDouble5020();
        }


        // A null result means the type has no Epoch mapping, so a caller must check it before
        // building a record from it.
        return dataField;
    }

    public final HealthRecord buildLocationRecord(String userId, String code, Date startTime, Date endTime, double value) {
        DataField dataField;
        // A switch on a String throws NullPointerException when code is null; matching is exact
        // and case-sensitive, so "Latitude" returns null.
        switch (code) {
            case "latitude":
                dataField = Epoch.EpochTypes.getLatitude();
                break;
            case "longitude":
                dataField = Epoch.EpochTypes.getLongitude();
                break;
            default:
                // Unknown codes return null instead of throwing, unlike buildActivityRecords.
                return null;
        }
        // value is passed unchanged as the double for the chosen field, with the same trailing
        // null and 64 as the activity records.
        return HealthRecord.Factory.createWithDefaults(
                HealthRecord.factory,
                userId,
                startTime,
                endTime,
                Source.GFIT_NATIVE,
                dataField,
                value, null, 64);
    }

    public final DailyRecord buildNutritionRecord(String userId, String nutrient, Date date) {
        DataField dataField;
        // Keys must match exactly, dots and underscores included: "fat.total" maps to fatTotal,
        // while "fat_total" or "Fat.total" return null, and a null nutrient throws
        // NullPointerException.
        switch (nutrient) {
            case "potassium":
                dataField = Daily.DailyTypes.potassium;
                break;
            case "vitamin_a":
                dataField = Daily.DailyTypes.vitaminA;
                break;
            case "vitamin_c":
                dataField = Daily.DailyTypes.vitaminC;
                break;
            case "cholesterol":
                dataField = Daily.DailyTypes.cholesterol;
                break;
            case "fat.unsaturated":
                dataField = Daily.DailyTypes.fatUnsaturated;
                break;
            case "fat.total":
                dataField = Daily.DailyTypes.fatTotal;
                break;
            case "fat.trans":
                dataField = Daily.DailyTypes.fatTrans;
                break;
            case "sodium":
                dataField = Daily.DailyTypes.sodium;
                break;
            case "dietary_fiber":
                dataField = Daily.DailyTypes.dietaryFiber;
                break;
            case "protein":
                dataField = Daily.DailyTypes.protein;
                break;
            case "calories":
                dataField = Daily.DailyTypes.calories;
                break;
            case "iron":
                dataField = Daily.DailyTypes.iron;
                break;
            case "sugar":
                dataField = Daily.DailyTypes.sugar;
                break;
            case "carbs.total":
                dataField = Daily.DailyTypes.carbsTotal;
                break;
            case "fat.saturated":
                dataField = Daily.DailyTypes.fatSaturated;
                break;
            case "calcium":
                dataField = Daily.DailyTypes.calcium;
                break;
            default:
                // Sixteen keys are recognised above; any other string ends here with null and no
                // record is built.
                return null;
        }
        // Builds a record for a single date rather than a start and end pair, with trailing
        // arguments null and 32 where the timed records pass null and 64.
        return DailyRecord.Factory.createWithDefaults(
                DailyRecord.factory,
                userId,
                date,
                Source.GFIT_NATIVE,
                dataField,
                nutrient, null, 32);
    }

    static {
        // Runs once at class load, after instance is assigned. Ids ascend from 0 to 122 with gaps
        // at 5, 6, 107 and 121. Some rows differ only in key and id, such as On foot (2) and
        // Unknown (4), so they produce the same records apart from the input times. The four
        // sleep-stage rows, 109 to 112, have no details and each yields two records.
        ActivityType[] activityArray = new ActivityType[]{
                new ActivityType("In vehicle", 0, (Integer) null, (Integer) null, 108, 1118),
                new ActivityType("Biking", 1, 307, 207, 107, 1117),
                new ActivityType("On foot", 2, (Integer) null, (Integer) null, 104, 1114),
                new ActivityType("Still (not moving)", 3, (Integer) null, (Integer) null, 103, 1113),
                new ActivityType("Unknown (unable to detect activity)", 4, (Integer) null, (Integer) null, 104, 1114),
                new ActivityType("Walking", 7, 305, 205, 105, 1115),
                new ActivityType("Running", 8, 306, 206, 106, 1116),
                new ActivityType("Aerobics", 9, (Integer) null, 212, 104, 1114),
                new ActivityType("Badminton", 10, 346, 211, 104, 1114),
                new ActivityType("Baseball", 11, (Integer) null, 211, 104, 1114),
                new ActivityType("Basketball", 12, 343, 211, 104, 1114),
                new ActivityType("Biathlon", 13, 307, 207, 107, 1117),
                new ActivityType("Handbiking", 14, 307, 207, 107, 1117),
                new ActivityType("Mountain biking", 15, 307, 207, 107, 1117),
                new ActivityType("Road biking", 16, 307, 207, 107, 1117),
                new ActivityType("Spinning", 17, 337, 207, 107, 1117),
                new ActivityType("Stationary biking", 18, 307, 207, 107, 1117),
                new ActivityType("Utility biking", 19, 307, 207, 107, 1117),
                new ActivityType("Boxing", 20, 350, 213, 104, 1114),
                new ActivityType("Calisthenics", 21, (Integer) null, 212, 104, 1114),
                new ActivityType("Circuit training", 22, (Integer) null, 212, 104, 1114),
                new ActivityType("Cricket", 23, (Integer) null, 211, 106, 1116),
                new ActivityType("Dancing", 24, 327, 216, 104, 1114),
                new ActivityType("Elliptical", 25, (Integer) null, 212, 104, 1114),
                new ActivityType("Fencing", 26, (Integer) null, 213, 104, 1114),
                new ActivityType("Football (American)", 27, 349, 211, 106, 1116),
                new ActivityType("Football (Australian)", 28, 349, 211, 106, 1116),
                new ActivityType("Football (Soccer)", 29, 340, 211, 106, 1116),
                new ActivityType("Frisbee", 30, (Integer) null, 211, 104, 1114),
                new ActivityType("Gardening", 31, (Integer) null, (Integer) null, 104, 1114),
                new ActivityType("Golf", 32, 348, 211, 105, 1115),
                new ActivityType("Gymnastics", 33, 313, 212, 104, 1114),
                new ActivityType("Handball", 34, 341, 211, 104, 1114),
                new ActivityType("Hiking", 35, 324, 205, 105, 1115),
                new ActivityType("Hockey", 36, (Integer) null, 211, 105, 1115),
                new ActivityType("Horseback riding", 37, 329, 216, 107, 1117),
                new ActivityType("Housework", 38, (Integer) null, (Integer) null, 104, 1114),
                new ActivityType("Jumping rope", 39, (Integer) null, 212, 104, 1114),
                new ActivityType("Kayaking", 40, (Integer) null, 214, 104, 1114),
                new ActivityType("Kettlebell training", 41, (Integer) null, 212, 104, 1114),
                new ActivityType("Kickboxing", 42, (Integer) null, 213, 104, 1114),
                new ActivityType("Kitesurfin", 43, 334, 214, 104, 1114),
                new ActivityType("Martial arts", 44, 351, 213, 104, 1114),
                new ActivityType("Meditation", 45, (Integer) null, (Integer) null, 103, 1113),
                new ActivityType("Mixed martial arts", 46, (Integer) null, 213, 104, 1114),
                new ActivityType("P90X exercises", 47, (Integer) null, 212, 104, 1114),
                new ActivityType("Paragliding", 48, (Integer) null, (Integer) null, 104, 1114),
                new ActivityType("Pilates", 49, (Integer) null, 212, 104, 1114),
                new ActivityType("Polo", 50, (Integer) null, 211, 104, 1114),
                new ActivityType("Racquetball", 51, (Integer) null, 211, 104, 1114),
                new ActivityType("Rock climbing", 52, (Integer) null, 216, 105, 1115),
                new ActivityType("Rowing", 53, 335, 214, 104, 1114),
                new ActivityType("Rowing machine", 54, 335, 214, 104, 1114),
                new ActivityType("Rugby", 55, (Integer) null, 211, 104, 1114),
                new ActivityType("Jogging", 56, (Integer) null, 206, 106, 1116),
                new ActivityType("Running on sand", 57, 306, 206, 106, 1116),
                new ActivityType("Running (treadmill)", 58, 306, 206, 106, 1116),
                new ActivityType("Sailing", 59, 336, 214, 104, 1114),
                new ActivityType("Scuba diving", 60, (Integer) null, 214, 104, 1114),
                new ActivityType("Skateboarding", 61, 328, 216, 106, 1116),
                new ActivityType("Skating", 62, 328, 216, 106, 1116),
                new ActivityType("Cross skating", 63, 328, 216, 106, 1116),
                new ActivityType("Inline skating (rollerblading)", 64, 328, 216, 104, 1114),
                new ActivityType("Skiing", 65, 330, 215, 107, 1117),
                new ActivityType("Back-country skiing", 66, 333, 215, 107, 1117),
                new ActivityType("Cross-country skiing", 67, 333, 215, 107, 1117),
                new ActivityType("Downhill skiing", 68, 330, 215, 107, 1117),
                new ActivityType("Kite skiing", 69, 330, 215, 107, 1117),
                new ActivityType("Roller skiing", 70, 330, 215, 107, 1117),
                new ActivityType("Sledding", 71, (Integer) null, 215, 107, 1117),
                new ActivityType("Sleeping", 72, (Integer) null, (Integer) null, 102, 1112),
                new ActivityType("Snowboarding", 73, 331, 215, 107, 1117),
                new ActivityType("Snowmobile", 74, (Integer) null, 215, 107, 1117),
                new ActivityType("Snowshoeing", 75, (Integer) null, 215, 107, 1117),
                new ActivityType("Squash", 76, (Integer) null, 211, 104, 1114),
                new ActivityType("Stair climbing", 77, 326, 216, 105, 1115),
                new ActivityType("Stair-climbing machine", 78, 326, 216, 105, 1115),
                new ActivityType("Stand-up paddleboarding", 79, (Integer) null, 214, 104, 1114),
                new ActivityType("Strength training", 80, 313, 212, 104, 1114),
                new ActivityType("Surfing", 81, 334, 214, 104, 1114),
                new ActivityType("Swimming", 82, 321, 214, 104, 1114),
                new ActivityType("Swimming (swimming pool)", 83, 321, 214, 104, 1114),
                new ActivityType("Swimming (open water)", 84, 321, 214, 104, 1114),
                new ActivityType("Table tennis (ping pong)", 85, 345, 211, 104, 1114),
                new ActivityType("Team sports", 86, (Integer) null, 211, 104, 1114),
                new ActivityType("Tennis", 87, 344, 211, 106, 1116),
                new ActivityType("Treadmill (walking or running)", 88, 306, 206, 106, 1116),
                new ActivityType("Volleyball", 89, 347, 211, 104, 1114),
                new ActivityType("Volleyball (beach)", 90, 347, 211, 104, 1114),
                new ActivityType("Volleyball (indoor)", 91, 347, 211, 104, 1114),
                new ActivityType("Wakeboarding", 92, (Integer) null, 214, 104, 1114),
                new ActivityType("Walking (fitness)", 93, 305, 205, 105, 1115),
                new ActivityType("Nording walking", 94, 338, 205, 105, 1115),
                new ActivityType("Walking (treadmill)", 95, 305, 205, 105, 1115),
                new ActivityType("Waterpolo", 96, (Integer) null, 214, 104, 1114),
                new ActivityType("Weightlifting", 97, 313, 212, 104, 1114),
                new ActivityType("Wheelchair", 98, (Integer) null, 105, 105, 1115),
                new ActivityType("Windsurfing", 99, 334, 214, 104, 1114),
                new ActivityType("Yoga", 100, 323, 212, 104, 1114),
                new ActivityType("Zumba", 101, 360, 212, 104, 1114),
                new ActivityType("Diving", 102, 322, 214, 104, 1114),
                new ActivityType("Ergometer", 103, (Integer) null, 212, 107, 1117),
                new ActivityType("Ice skating", 104, 332, 216, 104, 1114),
                new ActivityType("Indoor skating", 105, 328, 216, 106, 1116),
                new ActivityType("Curling", 106, 211, 211, 104, 1114),
                new ActivityType("Other (unclassified fitness activity)", 108, (Integer) null, (Integer) null, 104, 1114),
                new ActivityType("Light sleep", 109, (Integer) null, (Integer) null, 102, 2005),
                new ActivityType("Deep sleep", 110, (Integer) null, (Integer) null, 102, 2003),
                new ActivityType("REM sleep", 111, (Integer) null, (Integer) null, 102, 2002),
                new ActivityType("Awake (during sleep cycle)", 112, (Integer) null, (Integer) null, 103, 2006),
                new ActivityType("Crossfit", 113, 313, 212, 104, 1114),
                new ActivityType("HIIT", 114, (Integer) null, 212, 104, 1114),
                new ActivityType("Interval Training", 115, (Integer) null, 216, 104, 1114),
                new ActivityType("Walking (stroller)", 116, (Integer) null, 205, 105, 1115),
                new ActivityType("Elevator", 117, (Integer) null, (Integer) null, 103, 1113),
                new ActivityType("Escalator", 118, (Integer) null, (Integer) null, 103, 1113),
                new ActivityType("Archery", 119, (Integer) null, (Integer) null, 104, 1114),
                new ActivityType("Softball", 120, (Integer) null, 211, 106, 1116),
                new ActivityType("Guided Breathing", 122, (Integer) null, 323, 103, 1113)
        };
        // buildActivityRecords scans activityTypes in list order, taking the first row whose
        // googleId matches.
        activityTypes = ArrayUtils.toArrayList(activityArray);
        // The same eleven types that mapEpochField branches on, listed in a different order from
        // those branches.
        DataType[] dataTypeArray = new DataType[]{DataType.k, DataType.e, DataType.h, DataType.f, DataType.m, DataType.L, DataType.l, DataType.E, DataType.D, DataType.o_2, DataType.p};
        dataTypes = ArrayUtils.toArrayList(dataTypeArray);
        // Eleven entries, matching the count of dataTypes; no code in this class reads them.
        GFitDataType[] gFitDataTypeArray = new GFitDataType[]{GFitDataType.TYPE_HEART_RATE_BPM, GFitDataType.TYPE_STEP_COUNT_DELTA, GFitDataType.TYPE_CALORIES_EXPENDED, GFitDataType.TYPE_ACTIVITY_SEGMENT, GFitDataType.TYPE_DISTANCE_DELTA, GFitDataType.TYPE_HEART_POINTS, GFitDataType.TYPE_LOCATION_SAMPLE, GFitDataType.TYPE_MOVE_MINUTES, GFitDataType.TYPE_WORKOUT_EXERCISE, GFitDataType.TYPE_HEIGHT, GFitDataType.TYPE_WEIGHT};
        gfitDataTypes = ArrayUtils.toArrayList(gFitDataTypeArray);
        DataType[] aggregateDataTypeArray = new DataType[]{DataType.i, DataType.A, DataType.K, DataType.J, DataType.M, DataType.N, DataType.o_2, DataType.p, DataType.C, DataType.O, DataType.F, DataType.U, DataType.I, DataType.g};
        aggregateDataTypes = ArrayUtils.toArrayList(aggregateDataTypeArray);
        // TYPE_HEART_POINTS, TYPE_HEIGHT and TYPE_WEIGHT appear both here and in gfitDataTypes.
        GFitDataType[] aggregateGFitDataTypeArray = new GFitDataType[]{GFitDataType.TYPE_ESTIMATED_BMR, GFitDataType.TYPE_BODY_FAT_PERCENTAGE, GFitDataType.AGGREGATE_CALORIES_EXPENDED, GFitDataType.AGGREGATE_DISTANCE_DELTA, GFitDataType.AGGREGATE_HEART_RATE_SUMMARY, GFitDataType.TYPE_HEART_POINTS, GFitDataType.TYPE_HEIGHT, GFitDataType.TYPE_WEIGHT, GFitDataType.TYPE_HYDRATION, GFitDataType.AGGREGATE_LOCATION_BOUNDING_BOX, GFitDataType.AGGREGATE_MOVE_MINUTES, GFitDataType.AGGREGATE_NUTRITION_SUMMARY, GFitDataType.AGGREGATE_STEP_COUNT_DELTA, GFitDataType.TYPE_SLEEP_SEGMENT};
        aggregateGFitDataTypes = ArrayUtils.toArrayList(aggregateGFitDataTypeArray);
    }


}
