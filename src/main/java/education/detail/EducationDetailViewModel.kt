/*
 * Loads an education's exercise configuration, starts its media and publishes the config,
 * completion state and errors as LiveData. Callers set education and startedAt, then call
 * getEducationExerciseConfig; it fills educationExerciseConfig and resets completed to false,
 * which startTimer needs before it starts the completion timer that reads these fields. Clearing
 * the view model cancels coroutines launched in coroutineScope.
 */
package education.detail

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exercise4.Education
import app.exercise4.EducationExerciseConfiguration
import app.patient.repositories.getEducationExerciseConfig
import player.PlayerHelper
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn

class EducationDetailViewModel(
    educationDetailUseCase: EducationDetailKoinComponent,
    val playerHelper: PlayerHelper
) : ViewModel() {

    private val scope = Job()
    val coroutineScope = CoroutineScope(Dispatchers.Main + scope)
    lateinit var educationExerciseConfig: EducationExerciseConfiguration
    lateinit var education: Education
    var startedAt: LocalDateTime? = null
    var countDownTimer: CountDownTimer? = null
    val useCase: EducationDetailKoinComponent = educationDetailUseCase
    val exerciseConfig = MutableLiveData<EducationExerciseConfiguration>()
    val completed = MutableLiveData<Boolean>()
    val networkError = MutableLiveData<PatientException>()
    val error = MutableLiveData<PatientException>()
    val unexpectedError = MutableLiveData<Exception>()

    override fun onCleared() {
        scope.cancel()
    }

    fun startTimer() = StartTimerAction(this)()

    fun cancelTimer() = CancelTimerAction(this)()

    suspend fun getEducationExerciseConfig(education: Education) {
        try {
            useCase.repository
                .getEducationExerciseConfig(education.configId)
                .flowOn(Dispatchers.IO)
                .collect {
                    educationExerciseConfig = it
                    exerciseConfig.value = it
                    completed.value = false
                    // Plays the mp4 URL, or the original one when mp4 is blank.
                    playerHelper.play(it.videoUrlUrls.mp4.ifBlank { it.videoUrlUrls.original }, it.audioUrlUrls.audio)
                }
        } catch (e: PatientException) {
            when (e.error) {
                PatientError.NetworkError -> networkError.value = e
                else -> error.value = e
            }
        }
    }
}
