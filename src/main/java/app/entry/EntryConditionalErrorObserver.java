/*
 * Watches for PatientException values and hands the activity's root content view and the error's
 * message to r0_2.z. If the activity's connected flag is false, the error is dropped. The mode
 * field picks a branch, but both branches do the same work.
 */
package app.entry;

import android.view.View;

import androidx.lifecycle.Observer;

import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity;
import com.valnetro.android.patient.io.PatientException;
import com.sendbird.android.r0_2;

public final class EntryConditionalErrorObserver implements Observer {
    /**
     * Selects the branch in onChanged; 0 and every other value behave alike.
     */
    public final int mode;
    public final EntryActivity activity;

    public EntryConditionalErrorObserver(EntryActivity entryActivity, int i) {
        this.mode = i;
        this.activity = entryActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                EntryActivity entryActivity = this.activity;
                PatientException it = (PatientException) obj;
                // Errors are only shown while the connection is available
                if (entryActivity.connected) {
                    // android.R.id.content is the activity's root content view, which is passed on
                    // with the message.
                    View findViewById = entryActivity.findViewById(android.R.id.content);
                    r0_2.z(findViewById, it.getErrorMessage());
                    return;
                }
                return;
            default:
                EntryActivity activity = this.activity;
                PatientException error = (PatientException) obj;
                if (activity.connected) {
                    View findViewById2 = activity.findViewById(android.R.id.content);
                    r0_2.z(findViewById2, error.getErrorMessage());
                    return;
                }
                return;
        }
    }
}
