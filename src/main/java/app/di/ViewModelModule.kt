package app.di

import app.connectivity.ConnectivityLiveData
import app.dashboard.more.MoreViewModel
import app.dispatch.LoginViewModel
import app.entry.EntryViewModel
import app.entry.KoinHost
import app.profile.MyProfileViewModel
import app.usecases.CleanExerciseStatesUseCase
import app.usecases.ClinicServiceHolder
import app.usecases.ExerciseStatesRepository
import app.usecases.GetCountriesUseCase
import app.usecases.GetProfileUseCase
import app.usecases.MessagingConnectUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The screens' view models, and the use cases and device services they ask for.
 */
val viewModelModule = module {
    factory { ConnectivityLiveData(androidContext()) }
    factory { KoinHost() }
    factory { GetProfileUseCase() }
    factory { MessagingConnectUseCase() }
    factory { ExerciseStatesRepository() }
    factory { CleanExerciseStatesUseCase() }
    viewModel { EntryViewModel(get(), get(), get(), get(), get()) }
    viewModel { LoginViewModel(get(), get()) }

    // Profile
    factory { ClinicServiceHolder() }
    factory { GetCountriesUseCase() }
    viewModel { MyProfileViewModel(get(), get(), get()) }

    // More
    factory { app.dashboard.more.KoinHost() }
    viewModel { MoreViewModel() }
}
