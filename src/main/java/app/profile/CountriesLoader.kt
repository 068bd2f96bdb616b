package app.profile

import androidx.compose.material.q3_2

import app.usecases.GetCountriesCoroutine

import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException

import kn.o0_2

import nn.d0_2

/**
 * Loads the country list into the view model. Only PatientException is caught; any other exception
 * reaches the caller.
 */
class CountriesLoader(val viewModel: MyProfileViewModel) {

    suspend fun load() {
        try {
            q3_2.j(d0_2(GetCountriesCoroutine(viewModel.getCountriesUseCase, null)), o0_2.c)
                .collect(CountriesCollector(viewModel))
        } catch (e: PatientException) {
            // NetworkError goes to networkError, every other error kind to generalError.
            when (e.error) {
                PatientError.NetworkError -> viewModel.networkError.k(e)
                else -> viewModel.generalError.k(e)
            }
        }
    }
}
