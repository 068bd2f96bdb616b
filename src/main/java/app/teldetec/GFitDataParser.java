/*
 * Turns a health-data read response into SDK records. parseResponse first stores the given
 * credential store in the static provider field. It then passes each non-empty top-level data set,
 * followed by every data set inside each bucket, to parseDataSet. parseDataSet gets a user id from
 * provider, maps each point's data type to a DataField for the event type, and converts each
 * field's raw text to that field's value type. It then builds daily or time-ranged records and
 * attaches Details from buildDetails. buildDetails and the record branches also advance counters
 * held on Logger, DailyRecord and HealthRecord.
 */
package app.teldetec;

import android.annotation.SuppressLint;
import android.view.ViewConfiguration;

import androidx.compose.material.h4_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider;
import com.garlerex.connector.sdk.core.Source;
import com.garlerex.connector.sdk.exception.NoCredentialsException;
import com.garlerex.connector.sdk.logger.Logger;
import com.garlerex.connector.sdk.model.Details;
import com.garlerex.connector.sdk.model.data.Daily;
import com.garlerex.connector.sdk.model.data.Epoch;
import com.garlerex.connector.sdk.model.data.Generation;
import com.garlerex.connector.sdk.model.data.Trustworthiness;
import com.garlerex.connector.sdk.model.data.ValueType;

import logging.DefaultLogTarget;

import app.credentials.CredentialCodec;
import app.credentials.CredentialStore;
import fitness.mapping.FitDataMapper;
import records.DailyRecord;
import fields.DataField;
import records.HealthRecord;
import records.SleepEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

/**
 * Converts Google Fit read results into SDK data records.
 */
@SuppressLint("StaticFieldLeak")
public final class GFitDataParser {

    /**
     * The shared instance that the methods below call into, for example instance.parseDataSet and
     * instance.buildDetails.
     */
    public static final GFitDataParser instance = new GFitDataParser();
    /**
     * Written by parseResponse on every call and read by parseDataSet. A direct call to
     * parseDataSet therefore uses whatever store the last parseResponse left here, or null if
     * there was none.
     */
    public static CredentialStore provider;

    /**
     * Derives generation and trustworthiness of a data point from its data source.
     */
    public final Details buildDetails(DataPoint dataPoint) {
        // Becomes true when any of three strings from dataPoint.g() (f_4, e and f()) contains
        // "user_input" or "from_user_input_activities_local". The match is case-sensitive because
        // ignoreCase is false.
        boolean entry = false;
        try {
            String dataSourceName = dataPoint.g().f_4;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dataSourceName, "dataPoint.originalDataSource.streamIdentifier");
            boolean z = true;
            if (!kotlin.text.StringsKt.contains(dataSourceName, "user_input", false)) {
                String dataSourceId = dataPoint.g().f_4;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dataSourceId, "dataPoint.originalDataSource.streamIdentifier");
                if (!kotlin.text.StringsKt.contains(dataSourceId, "from_user_input_activities_local", false)) {
                    String nameX = dataPoint.g().e;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nameX, "dataPoint.originalDataSource.streamName");
                    if (!kotlin.text.StringsKt.contains(nameX, "user_input", false)) {
                        String nameY = dataPoint.g().e;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nameY, "dataPoint.originalDataSource.streamName");
                        if (!kotlin.text.StringsKt.contains(nameY, "from_user_input_activities_local", false)) {
                            String nameZ = dataPoint.g().f();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nameZ, "dataPoint.originalDataSource.toDebugString()");
                            if (!kotlin.text.StringsKt.contains(nameZ, "user_input", false)) {
                                String nameA = dataPoint.g().f();
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nameA, "dataPoint.originalDataSource.toDebugString()");
                                if (!kotlin.text.StringsKt.contains(nameA, "from_user_input_activities_local", false)) {
                                    z = false;
                                }
                            }
                        }
                    }
                }
            }
            // The chain sets z to false only when all six checks fail, so a single match anywhere
            // marks the point as user entered.
            entry = z;
        } catch (Throwable th) {
            // without readable source info the point counts as not user-entered
        }

        // Accuracy and confidence are read on their own so that a failing read leaves them null
        // without affecting the rest of the method. They are used only in the log message.
        qe.g_2 accuracy = null;
        try {
            accuracy = dataPoint.i(qe.c_2.n);
        } catch (Throwable ignored) {
        }

        qe.g_2 confidence = null;
        try {
            confidence = dataPoint.i(qe.c_2.f);
        } catch (Throwable ignored) {
        }

        FitDataMapper mapper = FitDataMapper.instance;
        qe.a_2 dataSource = dataPoint.a;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dataSource, "dataPoint.dataSource");
        // With entry false, the source comes from dataSource.b. A value of 0 gives tracker if
        // dataSource.d and its a are non-null, otherwise manualEntry. A value of 1 gives
        // smartphone if a device is present, otherwise thirdParty. Any other value gives null. For
        // example, b = 1 with d null yields thirdParty.
        Generation source;
        if (!entry) {
            int sourceType = dataSource.b;
            if (sourceType == 0) {
                qe.h_2 device = dataSource.d;
                source = (device == null ? null : device.a) == null ? Generation.manualEntry : Generation.tracker;
            } else if (sourceType == 1) {
                qe.h_2 device = dataSource.d;
                source = (device == null ? null : device.a) == null ? Generation.thirdParty : Generation.smartphone;
            } else {
                source = null;
            }
        } else {
            source = Generation.manualEntry;
        }
        // Example message: the stream name e followed by "::Accuracy->null|Confidence->null" when
        // neither value could be read.
        String message = dataSource.e + "::Accuracy->" + accuracy + "|Confidence->" + confidence;

        // control-flow counters shared with Logger
        int counter = Logger.flowCounter;
        // Each step keeps Logger.flowState and Logger.flowCounter in the range 0..127 by taking
        // the result modulo 128.
        int first = counter + 101;
        Logger.flowState = first % 128;
        int firstParity = first % 2;
        int second = counter + 91;
        int state = second % 128;
        Logger.flowState = state;
        int secondParity = second % 2;
        // When Logger.tagSource is null, a DefaultLogTarget stands in. Only its simple class name
        // is used, as the log tag. The fallback is not stored back on Logger.
        Object tagSource = Logger.tagSource;
        if (tagSource == null) {
            tagSource = new DefaultLogTarget();
            state += 47;
            Logger.flowCounter = state % 128;
            int thirdParity = state % 2;
        }
        String tag = tagSource.getClass().getSimpleName();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        Logger.resolveString((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 126, null, null,
                "")
                .intern();
        // Logs the source and quality summary at level 4 under the tag chosen above.
        Logger.log(4, tag, message, null);
        int check = Logger.flowCounter + 89;
        Logger.flowState = check % 128;
        // Details are returned only when Logger.flowCounter + 89 is even. Otherwise throw null
        // raises a NullPointerException, which the record-building paths in parseDataSet catch and
        // log.
        if (check % 2 == 0) {
            // Device, app and automated sources map to plausible, manual sources map to unlikely,
            // and a null source leaves trustworthiness null.
            Trustworthiness trustworthiness = null;
            if (source != null) {
                switch (source) {
                    case smartphone:
                    case tracker:
                    case thirdParty:
                    case automatedMeasurement:
                        trustworthiness = Trustworthiness.plausible;
                        break;
                    case manualEntry:
                    case manualMeasurement:
                        trustworthiness = Trustworthiness.unlikely;
                        break;
                    default:
                        trustworthiness = null;
                        break;
                }
            }
            return new Details(source, trustworthiness, null, 4);
        }
        throw null;
    }

    /**
     * Converts the data points of a data set into records for the given event type.
     */
    public final List<SleepEvent> parseDataSet(
        DataSet dataset,
        ScheduledGFitDataProvider.EventType eventType
    ) {
        // Both arguments must be non-null. A null argument throws here before any work is done.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataset, "dataset");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventType, "eventType");
        List<SleepEvent> healthRecords = new ArrayList<>();

        // A NoCredentialsException is logged and turns the id into an empty string, so parsing
        // continues. A null provider, or a provider that returns null, ends the call below.
        String userId;
        try {
            userId = provider != null ? provider.getUserId() : null;
        } catch (NoCredentialsException e) {
            Logger.error(GFitDataParser.class.getSimpleName(), e.getMessage(), e);
            userId = "";
        }
        if (userId == null) {
            // Without a user id, Boolean.FALSE is written under the preference key shown and a new
            // empty list is returned. This write happens on every such call, including one per
            // bucket data set.
            CredentialCodec.instance.put("GarlerexConnectorPrefGFit", Boolean.FALSE);
            return new ArrayList<>();
        }

        // For a non-empty set, logs a summary in the form processDataSet::<type
        // a>::<eventType>::<source f_4>::<point count>::.
        if (!((Collection) dataset.g()).isEmpty()) {
            StringBuilder message = android.support.v4.media.a_2.b("processDataSet::");
            DataType dataType = dataset.b.a;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dataType, "dataset.dataType");
            StringBuilder withType = message.append(dataType.a).append("::").append(eventType).append("::");
            qe.a_2 dataSource = dataset.b;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dataSource, "dataset.dataSource");
            StringBuilder withSource = withType.append(dataSource.f_4).append("::").append(dataset.g().size()).append("::");
            Logger.debug(
                GFitDataParser.class.getSimpleName(),
                withSource.toString(),
                null, 4
            );
        }
        // Gains one line for each field whose raw text could not be converted to a value.
        String rawErrorValues = "";
        for (DataPoint dataPoint : (Iterable<DataPoint>) dataset.g()) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dataPoint, "dataPoint");
            DataType pointType = dataPoint.a.a;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pointType, "dataPoint.dataType");
            DataField dataField = null;
            // Ordinal 0 takes its field from mapEpochField and ordinal 1 from the table below. Any
            // other ordinal throws NoWhenBranchMatchedException outside the per-field try, which
            // ends the whole call. A type that matches no entry leaves dataField null.
            int ordinal = eventType.ordinal();
            if (ordinal == 0) {
                dataField = FitDataMapper.instance.mapEpochField(pointType);
            } else if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            } else {
                FitDataMapper mapper = FitDataMapper.instance;
                if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.F)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyLong1114;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.i)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyLong1015;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.I)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyLong1000;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.e)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyLongNeg1000;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.J)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyDouble1001;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.K)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyLong1010;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.h)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyLongNeg1010;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.N)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyLong3000;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.k)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyLongNeg3000;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.L)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyLong3028;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.O)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyAggregatedNeg1;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.A)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyLong5025;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.p)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyDouble5020;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.o_2)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyLong5030;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.U)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyAggregatedNeg2;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(pointType, DataType.C)) {
                    Objects.requireNonNull(Daily.Companion);
                    dataField = Daily.DailyTypes.dailyDouble5043;
                }
            }
            DataType fieldsType = dataPoint.a.a;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fieldsType, "dataPoint.dataType");
            // Every field of the point's data type is handled on its own. rawValue is built by
            // string concatenation, so a null reading becomes the text "null".
            for (qe.c_2 field : fieldsType.b) {
                String rawValue = "" + dataPoint.i(field);
                // The try covers one field, so a failure is logged and the loop moves on to the
                // next field and point.
                try {
                    ValueType fieldType = dataField != null ? dataField.getValueType() : null;
                    Object value = null;

                    if (fieldType != null) {
                        // Case 1 parses a double. Case 2 parses a double and truncates it, so
                        // "12.9" becomes 12. Case 3 is true for any non-empty text, "0" and "null"
                        // included. Case 4 keeps the text as is. Any other case, or a null
                        // dataField, leaves value null. Text that is not numeric throws
                        // NumberFormatException in cases 1 and 2, which is caught below.
                        switch (ValueTypeSwitchMap.$SwitchMap$com$garlerex$connector$sdk$model$data$ValueType[fieldType.ordinal()]) {
                            case 1: {
                                value = Double.parseDouble(rawValue);
                                break;
                            }
                            case 2: {
                                value = (long) Double.parseDouble(rawValue);
                                break;
                            }
                            case 3: {
                                value = rawValue.length() > 0;
                                break;
                            }
                            case 4: {
                                value = rawValue;
                                break;
                            }
                        }
                    }
                    // A null value only records the failure here. The branches below still run and
                    // may build a record whose value is null.
                    if (value == null) {
                        String fieldName = String.valueOf(dataField);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(field, "field");
                        rawErrorValues += "\nUNABLE TO PARSE TO " + fieldName + ": \tField: " + field.a.toString() + " RawValue: " + rawValue;
                    }

                    // Ordinal 1 builds daily records. Ordinal 0 falls to the else-if further down
                    // and builds time-ranged records. A null dataField builds nothing for either.
                    int eventOrdinal = eventType.ordinal();
                    if (eventOrdinal != 0) {
                        if (eventOrdinal == 1 && dataField != null) {
                            Objects.requireNonNull(Daily.Companion);
                            if (kotlin.jvm.internal.Intrinsics.areEqual(dataField, Daily.DailyTypes.dailyAggregatedNeg2)) {
                                // The nutrition record takes the value as text and a day derived
                                // from the point's start time in milliseconds. A null result is
                                // skipped.
                                DailyRecord record = FitDataMapper.instance.buildNutritionRecord(
                                    userId,
                                    String.valueOf(value),
                                    h4_2.l(new Date(dataPoint.h(TimeUnit.MILLISECONDS)))
                                );
                                if (record != null) {
                                    Details details = instance.buildDetails(dataPoint);
                                    int next = DailyRecord.flowCounter + 89;
                                    int state = next % 128;
                                    DailyRecord.flowState = state;
                                    boolean trap = next % 2 != 0;
                                    record.details = details;
                                    // control-flow guards: a wrong counter parity fails this value
                                    if (trap) {
                                        int failure = 19 / 0;
                                    }
                                    // The second guard lets the record through only when (state +
                                    // 11) is odd. Otherwise the division throws
                                    // ArithmeticException, which is caught and logged, and the
                                    // record is not added even though its details were already
                                    // set.
                                    state += 11;
                                    DailyRecord.flowCounter = state % 128;
                                    int parityMark = state % 2 == 0 ? 72 : 25;
                                    if (parityMark != 25) {
                                        int failure = 79 / 0;
                                    }
                                    healthRecords.add(record);
                                }
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(dataField, Daily.DailyTypes.dailyLong5030)) {
                                // This field is stored as the raw number times 100, truncated to a
                                // long. For example, "1.25" becomes 125. Text that is not numeric
                                // throws and is caught below.
                                healthRecords.add(DailyRecord.factory.create(
                                    userId,
                                    h4_2.l(new Date(dataPoint.h(TimeUnit.MILLISECONDS))),
                                    Source.GFIT_NATIVE,
                                    dataField,
                                    (long)(100 * Double.parseDouble(rawValue)),
                                    instance.buildDetails(dataPoint)
                                ));
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(dataField, Daily.DailyTypes.dailyLongNeg1010) ||
                                kotlin.jvm.internal.Intrinsics.areEqual(dataField, Daily.DailyTypes.dailyLongNeg1000) ||
                                kotlin.jvm.internal.Intrinsics.areEqual(dataField, Daily.DailyTypes.dailyLongNeg3000)
                            ) {
                                // Negative-coded fields become time-ranged HealthRecords whose
                                // DataField value is negated, so -5 would become 5. The end time
                                // converts dataPoint.b from nanoseconds, so 1,500,000,000 ns
                                // becomes 1,500 ms.
                                healthRecords.add(HealthRecord.factory.create(
                                    userId,
                                    new Date(dataPoint.h(TimeUnit.MILLISECONDS)),
                                    new Date(TimeUnit.MILLISECONDS.convert(dataPoint.b, TimeUnit.NANOSECONDS)),
                                    Source.GFIT_NATIVE,
                                    new DataField(dataField.getValue() * -1, dataField.getValueType()),
                                    value,
                                    instance.buildDetails(dataPoint)
                                ));
                            } else {
                                // Any other daily field becomes a DailyRecord keyed by the day
                                // derived from the start time, holding the converted value.
                                healthRecords.add(DailyRecord.factory.create(
                                    userId,
                                    h4_2.l(new Date(dataPoint.h(TimeUnit.MILLISECONDS))),
                                    Source.GFIT_NATIVE,
                                    dataField,
                                    value,
                                    instance.buildDetails(dataPoint)
                                ));
                            }
                        }
                    } else if (dataField != null) {
                        Objects.requireNonNull(Epoch.EpochTypes);
                        if (kotlin.jvm.internal.Intrinsics.areEqual(dataField, Epoch.EpochTypes.getEpochAggregatedNeg1())) {
                            // The raw text must be a whole number for Long.parseLong. "3.0" or
                            // "null" throws and is caught below. The mapper can return several
                            // records, and all of them are added.
                            healthRecords.addAll(FitDataMapper.instance.buildActivityRecords(
                                userId,
                                Long.parseLong(rawValue),
                                new Date(dataPoint.h(TimeUnit.MILLISECONDS)),
                                new Date(TimeUnit.MILLISECONDS.convert(dataPoint.b, TimeUnit.NANOSECONDS))
                            ));
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(dataField, Epoch.EpochTypes.getEpochAggregatedNeg2())) {
                            FitDataMapper mapper = FitDataMapper.instance;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(field, "field");
                            // The field's name from field.a and its numeric value are passed on
                            // together with the point's time range. A null result adds nothing.
                            HealthRecord locationRecord = mapper.buildLocationRecord(
                                userId,
                                field.a.toString(),
                                new Date(dataPoint.h(TimeUnit.MILLISECONDS)),
                                new Date(TimeUnit.MILLISECONDS.convert(dataPoint.b, TimeUnit.NANOSECONDS)),
                                Double.parseDouble(rawValue)
                            );
                            if (locationRecord != null) {
                                Details details = instance.buildDetails(dataPoint);
                                // This path advances HealthRecord.flowState and flowCounter modulo
                                // 128 but has no guard, so a non-null location record is always
                                // added.
                                int next = HealthRecord.flowCounter + 35;
                                int state = HealthRecord.flowState = next % 128;
                                int parity = next % 2;
                                locationRecord.details = details;
                                int after = state + 11;
                                HealthRecord.flowCounter = after % 128;
                                int afterParity = after % 2;
                                healthRecords.add(locationRecord);
                            }
                        } else {
                            // Any other epoch field becomes one HealthRecord spanning the point's
                            // start and end times and holding the converted value.
                            healthRecords.add(HealthRecord.factory.create(
                                userId,
                                new Date(dataPoint.h(TimeUnit.MILLISECONDS)),
                                new Date(TimeUnit.MILLISECONDS.convert(dataPoint.b, TimeUnit.NANOSECONDS)),
                                Source.GFIT_NATIVE,
                                dataField,
                                value,
                                instance.buildDetails(dataPoint)
                            ));
                        }
                    }
                } catch (Exception e2) {
                    // Logs both the message and the cause of the failure for this single field.
                    Logger.error(GFitDataParser.class.getSimpleName(), "Error parsing values:\n\t" + e2.getMessage() + "\n\t" + e2.getCause(), e2);
                }
            }
        }
        // Returns a new mutable list that the caller owns.
        return healthRecords;
    }

    /**
     * Parses the data sets and buckets of a read response.
     */
    public final List<SleepEvent> parseResponse(
        CredentialStore credentialStore,
        se.b_2 response,
        ScheduledGFitDataProvider.EventType eventType
    ) {
        // Only eventType is checked. credentialStore may be null and is stored as provider before
        // the response is checked, so even a null response replaces the stored provider.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventType, "eventType");
        provider = credentialStore;
        List<SleepEvent> records = new ArrayList<>();
        // A null response yields a new empty list.
        if (response == null) return new ArrayList<>();

        // response.a is cast to se.c_2. Its a, c and b hold the data-set list, bucket list and
        // Status, as their declared types show.
        se.c_2 result = (se.c_2) response.a;
        List<DataSet> dataSets = result.a;
        List<Bucket> buckets = result.c;
        Status status = result.b;

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dataSets, "dataSets");
        // Top-level data sets are parsed first and bucket data sets second, so the returned list
        // keeps that order.
        if (!dataSets.isEmpty()) {
            Logger.info(
                GFitDataParser.class.getSimpleName(), "Parsing " + eventType.name() + " datasets. status >> " + status, null, 4
            );
            for (DataSet dataSet : dataSets) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dataSet, "dataset");
                // Empty top-level sets are skipped before parseDataSet is called.
                if (!((Collection) dataSet.g()).isEmpty()) {
                    Logger.info(
                        instance.getClass().getSimpleName(),
                        "Parsing " + dataSet.b.a + " values. count >> " + dataSet.g().size(),
                        null, 4
                    );
                    records.addAll(instance.parseDataSet(dataSet, eventType));
                }
            }
        }

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(buckets, "buckets");
        if (!buckets.isEmpty()) {
            Logger.info(
                GFitDataParser.class.getSimpleName(), "Parsing " + eventType.name() + " buckets. status >> " + status, null, 4
            );
            for (Bucket bucket : buckets) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bucket, "bucket");
                Iterable bucketDataSets = bucket.e;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bucketDataSets, "bucket.dataSets");
                for (DataSet bucketDataSet : (Iterable<DataSet>) bucketDataSets) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bucketDataSet, "dataset");
                    if (!((Collection) bucketDataSet.g()).isEmpty()) {
                        Logger.info(
                            instance.getClass().getSimpleName(),
                            "Parsing  " + bucketDataSet.b.a + " values. count >> " + bucketDataSet.g().size(),
                            null, 4
                        );
                    }
                    // Every bucket data set reaches parseDataSet, empty ones included. An empty
                    // set yields no records but still repeats the user-id lookup and the
                    // preference write when no id is found.
                    records.addAll(instance.parseDataSet(bucketDataSet, eventType));
                }
            }
        }
        return records;
    }
}
