package gfit.sync;

import android.support.v4.media.a_2;

import com.garlerex.connector.sdk.core.Source;
import com.garlerex.connector.sdk.exception.NoCredentialsException;
import com.garlerex.connector.sdk.logger.Logger;
import com.garlerex.connector.sdk.model.data.Epoch;

import app.async.AsyncRunner;
import app.epoch.EpochRepository;
import app.epoch.SleepEvent;
import app.teldetec.GFitDataReader;
import app.teldetec.RegisterEpochListener;
import app.upload.EpochBatchCallback;
import app.upload.EpochBatchTask;
import app.upload.EpochUploader;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Filters retrieved sleep events and hands the remaining ones to a batch upload task.
 */
public final class EpochDataHandler extends Lambda implements Function1 {
    public final RegisterEpochListener $epochRequest;

    public EpochDataHandler(RegisterEpochListener registerEpochListener) {
        super(1);
        this.$epochRequest = registerEpochListener;
    }

    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "data");
        ArrayList arrayList = new ArrayList();
        for (Object next : list) {
            SleepEvent sleepEvent = (SleepEvent) next;
            Object excluded = 1;
            // Events of either ignored epoch type are dropped, and all others are kept in order.
            if (sleepEvent.getEpochType() != Epoch.Companion.firstIgnoredType.getId() && sleepEvent.getEpochType() != Epoch.Companion.secondIgnoredType.getId()) {
                excluded = null;
            }
            if (excluded == null) {
                arrayList.add(next);
            }
        }
        Logger.verbose(GFitDataReader.instance.getClass().getSimpleName(), a_2.b("EPOCH ").append(this.$epochRequest.dataType.name()).append("  value retrieved:\n").append(arrayList.size()).toString(), (Throwable) null, 4);
        // When every event was filtered out, only the verbose count is logged.
        if (!arrayList.isEmpty()) {
            Source source = Source.GFIT_NATIVE;
            try {
                // Lets the compiler accept the checked catch clause below.
                if (false) {
                    throw (NoCredentialsException) null;
                }
                // The key joins EpochRepository's simple name with the source's pref key, so each
                // source gets its own key.
                String key = EpochRepository.class.getSimpleName() + source.getPrefKey();
                if (!arrayList.isEmpty()) {
                    // The same filtered list goes to both the task and its callback.
                    AsyncRunner.run(new EpochBatchTask(arrayList), new EpochBatchCallback(arrayList, key));
                }
            } catch (NoCredentialsException e) {
                // Missing credentials are logged under EpochUploader's tag and not rethrown.
                Logger.error(EpochUploader.class.getSimpleName(), e.getMessage(), e);
            }
        }
        return Unit.INSTANCE;
    }
}
