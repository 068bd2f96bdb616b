package app.di

import app.connectivity.ConnectivityLiveData
import app.dashboard.more.KoinHost
import app.dashboard.more.MoreViewModel
import app.profile.MyProfileViewModel
import app.usecases.CleanExerciseStatesUseCase
import app.usecases.ClinicServiceHolder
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
    // Profile
    single { ConnectivityLiveData(androidContext()) }
    factory { GetProfileUseCase() }
    factory { ClinicServiceHolder() }
    factory { GetCountriesUseCase() }
    viewModel { MyProfileViewModel(get(), get(), get()) }

    // More
    factory { CleanExerciseStatesUseCase() }
    factory { MessagingConnectUseCase() }
    factory { KoinHost() }
    viewModel { MoreViewModel() }
}
