/*
 * Fetches one exercise configuration by id and emits it once to the collector as an
 * ExerciseConfiguration. The call and the mapping run inside requestWithExceptionCheck, and the
 * response is converted field by field. The exerciseType and executionType strings become enums,
 * and unknown values are logged and replaced by defaults. For the shared fields the mapping
 * matches loadEducationExerciseConfig, but it adds the set, repetition and timing counts.
 */
package app.patient.repositories

import app.di.LoggerConfig
import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.exercise4.ExerciseConfiguration
import app.exercise4.ExerciseAudioUrl
import com.valnetro.android.patient.io.network.appmodels.ExecutionType
import com.valnetro.android.patient.io.network.appmodels.ExerciseType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Extension function to load exercise configuration
 */
internal suspend fun FlowCollector<ExerciseConfiguration>.loadExerciseConfig(
    repository: TherapyExerciseRepository,
    configId: Long,
) {
    requestWithExceptionCheck {
        // The same getExerciseConfig endpoint feeds the education loader; only the mapping below
        // differs.
        val config = repository.api.getExerciseConfig(configId).unwrapOrThrow()
        
        // Absent text fields become empty strings and a missing repetitionDuration becomes 0.
        val exerciseConfiguration = ExerciseConfiguration(
            id = config.id,
            exerciseId = config.exerciseId,
            videoUrlUrls = config.videoUrlsResponse.toSafeUrls(),
            audioUrlUrls = ExerciseAudioUrl(config.audioUrlsResponse.en ?: config.audioUrlsResponse.de ?: ""),
            title = config.title ?: "",
            introduction = config.introduction ?: "",
            instruction = config.instruction ?: "",
            kind = config.kind,
            exerciseType = when (config.exerciseType) {
                "repetitions_and_sets" -> ExerciseType.REPETITIONS_AND_SETS
                "time_based" -> ExerciseType.TIME_BASED
                else -> {
                    // An unrecognised exerciseType does not fail the load: it is logged and mapped
                    // to TIME_BASED, so a value such as "reps" yields a time-based exercise.
                    LoggerConfig.logger.warn(
                        "exerciseType can only be: repetitions_and_sets OR time_based, provided: ${config.exerciseType}"
                    )
                    ExerciseType.TIME_BASED
                }
            },
            executionType = when (config.executionType) {
                "loop_and_speed" -> ExecutionType.LOOP_AND_SPEED
                "loop_and_no_speed" -> ExecutionType.LOOP_AND_NO_SPEED
                "not_synchronized" -> ExecutionType.NOT_SYNCHRONIZED
                else -> {
                    LoggerConfig.logger.warn(
                        "exerciseType can only be: loop_and_speed, loop_and_no_speed OR not_synchronized , provided: ${config.executionType}"
                    )
                    // Any other executionType string, such as a misspelled value, falls back to
                    // NOT_SYNCHRONIZED after the warning.
                    ExecutionType.NOT_SYNCHRONIZED
                }
            },
            keywords = config.keywords,
            categoryIds = config.categoryIds,
            setsCount = config.setsCount,
            setsPause = config.setsPause,
            repetitionsCount = config.repetitionsCount,
            repetitionDuration = config.repetitionDuration ?: 0,
            duration = config.duration,
            extraNote = config.extraNote ?: "",
            feedback = config.feedback,
            totalTaskDurationInMinutes = config.totalTaskDurationInMinutes
        )
        // Emitted once per call, so the flow receives a single configuration.
        emit(exerciseConfiguration)
    }
}
