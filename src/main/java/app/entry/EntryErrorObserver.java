/*
 * Passes each observed PatientException's message, together with the activity's root content view,
 * to r0_2.v. It does not check the connected flag the way EntryConditionalErrorObserver does, so
 * every error is handed on whether or not the connection is available. Both mode branches do the
 * same work.
 */
package app.entry;

import android.view.View;

import androidx.lifecycle.Observer;

import base.ActivityContext;
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity;
import com.valnetro.android.patient.io.PatientException;
import com.sendbird.android.r0_2;

public final class EntryErrorObserver implements Observer {
    public final int mode;
    public final EntryActivity activity;

    public EntryErrorObserver(EntryActivity entryActivity, int i) {
        this.mode = i;
        this.activity = entryActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                ActivityContext entryActivity = this.activity;
                // The cast assumes that only PatientException values reach this observer; any
                // other type throws ClassCastException here.
                PatientException it = (PatientException) obj;
                View view = entryActivity.findViewById(android.R.id.content);
                r0_2.v(view, it.getErrorMessage());
                return;
            default:
                PatientException error = (PatientException) obj;
                ActivityContext activity = this.activity;
                View findViewById = activity.findViewById(android.R.id.content);
                r0_2.v(findViewById, error.getErrorMessage());
                return;
        }
    }
}
