/*
 * Handles either the progress counter text (kind 0) or a skip flag (any other kind) for the
 * execution fragment. Counter text is written into binding.flowProgressCounter unless the check on
 * it holds, in which case the view is hidden instead. A true skip flag passes false to the
 * execution view model's isSetEnded and then true to the flow view model's skipExerciseLiveData;
 * false does nothing.
 */
package exercise.execution;

import android.view.View;

import androidx.lifecycle.Observer;

import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseCounterObserver implements Observer {
	/**
	 * 0 casts the value to String; any other value casts it to Boolean.
	 */
	public final int kind;
	public final ExerciseExecutionFragment fragment;

	@Override
	public final void onChanged(Object value) {

		switch (this.kind) {
			case 0: {
				ExerciseExecutionFragment fragment = this.fragment;
				String counterText = (String)value;
				int EMPTY_INDEX = ExerciseExecutionFragment.EMPTY_INDEX;

				Intrinsics.checkNotNullParameter(fragment, "this$0");

                Intrinsics.checkNotNullExpressionValue(counterText, "counterText");

				if (in.k_2.Q(counterText)) {

					View flowProgressCounter = fragment.binding.flowProgressCounter;

					Intrinsics.checkNotNullExpressionValue(flowProgressCounter, "binding.flowProgressCounter");

					// The text branch never resets visibility, so once hidden the counter stays
					// hidden even when later text is set.
					flowProgressCounter.setVisibility(View.GONE);
				} else if (!in.k_2.Q(counterText)) {

					fragment.binding.flowProgressCounter.setText(counterText);
				}
				return;
			}
			default: {
				ExerciseExecutionFragment fragment = this.fragment;
				Boolean shouldSkipExercise = (Boolean)value;
				int EMPTY_INDEX = ExerciseExecutionFragment.EMPTY_INDEX;

				Intrinsics.checkNotNullParameter(fragment, "this$0");

				Intrinsics.checkNotNullExpressionValue(shouldSkipExercise, "shouldSkipExercise");

				// A null flag has already failed the check above, so only a non-null true reaches
				// the two updates.
				if (shouldSkipExercise.booleanValue()) {

                    fragment.getExecutionViewModel().isSetEnded.k(false);
                    fragment.getFlowViewModel().skipExerciseLiveData.k(true);
				}
			}
		}
	}

	public ExerciseCounterObserver(ExerciseExecutionFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}
}
