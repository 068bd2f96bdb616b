/*
 * Builds the dashboard's survey prompt. getSurvey resolves the user id, picks one eligible survey,
 * fetches the clinic title, and then publishes the survey and its link through surveyLink and
 * hasSurvey. Each request catches PatientException separately, so a failure leaves a default value
 * and the later steps still run.
 */
package app.dashboard.today

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exercise4.Survey
import app.storage.SurveyRequestStore
import app.storage.UserProfileStore
import app.usecases.CleanExerciseStatesUseCase
import app.usecases.GetClinicUseCase
import app.usecases.GetProfileUseCase
import app.usecases.KoinInjectedHolder
import app.usecases.PatientSurveyRepository
import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class TodayViewModel: ViewModel(), KoinComponent {

    private val patientService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<GetProfileUseCase>() }
    private val surveyRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<GetClinicUseCase>() }
    private val patientSurveyRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<PatientSurveyRepository>() }
    val dashboardRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<KoinInjectedHolder>() }
    val sessionStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SurveyRequestStore>() }

    private val reminderRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<CleanExerciseStatesUseCase>() }

    val preferencesHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<UserProfileStore>() }

    val surveyLink = MutableLiveData<Pair<Survey, Uri>>()

    val hasSurvey = mutableStateOf(false)

    /**
     * getSurvey writes this and DisableSurveyCoroutine reads it, so it stays empty until getSurvey
     * has passed its profile step.
     */
    var userUuid = ""

    val job = Job()

    /**
     * Coroutines run on the main thread under job. Cancelling job in onCleared stops any getSurvey
     * or disableSurvey call that is still running.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)
    override fun onCleared() {
        job.cancel()
    }

    fun getSurvey() {
        scope.launch {
            var patientSurvey: Survey? = null
            var clinicName = ""
            var casparId: String? = ""

            try {
                val patient = patientService.getProfile().first()
                userUuid = patient.uuid
                casparId = patient.casparId

            } catch (error: PatientException) {
                // fall back to the stored profile values
                userUuid = preferencesHolder.prefs.getString("USER_UUID", "")!!
                casparId = preferencesHolder.prefs.getString("CASPAR_ID", "")
            }

            try {
                // Keeps the enabled surveys that sessionStore still allows for this user and takes
                // the one with the smallest sentAt. For example, allowed surveys sent at 5 and 3
                // give the one sent at 3; no match gives null.
                patientSurvey = patientSurveyRepo.getPatientSurvey(userUuid).first()
                    .filter { it.enabled }
                    .filter {
                        sessionStore.shouldShowSurvey(uuid = userUuid, surveyId = it.surveyId)
                    }
                    .minByOrNull { it.sentAt }

            } catch (error: PatientException) {
                // no survey is shown
            }

            try {
                clinicName = surveyRepo.getClinic().first().title
            }catch (error: PatientException) {
                // clinic name stays empty
            }


            // A null survey, from an empty list or a failed request, only clears hasSurvey;
            // surveyLink keeps its previous value.
            if (patientSurvey != null){
                // The survey url gets casparid and clinicname query parameters from the values
                // gathered above. clinicname is empty when the clinic request failed.
                val link = Uri.parse(patientSurvey.url)
                    .buildUpon()
                    .appendQueryParameter("casparid", casparId)
                    .appendQueryParameter("clinicname", clinicName)
                    .build()
                surveyLink.value = Pair(patientSurvey, link)
                hasSurvey.value = true
            }else{
                hasSurvey.value = false
            }


        }
    }

    /**
     * "Don't ask again": switches the survey off on the back end; a failure is only logged.
     */
    fun disableSurvey(survey: Survey) {
        // Launched on the main scope; DisableSurveyCoroutine moves the request itself to the IO
        // dispatcher.
        scope.launch {
            DisableSurveyCoroutine(this@TodayViewModel, survey).disable()
        }
    }

}
