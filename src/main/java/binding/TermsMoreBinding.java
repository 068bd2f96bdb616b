/*
 * Wraps the activity_terms_more layout. inflate builds the view tree, and the constructor looks up
 * the five child views by id once. The root must be a LinearLayout, or the cast fails; an id
 * missing from the layout leaves its field null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnetro.android.patient.cyrinia.R;

/**
 * View binding of layout activity_terms_more.
 */
public final class TermsMoreBinding {
    public final LinearLayout rootView;
    public final TextView termsMoreTermsOfUse;
    public final TextView termsMoreRelease;
    public final TextView termMoreTermsAndConditions;
    public final TextView termsMorePrivacy;
    public final ProgressBar termsMoreProgress;

    private TermsMoreBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.termsMoreTermsOfUse = rootView.findViewById(R.id.termsMoreTermsOfUse);
        this.termsMoreRelease = rootView.findViewById(R.id.termsMoreRelease);
        this.termMoreTermsAndConditions = rootView.findViewById(R.id.termMoreTermsAndConditions);
        this.termsMorePrivacy = rootView.findViewById(R.id.termsMorePrivacy);
        this.termsMoreProgress = rootView.findViewById(R.id.termsMoreProgress);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TermsMoreBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root's layout params are not applied, and the
        // caller must attach getRoot itself.
        View root = inflater.inflate(R.layout.activity_terms_more, null, false);
        return new TermsMoreBinding((LinearLayout) root);
    }
}
