/*
 * Reacts to observed changes for the entry screen in one of two modes chosen at construction. Mode
 * 0 takes a Boolean; when it is true, it starts LoginActivity as a fresh task. Any other mode
 * takes a ConnectionModel and keeps the activity's connected flag, its loading indicator and its
 * stored bottom bar in step with the status. The error observers read the connected flag written
 * here before they pass an error on.
 */
package app.entry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import app.connectivity.ConnectionModel;
import app.databinding.ActivityEntryBinding;
import com.valnetro.android.patient.features.auth.LoginActivity;
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity;
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.sendbird.android.r0_2;

public final class EntryConnectivityObserver implements Observer {
    /**
     * 0 selects the login redirect; any other value selects connectivity handling.
     */
    public final int mode;
    public final EntryActivity activity;

    public EntryConnectivityObserver(EntryActivity entryActivity, int i) {
        this.mode = i;
        this.activity = entryActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                Activity activity = this.activity;
                Boolean it = (Boolean) obj;
                if (it.booleanValue()) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // NEW_TASK combined with CLEAR_TASK removes the task's existing activities, so
                    // pressing back does not return to the entry screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    return;
                }
                break;
            default:
                EntryActivity entryActivity = this.activity;
                ConnectionModel connection = (ConnectionModel) obj;
                ConnectivityStatus status = connection.status;
                switch (status) {
                    case AVAILABLE:
                        // The old flag is read before it is set below. onConnectionRestored
                        // therefore runs only when connected was false, not on repeated AVAILABLE
                        // updates.
                        if (!entryActivity.connected) {
                            entryActivity.onConnectionRestored();
                        }
                        entryActivity.connected = true;
                        BaseTransientBottomBar baseTransientBottomBar = entryActivity.snackbar;
                        // In this file the bar is stored only by the UNAVAILABLE branch;
                        // dismissing is skipped while it is null.
                        if (baseTransientBottomBar != null) {
                            baseTransientBottomBar.dismiss();
                            return;
                        }
                        return;
                    case UNAVAILABLE:
                        entryActivity.connected = false;
                        ActivityEntryBinding binding = entryActivity.binding;
                        ProgressBar progressBar = (ProgressBar) binding.entryLoadingIndicator;
                        // 8 is View.GONE, so the loading indicator is hidden and takes no layout
                        // space while offline.
                        progressBar.setVisibility(8);
                        View findViewById = entryActivity.findViewById(android.R.id.content);
                        // The returned bar is kept so that a later AVAILABLE update can dismiss
                        // it.
                        entryActivity.snackbar = r0_2.y(findViewById);
                        return;
                    // Any other status leaves the flag and the views untouched.
                    default:
                        break;
                }
                break;
        }
    }
}
