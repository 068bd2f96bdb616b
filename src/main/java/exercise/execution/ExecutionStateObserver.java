/*
 * Handles one of two value types for the execution fragment, chosen by kind: 0 handles
 * ExecutionState changes and any other kind handles CountdownResult values. For a state it logs
 * the state name, then either sets the action button label, spinner and linear progress to match,
 * or, for the two finished states, passes a pair of Booleans to the flow view model's
 * finishedLiveData. For a finished countdown it either ends the exercise or posts a
 * ResumeAnimationAction through the execution view model's playerHelper, then passes a new
 * CountdownResult(false, false) to countdownResultLiveData.
 */
package exercise.execution;

import androidx.lifecycle.Observer;

import com.valnetro.android.patient.features.therapy.exercise.execution.ExecutionState;
import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment;
import com.valnetro.android.patient.cyrinia.R;

import app.countdown.CountdownResult;

import kotlin.jvm.internal.Intrinsics;

import logging.DebugLog;

public final class ExecutionStateObserver implements Observer {
	/**
	 * Selects the branch of onChanged; the value must match it, because each branch casts value to
	 * a different type and a mismatch throws ClassCastException.
	 */
	public final int kind;
	public final ExerciseExecutionFragment fragment;

	@Override
	public final void onChanged(Object value) {

		switch (this.kind) {
			case 0: {
				ExerciseExecutionFragment fragment = this.fragment;
				ExecutionState state = (ExecutionState)value;
				int EMPTY_INDEX = ExerciseExecutionFragment.EMPTY_INDEX;

				Intrinsics.checkNotNullParameter(fragment, "this$0");

				DebugLog.log(Intrinsics.stringPlus("ExecutionState: ", state.name()));

				switch (state) {

					// Before the start and while paused, the button offers start or resume and
					// both progress views stop; only RUNNING sets them active.
					case NOT_STARTED: {

						fragment.binding.actionButton.setText(fragment.getString(R.string.exercise_execution_start));

						fragment.binding.executionSpinner.setActive(false);
						fragment.binding.linearProgress.setRunning(false);
						break;
					}
					case FINISHED_FULLY: {

                        Boolean bool = true;

                        // FINISHED_FULLY passes (true, true) and FINISHED_HALF passes (true,
                        // false), so only the second Boolean tells the two apart.
                        tk.f_2<Boolean, Boolean> data = new tk.f_2<>(bool, bool);
                        fragment.getFlowViewModel().finishedLiveData.k(data);
						break;
					}
					case FINISHED_HALF: {

						tk.f_2<Boolean, Boolean> data = new tk.f_2<>(true, false);
						fragment.getFlowViewModel().finishedLiveData.k(data);
						break;
					}
					case PAUSED: {

						fragment.binding.actionButton.setText(fragment.getString(R.string.exercise_execution_resume));

						fragment.binding.executionSpinner.setActive(false);
						fragment.binding.linearProgress.setRunning(false);
						break;
					}
					case RUNNING: {

						fragment.binding.actionButton.setText(fragment.getString(R.string.exercise_execution_pause));

						fragment.binding.executionSpinner.setActive(true);
						fragment.binding.linearProgress.setRunning(true);


						break;
					}
					default:
						throw new IllegalArgumentException(Intrinsics.stringPlus("unexpected ExecutionState ", state));
				}

				return;
			}
			default: {
				ExerciseExecutionFragment fragment = this.fragment;
				CountdownResult countdownResult = (CountdownResult)value;
				int EMPTY_INDEX = ExerciseExecutionFragment.EMPTY_INDEX;

				Intrinsics.checkNotNullParameter(fragment, "this$0");

                // A result whose countdownFinished is false is ignored entirely, including the
                // reset step below.
                if (countdownResult.countdownFinished) {

                    if (countdownResult.quitExercise) {

                        fragment.getExecutionViewModel().onExerciseFinished();
                    } else {

                        ExerciseExecutionViewModel viewModel = fragment.getExecutionViewModel();

						viewModel.playerHelper.post(new ResumeAnimationAction(viewModel));
                    }
                    // Runs after both outcomes, so a finished countdown is always followed by a
                    // new CountdownResult(false, false).
                    fragment.getFlowViewModel().countdownResultLiveData.k(new CountdownResult(false, false));
                }
            }
		}
	}

	public ExecutionStateObserver(ExerciseExecutionFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}
}
