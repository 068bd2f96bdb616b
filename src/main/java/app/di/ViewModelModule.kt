package app.di

import app.rentania.MyRentaNiaViewModel
import app.usecases.GetClinicUseCase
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
}
