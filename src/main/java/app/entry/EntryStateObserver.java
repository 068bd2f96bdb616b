/*
 * Handles two kinds of observed value for the entry activity, depending on mode. In mode 0, a
 * String is passed to SendBird.init together with the context of the activity's messaging value.
 * In any other mode, an IllegalStateException triggers the activity's handleStateError.
 */
package app.entry;

import androidx.lifecycle.Observer;

import app.chat.CasparMessaging;
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity;
import com.sendbird.android.SendBird;

public final class EntryStateObserver implements Observer {
    public final int mode;
    public final EntryActivity activity;

    public EntryStateObserver(EntryActivity entryActivity, int i) {
        this.mode = i;
        this.activity = entryActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                String it = (String) obj;
                EntryActivity entryActivity = this.activity;
                CasparMessaging messaging = (CasparMessaging) entryActivity.messaging.getValue();
                SendBird.init(it, messaging.getContext());
                return;
            default:
                IllegalStateException error = (IllegalStateException) obj;
                EntryActivity activity = this.activity;
                // A value that is not an IllegalStateException fails the cast above before this
                // call is reached.
                activity.handleStateError();
                return;
        }
    }
}
