/*
 * Handles either the exercise's ExecutionData (kind 0) or the connection state (any other kind)
 * for the execution fragment. Execution data sets the spinner's maximum and title by exercise
 * type, then gives the linear progress bar the set count, the total duration in seconds and an
 * ExerciseFragmentCallback. When the connection becomes unavailable, the state read from
 * executionStateLiveData is stored in the view model's executionState field and execution is
 * paused. When it becomes available again and the exercise is not running, that stored state is
 * put back and acted on. So the AVAILABLE branch depends on the field written by the UNAVAILABLE
 * branch.
 */
package exercise.execution;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.valnetro.android.patient.features.therapy.exercise.execution.ExecutionState;
import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment;
import com.valnetro.android.patient.io.network.appmodels.ExerciseType;
import com.valnetro.android.patient.cyrinia.R;
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus;
import com.valnetro.android.patient.system.connectivity.ConnectivityType;
import com.sendbird.android.r0_2;

import app.connectivity.ConnectionModel;

import kotlin.jvm.internal.Intrinsics;

import progress.ExerciseProgressData;

public final class ExerciseSetupObserver implements Observer {
	public final int kind;
	public final ExerciseExecutionFragment fragment;

	@Override
	public final void onChanged(Object value) {

		switch (this.kind) {
			case 0: {
				ExerciseExecutionFragment fragment = this.fragment;
				ExecutionData executionData = (ExecutionData)value;
				int EMPTY_INDEX = ExerciseExecutionFragment.EMPTY_INDEX;

				Intrinsics.checkNotNullParameter(fragment, "this$0");

				fragment.binding.executionSpinner.setActive(true);

                if (executionData.exerciseType == ExerciseType.TIME_BASED) {

                    // The duration is multiplied by 1000, so a duration of 30 gives a maximum of
                    // 30000; repetition exercises instead take their maximum from
                    // calculateRepetitionDurationMs.
                    fragment.binding.executionSpinner.setMaxProgress(executionData.duration * 1_000);
                    fragment.binding.executionSpinner.setTitle(fragment.getString(R.string.exercise_execution_seconds));
                } else {

                    fragment.binding.executionSpinner.setMaxProgress(executionData.calculateRepetitionDurationMs());
                    fragment.binding.executionSpinner.setTitle(fragment.getString(R.string.exercise_execution_repetitions));
                }

				// With mirroring on, the bar is told whether the exercise uses repetitions and
				// sets; with it off, a single-set exercise hides the bar.
				if (fragment.isMirrorEnabled()) {

					fragment.binding.linearProgress.setIsRepBased(executionData.isRepetitionsAndSets());
				}

				if (!fragment.isMirrorEnabled() && executionData.setsCount == 1) {

					View linearProgress = fragment.binding.linearProgress;

					Intrinsics.checkNotNullExpressionValue(linearProgress, "binding.linearProgress");

					linearProgress.setVisibility(View.GONE);
				}

				// The bar still receives data when hidden. Integer division truncates, so a total
				// of 45500 ms becomes 45.
				fragment.binding.linearProgress.setData(new ExerciseProgressData(executionData.setsCount, executionData
						.calculateTotalDurationMs() / 1000), new ExerciseFragmentCallback(fragment));
				return;
			}
			default: {
				ExerciseExecutionFragment fragment = this.fragment;
				ConnectionModel connectionModel = (ConnectionModel)value;
				int EMPTY_INDEX = ExerciseExecutionFragment.EMPTY_INDEX;

				Intrinsics.checkNotNullParameter(fragment, "this$0");

				ConnectivityStatus status = connectionModel.status;
				switch (status) {
					// Order matters: executionState is written before PAUSED is passed to the live
					// data, so the stored value is the state in effect when the connection
					// dropped, not PAUSED.
					case UNAVAILABLE:

						ConstraintLayout exerciseExecutionRoot = fragment.binding.exerciseExecutionRoot;

						Intrinsics.checkNotNullExpressionValue(exerciseExecutionRoot, "binding.exerciseExecutionRoot");

						r0_2.x(exerciseExecutionRoot);

						ExerciseExecutionViewModel viewModel = fragment.getExecutionViewModel();
						ExecutionState state = viewModel.executionStateLiveData.d();

						// A null live value is stored as NOT_STARTED.
						viewModel.executionState = state == null ? ExecutionState.NOT_STARTED : state;

						viewModel.executionStateLiveData.k(ExecutionState.PAUSED);
						viewModel.pauseExecution();
						break;
					case AVAILABLE:

						// Only an LTE connection triggers the extra call on the root layout; other
						// available types skip it.
						if (connectionModel.type == ConnectivityType.LTE) {

							ConstraintLayout exerciseExecutionRoot0 = fragment.binding.exerciseExecutionRoot;

							Intrinsics.checkNotNullExpressionValue(exerciseExecutionRoot0, "binding.exerciseExecutionRoot");

							r0_2.A(exerciseExecutionRoot0);
						}

						ExerciseExecutionViewModel viewModel0 = fragment.getExecutionViewModel();
						// An exercise that is already running is left alone, so it is not
						// overwritten with the stored state.
						if (viewModel0.executionStateLiveData.d() == ExecutionState.RUNNING) {
							break;
						}

						// restore the state saved when the connection was lost
						viewModel0.executionStateLiveData.k(viewModel0.executionState);

						// No state throws; any state other than NOT_STARTED, RUNNING and PAUSED
						// is restored without further action. NOT_STARTED also pauses, and RUNNING resumes
						// through playerHelper with the timer restarted.
						ExecutionState state0 = viewModel0.executionStateLiveData.d();

						if (state0 == null) {
							throw new IllegalStateException("only pause, run and not_started allowed");
						}

						switch (state0) {
							case NOT_STARTED:

								viewModel0.pauseExecution();
								break;
							case RUNNING:

								viewModel0.playerHelper.post(new ResumeAndStartTimer(viewModel0));

								break;
							case PAUSED:

								viewModel0.pauseExecution();
								break;
							default: break;
						}

						break;
					// Any other status leaves both the execution state and the UI unchanged.
					default:
						break;
				}

				return;
			}
		}
	}

	public ExerciseSetupObserver(ExerciseExecutionFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}
}
