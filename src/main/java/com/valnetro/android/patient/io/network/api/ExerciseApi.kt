/*
 * Declares the patient HTTP endpoints for Retrofit. Paths have no leading slash, so each resolves
 * under the base URL's api path: profile becomes .../api/profile, whereas a leading slash would
 * drop that path. Suspend functions return Response, so an error status comes back as a value the
 * caller checks with isSuccessful rather than as an exception; network failures still throw.
 * acceptTerms is the only function returning Call, which sends nothing until the caller executes
 * or enqueues it.
 */
package com.valnetro.android.patient.io.network.api

import app.network.annotations.LanguageTag
import com.valnetro.android.patient.io.network.requestmodels.activities.ActivityTaskResultRequestBody
import com.valnetro.android.patient.io.network.requestmodels.exercise.ExerciseFeedbackRequestWrapper
import com.valnetro.android.patient.io.network.requestmodels.exercise.ExerciseResultsRequestWrapper
import com.valnetro.android.patient.io.network.requestmodels.exercise.PatchExerciseResultRequestWrapper
import com.valnetro.android.patient.io.network.requestmodels.humans.ProfileRequest
import com.valnetro.android.patient.io.network.requestmodels.humans.UserFeedbackRequestWrapper
import com.valnetro.android.patient.io.network.requestmodels.password.UpdatePasswordPayload
import com.valnetro.android.patient.io.network.responsemodels.activities.ActivityItemResultsResponse
import com.valnetro.android.patient.io.network.responsemodels.activities.ConversionRulesResponse
import com.valnetro.android.patient.io.network.responsemodels.activities.CurrentActivityItemTasksResponse
import com.valnetro.android.patient.io.network.responsemodels.clinic.ClinicResponse
import com.valnetro.android.patient.io.network.responsemodels.humans.CountriesResponse
import com.valnetro.android.patient.io.network.responsemodels.humans.ProfileResponse
import com.valnetro.android.patient.io.network.responsemodels.messaging.MessagingTokensWrapper
import com.valnetro.android.patient.io.network.responsemodels.survey.PatientSurveyResponse
import com.valnetro.android.patient.io.network.responsemodels.terms.TermsResponse
import com.valnetro.android.patient.io.network.responsemodels.therapy.ExerciseCategoriesResponse
import com.valnetro.android.patient.io.network.responsemodels.therapy.ExerciseConfigResponse
import com.valnetro.android.patient.io.network.responsemodels.therapy.ExerciseFeedbackResponse
import com.valnetro.android.patient.io.network.responsemodels.therapy.ExerciseResultResponse
import com.valnetro.android.patient.io.network.responsemodels.therapy.PainLevelsResponse
import com.valnetro.android.patient.io.network.responsemodels.therapy.PatchExerciseResultResponse
import com.valnetro.android.patient.io.network.responsemodels.therapy.TherapyPlanOverviewCollectionResponse
import com.valnetro.android.patient.io.network.responsemodels.therapy.TherapyPlanResponse
import com.valnetro.android.patient.io.network.responsemodels.therapy.TherapyTaskResult
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The patient API, relative to ApiEndpoint.api (".../api/"). Every call carries the bearer token
 * (AuthInterceptor); calls marked @LanguageTag("tag_language") also get the app language as "lang".
 */
interface ExerciseApi {

    // Profile, terms, clinic

    @GET("profile")
    suspend fun getProfile(): Response<ProfileResponse>

    /**
     * Sends a ProfileRequest and answers a ProfileResponse of the same shape that getProfile
     * reads.
     */
    @PATCH("profile")
    suspend fun updateProfile(@Body request: ProfileRequest): Response<ProfileResponse>

    @LanguageTag("tag_language")
    @GET("terms")
    suspend fun getTerms(): Response<TermsResponse>

    /** type is TermsType.value ("caspar" or "clinic"); answers the terms state after accepting. */
    @PUT("terms/{type}/acceptance")
    fun acceptTerms(@Path("type") type: String): Call<TermsResponse>

    @LanguageTag("tag_language")
    @GET("countries")
    suspend fun getCountries(): Response<CountriesResponse>

    @LanguageTag("tag_language")
    @GET("clinic")
    suspend fun getClinic(): Response<ClinicResponse>

    /**
     * Response<Unit> means only the status code matters; any body is discarded.
     */
    @PUT("password")
    suspend fun updatePassword(@Body payload: UpdatePasswordPayload): Response<Unit>

    /**
     * Also Unit, so the status alone tells the caller whether the feedback went through.
     */
    @POST("user_feedbacks")
    suspend fun sendUserFeedback(@Body wrapper: UserFeedbackRequestWrapper): Response<Unit>

    @GET("messaging_tokens")
    suspend fun getMessagingTokens(): Response<MessagingTokensWrapper>

    // Therapy plans and exercises

    @GET("therapy_plans")
    suspend fun getTherapyPlans(): Response<TherapyPlanOverviewCollectionResponse>

    /**
     * The Long id fills the path, so getTherapyPlan(12) requests therapy_plans/12, with the app
     * language added by the tag.
     */
    @LanguageTag("tag_language")
    @GET("therapy_plans/{id}")
    suspend fun getTherapyPlan(@Path("id") id: Long): Response<TherapyPlanResponse>

    /**
     * configId fills the path the same way. In the answer, title, introduction, instruction and
     * exerciseType may be absent and then read as null.
     */
    @LanguageTag("tag_language")
    @GET("exercise_configs/{id}")
    suspend fun getExerciseConfig(@Path("id") configId: Long): Response<ExerciseConfigResponse>

    @LanguageTag("tag_language")
    @GET("exercise_categories")
    suspend fun getExerciseCategories(): Response<ExerciseCategoriesResponse>

    /**
     * The answer's id identifies the saved result, and videoUpload is present only when the result
     * was saved with a video.
     */
    @POST("exercise_results")
    suspend fun saveExerciseResults(@Body wrapper: ExerciseResultsRequestWrapper): Response<ExerciseResultResponse>

    /**
     * The id in the path is an exercise result id as saveExerciseResults answers it; videoUuid in
     * the answer may be null.
     */
    @PATCH("exercise_results/{id}")
    suspend fun patchExerciseResults(
        @Path("id") id: Long,
        @Body wrapper: PatchExerciseResultRequestWrapper,
    ): Response<PatchExerciseResultResponse>

    /**
     * The answer ties the feedback to its result through exerciseResultId.
     */
    @POST("exercise_feedbacks")
    suspend fun sendFeedback(@Body wrapper: ExerciseFeedbackRequestWrapper): Response<ExerciseFeedbackResponse>

    /**
     * taskId is a therapy task id; its results come back in the answer's included list.
     */
    @GET("therapy_tasks/{id}/results")
    suspend fun getTaskResults(@Path("id") taskId: Long): Response<TherapyTaskResult>

    @LanguageTag("tag_language")
    @GET("pain_levels")
    suspend fun getPainLevels(): Response<PainLevelsResponse>

    // Activities (steps)

    /** date: last day, epoch millis; aggregation "day"; filterLength: number of periods back. */
    @GET("activity_item_results")
    suspend fun getActivityItemResults(
        @Query("date") date: Long,
        @Query("aggregation") aggregation: String?,
        @Query("filter_length") filterLength: Int,
    ): Response<ActivityItemResultsResponse>

    @GET("activity_item_tasks/current")
    suspend fun getCurrentActivityItemTasks(): Response<CurrentActivityItemTasksResponse>

    /** Answers the stored result as the one element of data. */
    @POST("activity_item_tasks/{id}/results")
    suspend fun postActivityItemResults(
        @Path("id") taskId: Long,
        @Body body: ActivityTaskResultRequestBody,
    ): Response<ActivityItemResultsResponse>

    /**
     * The local conversion_rules table has the columns id, slope, intercept and type.
     */
    @GET("conversion_rules")
    suspend fun getConversionRules(): Response<ConversionRulesResponse>

    // Health-data connector (ZaltaLiaRepository.fetchAccessToken / fetchActivities, which nothing
    // calls; the tree names no path or answer for them)

    @GET("garlerex/access_token")
    suspend fun getAccessToken(): Response<Unit>

    /**
     * Like getAccessToken, the body is read as Unit, so only the status reaches the caller.
     */
    @GET("garlerex/activities")
    suspend fun getActivities(): Response<Unit>

    // Surveys

    /** The surveys sent to the patient with this uuid. */
    @GET("patients/{uuid}/surveys")
    suspend fun getPatientSurvey(@Path("uuid") patientUuid: String): Response<PatientSurveyResponse>

    /** Switches the survey off ("don't ask again"); answers the survey as the one element of data. */
    @PATCH("patient_surveys/{id}/disable")
    suspend fun disablePatientSurvey(
        @Path("id") patientSurveyId: String,
        @Query("answer") answerValue: Long,
    ): Response<PatientSurveyResponse>
}
