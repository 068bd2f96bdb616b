/*
 * Handles a tap on one pain number in the selector fragment. It stores index in the view model,
 * hides every container, resets all numbers to their transparent look, then highlights the tapped
 * number and shows its container. index is used in three arrays, the pain drawables, the
 * containers and the numbers' parallel transparent drawables, so it must be in range for each.
 */
package app.feedback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetro.android.patient.features.therapy.exercise.feedback.PainLevelSelectorFragment;
import com.valnetro.android.patient.cyrinia.R;

import livedata.combine.ViewUtilsKt;

import androidx.core.content.ContextCompat;

public final class PainLevelClickListener implements View.OnClickListener {
    public final int index;
    public final TextView numberElement;
    public final PainLevelSelectorFragment fragment;

    public PainLevelClickListener(PainLevelSelectorFragment fragment, int index, TextView numberElement) {
        this.fragment = fragment;
        this.index = index;
        this.numberElement = numberElement;
    }

    @Override
    public final void onClick(View it) {
        PainLevelSelectorFragment fragment = this.fragment;
        int index = this.index;
        TextView numberElement = this.numberElement;
        fragment.getViewModel().setSelectedIndex(index);
        // All containers are hidden first so only the selected one is visible at the end. For
        // example, tapping index 3 hides every container and then shows container 3.
        for (LinearLayout container : fragment.getContainerLayouts()) {
            ViewUtilsKt.hideView(container);
        }
        // Only a nonzero index hides the two hint views; at index 0 they keep whatever visibility
        // they had.
        if (index > 0) {
            ViewUtilsKt.hideView(fragment.getBinding().pain5hint);
            ViewUtilsKt.hideView(fragment.getBinding().pain10hint);
        }
        // Reset every number to its unselected look
        TextView[] numbers = fragment.getNumberViews();
        for (int i = 0; i < numbers.length; i++) {
            TextView number = numbers[i];
            Context context = fragment.requireContext();
            // Position i of the transparent drawables belongs to number i, so the two arrays must
            // line up.
            int backgroundRes = fragment.getTransparentDrawables()[i];
            number.setBackground(ContextCompat.getDrawable(context, backgroundRes));
            number.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.blackTextMedium));
        }
        numberElement.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white));
        Context context = fragment.requireContext();
        // An index outside the pain drawables or containers throws ArrayIndexOutOfBoundsException,
        // after the view model has already stored it.
        int selectedRes = fragment.getPainDrawables()[index];
        Drawable drawable = ContextCompat.getDrawable(context, selectedRes);
        numberElement.setBackground(drawable);
        numberElement.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white));
        LinearLayout selectedContainer = (fragment.getContainerLayouts())[index];
        ViewUtilsKt.showView(selectedContainer);
    }
}
