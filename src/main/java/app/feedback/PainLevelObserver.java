/*
 * c receives the loaded list of pain levels and fills the pain card for the entry whose level
 * equals painLevel. It tints the number background with that level's color, sets the title and
 * description, enables and wires the remove button, then hides the error and shows the card. f
 * instead forwards painLevel to a listener. Which method runs decides what target must be.
 */
package app.feedback;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;

import androidx.lifecycle.u_2;

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment;

import java.util.List;
import java.util.NoSuchElementException;

import livedata.combine.ViewUtils;

import app.exercise4.PainLevel;

import resources.ColorResources;

import sd.n_2;

// Serves both as the observer of the loaded pain levels and as a player listener event.
public final class PainLevelObserver implements u_2, n_2.a_2 {
    public final Object target;
    public final int painLevel;

    public PainLevelObserver(Object target, int painLevel) {
        this.target = target;
        this.painLevel = painLevel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void c(Object value) {
        ExerciseFeedbackFragment fragment = (ExerciseFeedbackFragment) this.target;
        int painLevel = this.painLevel;
        Iterable<PainLevel> painLevels = (List<PainLevel>) value;
        // The buttons container is hidden before the search, so it stays hidden if no level
        // matches and the method throws.
        ViewUtils.hide(fragment.binding.painQuestionButtonsContainer);
        for (PainLevel level : painLevels) {
            if (level.level == painLevel) {
                fragment.binding.painNumber.setText(String.valueOf(level.level));
                // BlendModeColorFilter exists only from API 29. Older devices use the PorterDuff
                // overload, with the same SRC_ATOP tint over the background.
                if (Build.VERSION.SDK_INT >= 29) {
                    fragment.binding.painNumber.getBackground()
                            .setColorFilter(new BlendModeColorFilter(
                                    ColorResources.resolveColor(level.color.colorRes, fragment.g0()),
                                    BlendMode.SRC_ATOP));
                } else {
                    fragment.binding.painNumber.getBackground()
                            .setColorFilter(ColorResources.resolveColor(level.color.colorRes, fragment.g0()),
                                    PorterDuff.Mode.SRC_ATOP);
                }
                fragment.binding.painTitle.setText(level.title);
                fragment.binding.painDescription.setText(level.description);
                ViewUtils.enable(fragment.binding.painRemove);
                // A fresh remove listener is installed on each successful match, replacing any
                // earlier one.
                fragment.binding.painRemove.setOnClickListener(new PainRemoveClickListener(fragment));
                ViewUtils.hide(fragment.binding.painErrorContainer);
                ViewUtils.show(fragment.binding.painCard);
                // Only the first matching level is applied. A duplicate level later in the list is
                // never reached.
                return;
            }
        }
        // An empty list, or one without this level, ends here.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    @Override
    public void f(Object listener) {
        ((ac.b_2) listener).t((ac.b_2.a_2) this.target, this.painLevel);
    }
}
