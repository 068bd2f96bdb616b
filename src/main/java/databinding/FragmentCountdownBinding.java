package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of layout fragment_countdown; CountdownFragment looks the views up itself.
 */
public final class FragmentCountdownBinding {
    public final ConstraintLayout rootView;
    public final ImageView countdownBackground;
    public final TextView countdownGetReady;
    public final TextView countdownSecond;

    public FragmentCountdownBinding(ConstraintLayout rootView, ImageView countdownBackground,
            TextView countdownGetReady, TextView countdownSecond) {
        this.rootView = rootView;
        this.countdownBackground = countdownBackground;
        this.countdownGetReady = countdownGetReady;
        this.countdownSecond = countdownSecond;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
