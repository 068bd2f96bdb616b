package app.feedback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetro.android.patient.features.therapy.exercise.feedback.PainLevelSelectorFragment;
import com.valnetro.android.patient.cyrinia.R;

import livedata.combine.ViewUtils;

import resources.ColorResources;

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
        // index is both the stored pain level and the position in every per-level array below. It
        // must be within all their bounds.
        fragment.getViewModel().selectedPainLevel = index;
        for (LinearLayout container : (LinearLayout[]) fragment.painTextContainers.getValue()) {
            ViewUtils.hide(container);
        }
        // The 5 and 10 hints are left alone only when level 0 is picked. Any higher pick hides
        // them, and nothing here shows them again.
        if (index > 0) {
            ViewUtils.hide(fragment.binding.pain5hint);
            ViewUtils.hide(fragment.binding.pain10hint);
        }
        // Reset every number to its unselected look
        TextView[] numbers = (TextView[]) fragment.painNumbers.getValue();
        for (int i = 0; i < numbers.length; i++) {
            TextView number = numbers[i];
            Context context = fragment.g0();
            // defaultBackgrounds must be at least as long as painNumbers.
            int backgroundRes = ((Integer[]) fragment.defaultBackgrounds.getValue())[i];
            number.setBackground(s2.a_2.b_2.b(context, backgroundRes));
            number.setTextColor(ColorResources.resolveColor(R.color.blackTextMedium, fragment.g0()));
        }
        numberElement.setTextColor(ColorResources.resolveColor(R.color.white, fragment.g0()));
        Context context = fragment.g0();
        int selectedRes = ((Integer[]) fragment.selectedBackgrounds.getValue())[index];
        Drawable drawable = s2.a_2.b_2.b(context, selectedRes);
        numberElement.setBackground(drawable);
        numberElement.setTextColor(ColorResources.resolveColor(R.color.white, fragment.g0()));
        // The indicator reuses the selected drawable, so it matches the chosen number.
        fragment.binding.painIndicator.setBackground(drawable);
        LinearLayout selectedContainer = ((LinearLayout[]) fragment.painTextContainers.getValue())[index];
        ViewUtils.show(selectedContainer);
    }
}
