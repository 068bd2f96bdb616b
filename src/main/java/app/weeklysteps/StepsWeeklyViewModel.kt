package app.weeklysteps

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecases.GetConversionRulesUseCase
import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * One conversion of steps into another unit: the rule's type (e.g. "steps-to-time"), the amount
 * per step and the offset.
 */
data class ActivityConfig(val id: String, val perStep: Float, val base: Float)

/**
 * The weekly steps screen's own state: the conversion rules its daily rows show minutes and
 * kilometres by (from the back end, else the ones kept in Room), and the request to close.
 */
class StepsWeeklyViewModel(private val conversionRules: GetConversionRulesUseCase) : ViewModel() {

    private val configs = mutableStateOf<List<ActivityConfig>>(emptyList())
    val activitiesConfigs: State<List<ActivityConfig>> = configs

    val closeActivity = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            configs.value = try {
                conversionRules.getConversionRules().first().map { ActivityConfig(it.type, it.slope, it.intercept) }
            } catch (e: PatientException) {
                conversionRules.fetchConversionRules().map { ActivityConfig(it.type, it.slope, it.intercept) }
            }
        }
    }
}
