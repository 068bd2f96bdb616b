/*
 * Passes exercise outcomes from the execution fragment on to its flow view model. With kind 0,
 * each ExerciseResultResponse is handed straight to resultLiveData. With any other kind, a true
 * finish flag passes false to isExerciseFinished on the execution view model and then true to
 * finishActivityLiveData, while false is ignored.
 */
package exercise.execution;

import androidx.lifecycle.Observer;

import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment;
import com.valnetro.android.patient.io.network.responsemodels.therapy.ExerciseResultResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseResultObserver implements Observer {
	public final int kind;
	public final ExerciseExecutionFragment fragment;

	@Override
	public final void onChanged(Object value) {

		switch (this.kind) {
			case 0: {
				ExerciseExecutionFragment fragment = this.fragment;
				ExerciseResultResponse response = (ExerciseResultResponse)value;
				int EMPTY_INDEX = ExerciseExecutionFragment.EMPTY_INDEX;

				Intrinsics.checkNotNullParameter(fragment, "this$0");

				// Unlike the Boolean branch, the response gets no null check, so a null is passed
				// on as is.
				fragment.getFlowViewModel().resultLiveData.k(response);
				return;
			}
			default: {
				ExerciseExecutionFragment fragment = this.fragment;
				Boolean shouldFinishActivity = (Boolean)value;
				int EMPTY_INDEX = ExerciseExecutionFragment.EMPTY_INDEX;

				Intrinsics.checkNotNullParameter(fragment, "this$0");

				Intrinsics.checkNotNullExpressionValue(shouldFinishActivity, "shouldFinishActivity");

				// A null flag has already thrown in the check above, so only a non-null true
				// passes the two values on.
				if (shouldFinishActivity.booleanValue()) {

					fragment.getExecutionViewModel().isExerciseFinished.k(false);
					fragment.getFlowViewModel().finishActivityLiveData.k(true);
				}
			}
		}
	}

	public ExerciseResultObserver(ExerciseExecutionFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}
}
