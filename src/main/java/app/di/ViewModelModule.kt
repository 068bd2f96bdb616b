package app.di

import app.addsteps.AddStepsViewModel
import app.rentania.MyRentaNiaViewModel
import app.usecases.ActivityRepository
import app.usecases.GetClinicUseCase
import app.usecases.GetConversionRulesUseCase
import app.usecases.PostActivityItemResultsUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pellaro.PellaRoViewModel

/**
 * The screens' view models, and the use cases and device services they ask for.
 */
val viewModelModule = module {
    // Clinic
    factory { GetClinicUseCase() }
    viewModel { MyRentaNiaViewModel() }
    viewModel { PellaRoViewModel() }

    // Steps
    factory { GetConversionRulesUseCase() }
    factory { ActivityRepository() }
    factory { PostActivityItemResultsUseCase() }
    viewModel { AddStepsViewModel() }
}
