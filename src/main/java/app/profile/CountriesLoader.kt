/*
 * Loads countries into the view model and sends a failing PatientException to the network or
 * general error LiveData, depending on its kind.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException

class CountriesLoader(val viewModel: MyProfileViewModel) {

    suspend fun load() {
        try {
            // flowOn moves only the upstream work to IO, so CountriesCollector still sets the
            // LiveData in the caller's context.
            viewModel.getCountriesUseCase.getCountries().flowOn(Dispatchers.IO)
                .collect(CountriesCollector(viewModel))
        } catch (e: PatientException) {
            when (e.error) {
                PatientError.NetworkError -> viewModel.networkError.value = e
                else -> viewModel.generalError.value = e
            }
        }
    }
}
