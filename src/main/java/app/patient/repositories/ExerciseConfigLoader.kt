package app.patient.repositories

import app.di.LoggerConfig
import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.exercise4.ExerciseConfiguration
import app.util.NavigationUtil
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
        val config = repository.api.getExerciseConfig(configId).unwrapOrThrow()
        
        // Fetched once and reused to map every audio file.
        val resourceLocator = NavigationUtil.resourceLocator()
        // Absent text fields become empty strings. A missing defaultVideoTime becomes -1, so code
        // reading it must treat -1 as "no default" rather than a real time.
        val exerciseConfiguration = ExerciseConfiguration(
            createdAt = config.createdAt,
            updatedAt = config.updatedAt,
            teaserImages = config.teaserImages.toAppModel(),
            audioFiles = config.audioFiles.map(resourceLocator),
            exerciseName = config.exerciseName ?: "",
            exerciseShortDescription = config.exerciseShortDescription ?: "",
            exerciseDetailedDescription = config.exerciseDetailedDescription ?: "",
            bodyAreaId = config.bodyAreaId,
            exerciseType = when (config.exerciseType) {
                "repetitions_and_sets" -> ExerciseType.REPETITIONS_AND_SETS
                "time_based" -> ExerciseType.TIME_BASED
                else -> {
                    LoggerConfig.logger.warn(
                        "exerciseType can only be: repetitions_and_sets OR time_based, provided: ${config.exerciseType}"
                    )
                    // Any exerciseType other than the two known strings is logged and treated as
                    // TIME_BASED, so an unexpected value never stops the configuration from
                    // loading.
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
                    // Any other executionType is logged and falls back to NOT_SYNCHRONIZED,
                    // keeping the screen usable.
                    ExecutionType.NOT_SYNCHRONIZED
                }
            },
            exerciseId = config.exerciseId,
            exerciseCategoryId = config.exerciseCategoryId,
            videoStartTimestamp = config.videoStartTimestamp,
            videoEndTimestamp = config.videoEndTimestamp,
            durationBetweenReps = config.durationBetweenReps,
            defaultVideoTime = config.defaultVideoTime ?: -1,
            exerciseOrder = config.exerciseOrder,
            referenceVideo = config.referenceVideo ?: "",
            recommendedFrequency = config.recommendedFrequency,
            allowAudioMuting = config.allowAudioMuting
        )
        emit(exerciseConfiguration)
    }
}
