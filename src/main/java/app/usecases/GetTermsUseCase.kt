/*
 * Loads the clinic and platform terms as a cold flow. Each collection requests them once and
 * copies the acceptance flags and texts into a Terms value.
 */
package app.usecases

import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.exercise4.Terms
import app.patient.repositories.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetTermsUseCase : KoinComponent {

    private val api: Lazy<UserRepository> = inject()

    /**
     * There is no flowOn, so the request runs on whatever dispatcher the collector uses.
     */
    fun getTerms(): Flow<Terms> = flow {
        requestWithExceptionCheck {
            // unwrapOrThrow turns the response into the DTO or throws, so emit is reached only on
            // success.
            val dto = api.value.api.getTerms()
                .unwrapOrThrow()

            emit(
                Terms(
                    acceptedCasparTerms = dto.acceptedCasparTerms,
                    acceptedClinicTerms = dto.acceptedClinicTerms,
                    casparTermsText = dto.casparTermsText,
                    clinicTermsText = dto.clinicTermsText
                )
            )
        }
    }
}
