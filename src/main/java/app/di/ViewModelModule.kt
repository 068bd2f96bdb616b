/*
 * Declares a Koin module of the screens' view models and what they need. A factory entry yields a
 * new instance on every lookup, a viewModel entry is scoped to the owning ViewModelStore, and
 * single entries yield one shared instance. Each get() is resolved by the parameter type it fills,
 * so every constructor argument's type must be declared in this or another loaded module.
 */
package app.di

import app.addsteps.AddStepsViewModel
import app.connectivity.ConnectivityLiveData
import app.dashboard.today.SurveyStateViewModel
import app.dashboard.today.TherapyPlanViewModel
import app.dashboard.today.TherapyRepository
import app.dashboard.today.TodayViewModel
import app.dispatch.LoginViewModel
import app.entry.EntryViewModel
import app.entry.KoinHost
import app.messaging.MessagingViewModel
import app.usecases.ActivitiesServiceHolder
import app.usecases.ChatMessagePoster
import app.usecases.ChatServiceHolder
import app.usecases.ActivityRepositoryHolder
import app.usecases.AcceptTermsUseCase
import app.dashboard.more.MoreViewModel
import app.education.EducationStateHolder
import app.exercises.CleanExerciseViewModel
import app.profile.MyProfileViewModel
import education.detail.EducationDetailKoinComponent
import education.detail.EducationDetailViewModel
import app.usecases.CleanExerciseStatesUseCase
import app.usecases.ClinicServiceHolder
import app.usecases.ExerciseStatesRepository
import app.usecases.GetClinicUseCase
import app.usecases.GetCountriesUseCase
import app.usecases.GetProfileUseCase
import app.usecases.LatestMessageReadUseCase
import app.usecases.MessagingConnectUseCase
import app.countdown.CountdownViewModel
import app.exercise.completion.ExerciseCompletionViewModel
import app.feedback.FeedbackRepository
import app.feedback.FeedbackViewModel
import app.settings.PlayerController
import app.filter.ActivityCategoryFilter
import app.therapy.ExerciseCategoriesViewModel
import app.therapy.exercise.ExerciseFlowUseCase
import app.therapy.exercise.ExerciseFlowViewModel
import app.tts.TtsManager
import app.usecases.DeleteExerciseByIdUseCase
import app.usecases.UploadRecordedVideoUseCase
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSourceFactory
import exercise.execution.ExerciseExecutionUseCase
import exercise.execution.ExerciseExecutionViewModel
import exerciseinfo.ExerciseViewModel
import exercisevideo.ExerciseVideoViewModel
import player.PlayerHelper
import app.usecases.MessagingRepository
import app.usecases.PatientRecordRepository
import app.usecases.PatientSummaryRepository
import app.usecases.SendMessagingPostUseCase
import app.usecases.KoinInjectedHolder
import app.usecases.GetTermsUseCase
import app.usecases.PatientSurveyRepository
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import app.rentania.MyRentaNiaViewModel
import app.usecases.ActivityRepository
import app.usecases.GetConversionRulesUseCase
import app.usecases.PostActivityItemResultsUseCase
import app.weeklysteps.StepsWeeklyViewModel
import app.zaltalia.ZaltaLiaRepository
import app.zaltalia.ZaltaLiaViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import password.UpdatePasswordUseCase
import password.UpdatePasswordViewModel
import terms.TermsViewModel
import pellaro.PellaRoViewModel

/**
 * The screens' view models, and the use cases and device services they ask for.
 */
val viewModelModule = module {
    // androidContext() only works if a context was given to Koin at start-up. Each lookup gets its
    // own ConnectivityLiveData instance.
    factory { ConnectivityLiveData(androidContext()) }
    factory { KoinHost() }
    factory { GetProfileUseCase() }
    factory { MessagingConnectUseCase() }
    factory { ExerciseStatesRepository() }
    factory { CleanExerciseStatesUseCase() }
    // The five get() calls fill EntryViewModel's parameters in order, each found by its type;
    // changing that constructor's parameters means changing this line.
    viewModel { EntryViewModel(get(), get(), get(), get(), get()) }
    viewModel { LoginViewModel(get(), get()) }
    // Chat
    factory { PatientSummaryRepository() }
    factory { PatientRecordRepository() }
    factory { MessagingRepository() }
    factory { ChatMessagePoster() }
    factory { ChatServiceHolder() }
    factory { SendMessagingPostUseCase() }
    factory { ActivitiesServiceHolder() }
    factory { LatestMessageReadUseCase() }
    // MessagingViewModel takes nine resolved dependencies, several of them from the factories just
    // above.
    viewModel { MessagingViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // Navigation
    viewModel { NavigationViewModel() }
    // Today
    factory { TherapyRepository() }
    factory { ActivityRepositoryHolder() }
    factory { GetClinicUseCase() }
    factory { PatientSurveyRepository() }
    factory { KoinInjectedHolder() }
    // TherapyPlanViewModel gets two dependencies resolved by type; the repositories and holders
    // declared above are candidates only if those are the types it asks for.
    viewModel { TherapyPlanViewModel(get(), get()) }
    viewModel { TodayViewModel() }
    viewModel { SurveyStateViewModel() }
    // Terms
    factory { GetTermsUseCase() }
    factory { AcceptTermsUseCase() }
    viewModel { TermsViewModel(get(), get()) }
    // Password
    factory { UpdatePasswordUseCase() }
    viewModel { UpdatePasswordViewModel(get()) }
    // Exercise flow
    factory { ExerciseFlowUseCase() }
    factory { DeleteExerciseByIdUseCase() }
    viewModel { ExerciseFlowViewModel(get(), get()) }
    factory { ActivityCategoryFilter() }
    viewModel { ExerciseCategoriesViewModel(get()) }
    // The explicit type argument registers this entry under the MediaSourceFactory interface.
    // Without it, the entry would be registered only as DefaultMediaSourceFactory and the
    // get<MediaSourceFactory>() below would find nothing.
    factory<MediaSourceFactory> { DefaultMediaSourceFactory(androidContext()) }
    // PlayerHelper is a factory, so each view model that asks for it gets its own instance and its
    // own media source factory.
    factory { PlayerHelper(androidContext(), get<MediaSourceFactory>()) }
    viewModel { ExerciseVideoViewModel(get(), get()) }
    viewModel { ExerciseViewModel() }
    // single makes every view model that resolves TtsManager share one instance for as long as
    // Koin runs.
    single { TtsManager() }
    viewModel { CountdownViewModel() }
    factory { ExerciseExecutionUseCase() }
    viewModel { ExerciseExecutionViewModel(get(), get(), get(), get(), get()) }
    viewModel { ExerciseCompletionViewModel() }
    factory { UploadRecordedVideoUseCase() }
    factory { FeedbackRepository() }
    viewModel { FeedbackViewModel(get(), get()) }
    // PlayerController is scoped like a view model, so each owning screen keeps its instance
    // across configuration changes.
    viewModel { PlayerController(get(), get()) }

    // Clinic (GetClinicUseCase is bound under Today)
    viewModel { MyRentaNiaViewModel() }
    viewModel { PellaRoViewModel() }

    // Steps
    factory { GetConversionRulesUseCase() }
    factory { ActivityRepository() }
    factory { PostActivityItemResultsUseCase() }
    viewModel { AddStepsViewModel() }
    viewModel { StepsWeeklyViewModel(get()) }

    // Steps and health data
    factory { ZaltaLiaRepository() }
    viewModel { ZaltaLiaViewModel(get()) }

    // Profile
    factory { ClinicServiceHolder() }
    factory { GetCountriesUseCase() }
    viewModel { MyProfileViewModel(get(), get(), get()) }

    // More
    factory { app.dashboard.more.KoinHost() }
    viewModel { MoreViewModel() }

    // Education
    factory { EducationDetailKoinComponent() }
    viewModel { EducationDetailViewModel(get(), get()) }
    // EducationStateHolder is registered as a view model, so it is scoped to its owner like the
    // others.
    viewModel { EducationStateHolder() }

    // Exercises
    viewModel { CleanExerciseViewModel(get()) }
}
