/*
 * Posts the current step count and picked date for the current activity task, then reports the
 * outcome through saveSuccess or saveError.
 */
package app.addsteps

import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.flow.first

internal suspend fun AddStepsViewModel.onClickSave() =
    try {
      val currentActivityItemTasks = stepsRepository.getCurrentActivityItemTasks().first()

      profileRepository
          .postActivityItemResults(
              currentActivityItemTasks.id,
              stepCount,
              pickedDate)
          .first()

      // Reached only after both flows emit.
      saveSuccess.value = true
    } catch (e: PatientException) {
      saveError.value = e
    }
