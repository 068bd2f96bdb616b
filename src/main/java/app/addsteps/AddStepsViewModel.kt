package app.addsteps

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.conversion.ConversionRuleTable
import app.usecases.ActivityRepository
import app.usecases.GetConversionRulesUseCase
import app.usecases.PostActivityItemResultsUseCase
import com.valnetro.android.patient.features.addsteps.AddStepsInputType
import com.valnetro.android.patient.io.PatientException
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds the add-steps input state. Coroutines started in ioScope stop when onCleared cancels the
 * job.
 */
class AddStepsViewModel : ViewModel(), KoinComponent {
  private val viewModelScope = Job()

  /** Scope for coroutines on the main thread, cancelled together with [viewModelScope]. */
  val ioScope = CoroutineScope(Dispatchers.Main + viewModelScope)

  /**
   * Koin resolves these on first access, not when the view model is built.
   */
  internal val conversionRepository: GetConversionRulesUseCase by inject()
  internal val stepsRepository: ActivityRepository by inject()
  internal val profileRepository: PostActivityItemResultsUseCase by inject()

  /** If the user is currently attempting to save its activity patch. */
  val isSubmitting = MutableLiveData<Boolean>()

  val inputEnabled = MutableLiveData<Boolean>()

  /** If the current activity patch was succesfully sent to the server. */
  val saveSuccess = MutableLiveData<Boolean>()

  /** The error thrown when persisting the activity patch to the server. */
  val saveError = MutableLiveData<PatientException>()

  /** The conversion rules, loaded once from the repository on first use. */
  internal val defaultConversionRules: List<ConversionRuleTable> by lazy {
    // This blocks the calling thread until the fetch returns. Lazy access is synchronized, so the
    // fetch runs only once. If it throws, nothing is cached and the next read fetches again.
    runBlocking { conversionRepository.fetchConversionRules() }
  }

  /** Individual conversion values for input */
  val conversionRulesState = MutableLiveData<List<Pair<AddStepsInputType, Long>>>()

  /** The individual "from" value that is being input by the user. */
  val inputResult = MutableLiveData<Pair<AddStepsInputType, Boolean>>()

  /**
   * If the user has checked to fill in zeros when doing same day activity input.
   */
  val sameDayChecked = MutableLiveData<Boolean>()

  /** The authoritative input type value for conversion */
  val pendingInputResult = MutableLiveData<Pair<AddStepsInputType, Boolean>>()

  val isConverting = MutableLiveData<Boolean>()

  /** Set when the user leaves with entries made: the activity asks before discarding them. */
  val showCloseConfirmation = MutableLiveData<Boolean>()

  /**
   * Defaults to the moment the view model is created.
   */
  var pickedDate: LocalDateTime = LocalDateTime.now()

  var inputChanged: Boolean = false

  /**
   * Stays 0 until a conversion targets steps. This is the value sent on save.
   */
  var stepCount: Long = 0

  var inputType: AddStepsInputType? = null

  /**
   * Cancelling the job also cancels every coroutine started in ioScope.
   */
  override fun onCleared() {
    viewModelScope.cancel()
  }
}
