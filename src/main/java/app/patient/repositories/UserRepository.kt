/*
 * Fetches the clinic through an exercise API that is resolved from Koin on first access and reused
 * afterwards, returning the unwrapped response.
 */
package app.patient.repositories

import app.di.unwrapOrThrow
import com.valnetro.android.patient.io.network.api.ExerciseApi
import com.valnetro.android.patient.io.network.responsemodels.clinic.ClinicResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class UserRepository : KoinComponent {

    val api: ExerciseApi by lazy { get() }

    suspend fun getClinic(): ClinicResponse {
        return api.getClinic().unwrapOrThrow()
    }
}
