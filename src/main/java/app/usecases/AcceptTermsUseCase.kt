/*
 * Accepts terms of the given type through the UserRepository's API and reports success as a Flow
 * whose work runs on Dispatchers.IO.
 */
package app.usecases

import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.patient.repositories.UserRepository
import com.valnetro.android.patient.io.network.appmodels.TermsType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class AcceptTermsUseCase : KoinComponent {
    /**
     * Resolved from Koin once, on first use, under a lock.
     */
    private val service by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<UserRepository>() }

    fun acceptTerms(termsType: TermsType): Flow<Boolean> = flow {
        requestWithExceptionCheck {
            // The request runs synchronously, so emit(true) is reached only if unwrapOrThrow
            // returns normally.
            service.api.acceptTerms(termsType.value).execute().unwrapOrThrow()

            emit(true)
        }
    }.flowOn(Dispatchers.IO)
}
