/*
 * Receives a list of health records and drops those whose epoch type is either of the two ignored
 * types. It logs how many records remain for the requested data type and hands the remainder to
 * TaskRunner, pairing a wrapper task with a callback keyed by record class and source. Nothing is
 * scheduled when no records remain.
 */
package gfit.sync;

import android.support.v4.media.a_2;

import com.garlerex.connector.sdk.core.Source;
import com.garlerex.connector.sdk.exception.NoCredentialsException;
import com.garlerex.connector.sdk.logger.Logger;
import com.garlerex.connector.sdk.model.data.Epoch;

import tasks.TaskRunner;
import records.HealthRecord;
import app.teldetec.GFitDataReader;
import app.teldetec.RegisterEpochListener;
import sync.IntradayDataCallback;
import sync.IntradayDataWrapper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EpochDataHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * Used only to name the requested data type in the log message.
     */
    public final RegisterEpochListener $epochRequest;

    public EpochDataHandler(RegisterEpochListener registerEpochListener) {
        super(1);
        this.$epochRequest = registerEpochListener;
    }

    @Override
    public Unit invoke(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "data");
        ArrayList arrayList = new ArrayList();
        for (Object next : list) {
            HealthRecord sleepEvent = (HealthRecord) next;
            // Non-null marks a record as excluded; the flag is cleared only when the epoch type
            // matches neither ignored type, so exactly those other records are kept.
            Object excluded = 1;
            if (sleepEvent.getEpochType() != Epoch.EpochTypes.getFirstIgnoredType().getValue() && sleepEvent.getEpochType() != Epoch.EpochTypes.getSecondIgnoredType().getValue()) {
                excluded = null;
            }
            if (excluded == null) {
                arrayList.add(next);
            }
        }
        // The count is taken after filtering, so zero can mean that records arrived but all were
        // of ignored types.
        Logger.verbose(GFitDataReader.INSTANCE.getClass().getSimpleName(), a_2.b("EPOCH ").append(this.$epochRequest.dataType.name()).append("  value retrieved:\n").append(arrayList.size()).toString(), (Throwable) null, 4);
        if (!arrayList.isEmpty()) {
            Source source = Source.GFIT_NATIVE;
            try {
                // Lets the compiler accept the checked catch clause below.
                if (false) {
                    throw (NoCredentialsException) null;
                }
                // The key is HealthRecord's simple name followed directly by the native source's
                // preference key, with no separator.
                String key = HealthRecord.class.getSimpleName() + source.getPrefKey();
                if (!arrayList.isEmpty()) {
                    // The same filtered list goes to both the wrapper task and its callback,
                    // together with the key.
                    TaskRunner.run(new IntradayDataWrapper(arrayList), new IntradayDataCallback(arrayList, key));
                }
            } catch (NoCredentialsException e) {
                Logger.error(IntradayDataWrapper.class.getSimpleName(), e.getMessage(), e);
            }
        }
        return Unit.INSTANCE;
    }
}
