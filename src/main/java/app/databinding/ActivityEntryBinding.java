/*
 * Gives typed access to the views of layout activity_entry: the root FrameLayout and the loading
 * ProgressBar, looked up once when inflate runs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.valnetro.android.patient.cyrinia.R;

/**
 * View binding of layout activity_entry.
 */
public final class ActivityEntryBinding {
    public final FrameLayout rootView;
    public final ProgressBar entryLoadingIndicator;

    private ActivityEntryBinding(FrameLayout rootView, ProgressBar entryLoadingIndicator) {
        this.rootView = rootView;
        this.entryLoadingIndicator = entryLoadingIndicator;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityEntryBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the caller must add getRoot() to the window
        // itself. The cast throws if the layout's root is not a FrameLayout.
        View root = inflater.inflate(R.layout.activity_entry, null, false);
        return new ActivityEntryBinding((FrameLayout) root, root.findViewById(R.id.entryLoadingIndicator));
    }
}
