/*
 * Fetches therapy plans, exercise configuration, categories and pain levels from ExerciseApi, and
 * posts exercise results and feedback. Koin resolves all three dependencies lazily on first
 * access. The two suspend getters return the unwrapped response directly, while the other methods
 * return cold flows that do nothing until collected. Pain levels are also written to shared
 * preferences as JSON under "PAIN_LEVEL", so a failed request can still return the last mapped
 * list.
 */
package app.patient.repositories

import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.exercise2.ExecutionStateDao
import app.exercise4.ExerciseCategories
import app.exercise4.ExerciseConfiguration
import app.exercise4.ExerciseResults
import app.exercise4.PainColorPair
import app.exercise4.PainLevel
import app.storage.PainLevelStore
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.network.api.ExerciseApi
import com.valnetro.android.patient.io.network.requestmodels.exercise.ExerciseFeedbackRequest
import com.valnetro.android.patient.io.network.requestmodels.exercise.ExerciseResultsRequest
import com.valnetro.android.patient.io.network.requestmodels.exercise.ExerciseResultsRequestWrapper
import com.valnetro.android.patient.io.network.responsemodels.therapy.ExerciseFeedbackResponse
import com.valnetro.android.patient.io.network.responsemodels.therapy.ExerciseResultResponse
import com.valnetro.android.patient.io.network.responsemodels.therapy.TherapyPlanOverviewCollectionResponse
import com.valnetro.android.patient.io.network.responsemodels.therapy.TherapyPlanResponse
import com.valnetro.android.patient.cyrinia.R
import focus.toApiFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TherapyExerciseRepository : KoinComponent {
    /**
     * Public and resolved lazily by inject, so the Koin graph must provide ExerciseApi before
     * first use rather than at construction.
     */
    val api by inject<ExerciseApi>()
    val cache by inject<ExecutionStateDao>()
    private val preferences by inject<PainLevelStore>()

    suspend fun getTherapyPlan(id: Long): TherapyPlanResponse = api
        .getTherapyPlan(id)
        .unwrapOrThrow()

    suspend fun getTherapyPlans(): TherapyPlanOverviewCollectionResponse =
        api.getTherapyPlans().unwrapOrThrow()

    @Throws(PatientException::class)
    fun saveExerciseResults(exerciseResults: ExerciseResults): Flow<ExerciseResultResponse> =
        flow {
            requestWithExceptionCheck {
                // Timestamps go through toApiFormat; finishedAt and abortedAt are nullable, so the
                // safe calls pass null through unchanged.
                val exerciseResultsRequest = ExerciseResultsRequest(
                    exerciseConfigId = exerciseResults.exerciseConfigId,
                    sessionNumber = exerciseResults.sessionNumber,
                    setsCount = exerciseResults.setsCount,
                    withVideo = exerciseResults.withVideo,
                    intensityLevel = exerciseResults.intensityLevel,
                    startedAt = exerciseResults.startedAt.toApiFormat(),
                    finishedAt = exerciseResults.finishedAt?.toApiFormat(),
                    abortedAt = exerciseResults.abortedAt?.toApiFormat(),
                    videoUuid = exerciseResults.videoUuid,
                )
                val exerciseResultsRequestWrapper =
                    ExerciseResultsRequestWrapper(exerciseResultsRequest)
                // The emit happens inside requestWithExceptionCheck, so whatever that wrapper does
                // with a thrown exception also covers this request and the unwrap.
                emit(api.saveExerciseResults(exerciseResultsRequestWrapper).unwrapOrThrow())
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Has no flowOn, so the network call and the preferences read and write run on the collector's
     * dispatcher.
     */
    fun getPainLevels(): Flow<List<PainLevel>> = flow {
        requestWithExceptionCheck {
            val availablePainLevels = api.getPainLevels().let {
                // On success, each level's color is chosen by its value: 0 through 10 get their
                // own pair, and any other value gets the level-0 colors, so a value of 12 is shown
                // like 0.
                if (it.isSuccessful) {
                    val mappedLevels = it.unwrapOrThrow().levels.map { level ->
                        PainLevel(
                            title = level.title,
                            description = level.description.orEmpty(),
                            value = level.value,
                            color = when (level.value) {
                                0 -> PainColorPair(R.color.feedback_pain_0, R.color.feedback_pain_0_transparent)
                                1 -> PainColorPair(R.color.feedback_pain_1, R.color.feedback_pain_1_transparent)
                                2 -> PainColorPair(R.color.feedback_pain_2, R.color.feedback_pain_2_transparent)
                                3 -> PainColorPair(R.color.feedback_pain_3, R.color.feedback_pain_3_transparent)
                                4 -> PainColorPair(R.color.feedback_pain_4, R.color.feedback_pain_4_transparent)
                                5 -> PainColorPair(R.color.feedback_pain_5, R.color.feedback_pain_5_transparent)
                                6 -> PainColorPair(R.color.feedback_pain_6, R.color.feedback_pain_6_transparent)
                                7 -> PainColorPair(R.color.feedback_pain_7, R.color.feedback_pain_7_transparent)
                                8 -> PainColorPair(R.color.feedback_pain_8, R.color.feedback_pain_8_transparent)
                                9 -> PainColorPair(R.color.feedback_pain_9, R.color.feedback_pain_9_transparent)
                                10 -> PainColorPair(R.color.feedback_pain_10, R.color.feedback_pain_10_transparent)
                                else -> PainColorPair(R.color.feedback_pain_0, R.color.feedback_pain_0_transparent)
                            }
                        )
                    }
                    // Only a non-empty list overwrites the stored JSON, so an empty response keeps
                    // the previous cache but still returns the empty list. apply() writes
                    // asynchronously.
                    if (mappedLevels.isNotEmpty()) {
                        val json = preferences.painLevelAdapter.toJson(mappedLevels)
                        preferences.prefs.edit().putString("PAIN_LEVEL", json).apply()
                    }
                    mappedLevels
                } else {
                    // Request failed: fall back to the last stored levels.
                    val stored = preferences.prefs.getString("PAIN_LEVEL", null)
                    if (stored != null) {
                        // The !! means a stored string that the adapter parses to null throws
                        // NullPointerException inside the flow.
                        preferences.painLevelAdapter.fromJson(stored)!!
                    } else {
                        // With no successful response and nothing stored, an empty list is
                        // emitted.
                        emptyList()
                    }
                }
            }
            // Emits exactly once for each collection.
            emit(availablePainLevels)
        }
    }

    fun getConfigForExercise(configId: Long): Flow<ExerciseConfiguration> = flow {
        // Inside flow, a bare this is the FlowCollector, so the qualified this passes the
        // repository itself to loadExerciseConfig.
        loadExerciseConfig(this@TherapyExerciseRepository, configId)
    }

    fun getExerciseCategories(): Flow<ExerciseCategories> = flow {
        // The repository is passed explicitly, as in getConfigForExercise, rather than the flow's
        // collector.
        loadExerciseCategories(this@TherapyExerciseRepository)
    }

    fun sendExerciseFeedback(request: ExerciseFeedbackRequest): Flow<ExerciseFeedbackResponse> = flow {
        // Same delegation pattern: the repository and the request are handed to sendFeedbackFetch
        // from inside the flow builder.
        sendFeedbackFetch(this@TherapyExerciseRepository, request)
    }
}
