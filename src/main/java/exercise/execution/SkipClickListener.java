/*
 * Handles a tap on the skip control of the execution fragment. A running exercise is first toggled
 * through toggleExecution. Then the dialog host, the skip dialog's title, body, skip and resume
 * string resources and a SkipDialogConfirmAction bound to the fragment are passed to a helper,
 * with null, false and 192 as the remaining arguments.
 */
package exercise.execution;

import android.view.View;

import com.valnetro.android.patient.features.therapy.exercise.execution.ExecutionState;
import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment;
import com.valnetro.android.patient.cyrinia.R;

import kotlin.jvm.internal.Intrinsics;

public final class SkipClickListener implements View.OnClickListener {
	public final ExerciseExecutionFragment fragment;

	@Override
	public final void onClick(View view) {

		ExerciseExecutionFragment fragment = this.fragment;
		int EMPTY_INDEX = ExerciseExecutionFragment.EMPTY_INDEX;

		Intrinsics.checkNotNullParameter(fragment, "this$0");

		// Only RUNNING triggers toggleExecution; in any other state the call goes straight to the
		// dialog helper without toggling.
		if (fragment.getExecutionViewModel().executionStateLiveData.d() == ExecutionState.RUNNING) {
			fragment.getExecutionViewModel().toggleExecution();
		}
        androidx.appcompat.widget.p_2.F(fragment.getDialogHost(),
                R.string.flow_skip_dialog_title,
                R.string.flow_skip_dialog_bodytext,
                R.string.flow_skip_dialog_skip,
                R.string.flow_skip_dialog_resume,
                new SkipDialogConfirmAction(fragment), null, false, 192);
	}

	public SkipClickListener(ExerciseExecutionFragment fragment) {
		this.fragment = fragment;
	}
}
