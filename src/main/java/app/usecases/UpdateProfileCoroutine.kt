/*
 * Extension on ClinicServiceHolder that, when collected, turns a UserProfile into a ProfileRequest
 * and sends it through the service's api. It then emits the profile rebuilt from the server's
 * response rather than the one passed in, so callers see what the server stored.
 */
package app.usecases

import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.exercise4.UserProfile
import com.valnetro.android.patient.io.network.requestmodels.humans.ProfileRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun ClinicServiceHolder.updateProfile(userProfile: UserProfile): Flow<UserProfile> =
    flow {
        requestWithExceptionCheck {
            val request = ProfileRequest(
                ProfileRequest.ProfileRequestData(
                    email = userProfile.email,
                    phone = userProfile.phone,
                    address = userProfile.userAddress?.let {
                        // A null userAddress sends a null address, and an address without a
                        // country sends a null countryId.
                        ProfileRequest.ProfileRequestData.AddressRequest(
                            street = it.street,
                            streetNumber = it.streetNumber,
                            zip = it.zip,
                            city = it.city,
                            countryId = it.country?.id
                        )
                    }
                )
            )

            val profileResponse = service.api.updateProfile(request).unwrapOrThrow()
            emit(profileResponse.toProfile())
        }
    }
