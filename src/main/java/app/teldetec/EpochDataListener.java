/*
 * Turns each incoming Fit data point into HealthRecord objects and calls the listener given at
 * construction exactly once per point with the resulting list. The user id comes from the
 * credential store kept in GFitSession. The point's data type is mapped through FitDataMapper, and
 * each field's value is parsed by the mapped field's value type before one of three record
 * builders is chosen. Parsing failures are logged per field, so one bad field does not drop the
 * others.
 */
package app.teldetec;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.garlerex.connector.sdk.core.Source;
import com.garlerex.connector.sdk.exception.NoCredentialsException;
import com.garlerex.connector.sdk.logger.Logger;
import com.garlerex.connector.sdk.model.data.Epoch;
import com.garlerex.connector.sdk.model.data.ValueType;
import app.credentials.CredentialCodec;
import app.credentials.CredentialStore;
import fitness.mapping.FitDataMapper;
import fields.DataField;
import records.HealthRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class EpochDataListener implements re.b_2 {
    public final DataType dataType;
    public final kotlin.jvm.functions.Function1<Object, kotlin.Unit> listener;

    public EpochDataListener(DataType dataType, kotlin.jvm.functions.Function1<Object, kotlin.Unit> listener) {
        this.dataType = dataType;
        this.listener = listener;
    }

    @Override
    public final void a(DataPoint dataPoint) {
        Logger.logInfo(GFitSession.INSTANCE.getClass().getSimpleName(), "Recieved " + this.dataType.a + " epoch data", null, 4);
        kotlin.jvm.functions.Function1<Object, kotlin.Unit> listener = this.listener;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dataPoint, "result");
        String fieldLog = "";
        // Stays null only when GFitSession has no credential store; a NoCredentialsException sets
        // it to an empty string instead, and processing goes on with that id.
        String userId = null;
        try {
            CredentialStore credentialStore = GFitSession.keychainAssistant;
            if (credentialStore != null) {
                userId = credentialStore.getUserId();
            }
        } catch (NoCredentialsException e) {
            Logger.logException(GFitSession.class.getSimpleName(), e.getMessage(), e);
            userId = "";
        }
        // Without a store, the GFit preference is switched off and the listener is still called,
        // with an empty list.
        if (userId == null) {
            CredentialCodec.INSTANCE.setPreference("GarlerexConnectorPrefGFit", Boolean.FALSE);
            listener.invoke(new ArrayList());
            return;
        }
        ArrayList records = new ArrayList();
        DataType pointType = dataPoint.a.a;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pointType, "dataPoint.dataType");
        DataField mapEpochField = FitDataMapper.instance.mapEpochField(pointType);
        // An unmapped data type skips parsing, so the listener receives an empty list.
        if (mapEpochField != null) {
            ArrayList parsed = new ArrayList();
            DataType fieldsType = dataPoint.a.a;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fieldsType, "dataPoint.dataType");
            for (qe.c_2 field : fieldsType.b) {
                // Concatenating with an empty string turns the field value into text, and every
                // parse call below works from that text.
                String rawValue = "" + dataPoint.i(field);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(field, "field");
                fieldLog = fieldLog + "\n\tField: " + field.a.toString() + " RawValue: " + rawValue;
                try {
                    ValueType valueType = mapEpochField.getValueType();
                    // Ordinal 1 parses a double, and 2 parses a double and truncates it, so "3.9"
                    // becomes 3. Ordinal 3 gives true for any non-empty text, and 5 keeps the text
                    // as it is. Any other ordinal leaves obj null.
                    int ordinal = valueType.ordinal();
                    Object obj = null;
                    if (ordinal == 1) {
                        obj = Double.valueOf(Double.parseDouble(rawValue));
                    } else if (ordinal == 2) {
                        obj = Long.valueOf((long) Double.parseDouble(rawValue));
                    } else if (ordinal == 3) {
                        obj = Boolean.valueOf(rawValue.length() > 0);
                    } else if (ordinal == 5) {
                        obj = rawValue;
                    }
                    // The two aggregated epoch types ignore obj. The first reads the text as a
                    // whole long, so "3.0" throws and that field is skipped. The second builds a
                    // record from the field name and a double, and adds it only when it is not
                    // null.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(mapEpochField, Epoch.EpochTypes.getEpochAggregatedNeg1())) {
                        FitDataMapper fitDataMapper = FitDataMapper.instance;
                        long parsedValue = Long.parseLong(rawValue);
                        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                        parsed.addAll(fitDataMapper.buildActivityRecords(userId, parsedValue, new Date(dataPoint.h(timeUnit)), new Date(dataPoint.f(timeUnit))));
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(mapEpochField, Epoch.EpochTypes.getEpochAggregatedNeg2())) {
                        FitDataMapper fitDataMapper2 = FitDataMapper.instance;
                        String fieldName = field.a.toString();
                        TimeUnit timeUnit2 = TimeUnit.MILLISECONDS;
                        HealthRecord buildLocationPoint = fitDataMapper2.buildLocationRecord(userId, fieldName, new Date(dataPoint.h(timeUnit2)), new Date(dataPoint.f(timeUnit2)), Double.parseDouble(rawValue));
                        if (buildLocationPoint != null) {
                            parsed.add(buildLocationPoint);
                        }
                    } else {
                        Source source = Source.GFIT_NATIVE;
                        TimeUnit timeUnit3 = TimeUnit.MILLISECONDS;
                        parsed.add(HealthRecord.Factory.createWithDefaults(HealthRecord.factory, userId, new Date(dataPoint.h(timeUnit3)), new Date(dataPoint.f(timeUnit3)), source, mapEpochField, obj, null, 64));
                    }
                } catch (Exception e2) {
                    Logger.logException(GFitSession.class.getSimpleName(), "Error parsing values:\n\t" + e2.getMessage() + "\n\t" + e2.getCause(), e2);
                }
            }
            records.addAll(parsed);
        }
        listener.invoke(records);
    }
}
