package app.patient.repositories

import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.exercise4.EducationExerciseConfiguration
import app.util.NavigationUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * Extension function to load education exercise configuration
 */
internal suspend fun FlowCollector<EducationExerciseConfiguration>.loadEducationExerciseConfig(
    repository: TherapyExerciseRepository,
    configId: Long,
) {
    requestWithExceptionCheck {
        val config = repository.api.getExerciseConfig(configId).unwrapOrThrow()
        
        // Fetched once and reused to map every audio file of this configuration.
        val resourceLocator = NavigationUtil.resourceLocator()
        // Absent text fields become empty strings, so this model never holds null names,
        // descriptions or video references. Ids, order and recommendedFrequency pass through
        // unchanged.
        val educationConfig = EducationExerciseConfiguration(
            createdAt = config.createdAt,
            updatedAt = config.updatedAt,
            teaserImages = config.teaserImages.toAppModel(),
            audioFiles = config.audioFiles.map(resourceLocator),
            exerciseName = config.exerciseName ?: "",
            exerciseShortDescription = config.exerciseShortDescription ?: "",
            exerciseDetailedDescription = config.exerciseDetailedDescription ?: "",
            bodyAreaId = config.bodyAreaId,
            exerciseId = config.exerciseId,
            exerciseCategoryId = config.exerciseCategoryId,
            exerciseOrder = config.exerciseOrder,
            referenceVideo = config.referenceVideo ?: "",
            recommendedFrequency = config.recommendedFrequency
        )
        // One configuration is emitted per call.
        emit(educationConfig)
    }
}
