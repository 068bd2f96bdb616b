package app.patient.repositories

import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.exercise4.EducationExerciseConfiguration
import app.exercise4.ExerciseAudioUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * Extension function to load education exercise configuration
 */
internal suspend fun FlowCollector<EducationExerciseConfiguration>.loadEducationExerciseConfig(
    repository: TherapyExerciseRepository,
    configId: Long,
) {
    requestWithExceptionCheck {
        val config = repository.api.getExerciseConfig(configId).unwrapOrThrow()
        
        // Absent text fields become empty strings, so this model never holds null names; the audio
        // is the English track, else the German one.
        val educationConfig = EducationExerciseConfiguration(
            id = config.id,
            exerciseId = config.exerciseId,
            videoUrlUrls = config.videoUrlsResponse.toSafeUrls(),
            audioUrlUrls = ExerciseAudioUrl(config.audioUrlsResponse.en ?: config.audioUrlsResponse.de ?: ""),
            title = config.title ?: "",
            introduction = config.introduction ?: "",
            instruction = config.instruction ?: "",
            kind = config.kind,
            keywords = config.keywords,
            categoryIds = config.categoryIds,
            duration = config.duration,
            extraNote = config.extraNote ?: "",
            feedback = config.feedback
        )
        // One configuration is emitted per call.
        emit(educationConfig)
    }
}

/**
 * The education video's configuration, loaded once per collection.
 */
fun TherapyExerciseRepository.getEducationExerciseConfig(configId: Long): Flow<EducationExerciseConfiguration> =
    flow { loadEducationExerciseConfig(this@getEducationExerciseConfig, configId) }
