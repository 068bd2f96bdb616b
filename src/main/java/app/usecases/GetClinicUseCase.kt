/*
 * Fetches the clinic profile from the injected UserRepository and emits it once as a Clinic,
 * running on the IO dispatcher. Both the request and the emission run inside
 * requestWithExceptionCheck. Each missing field in the response becomes an empty string, zero or
 * an empty list. As a result, the only values in the emitted Clinic that can still be null are the
 * per-language audio URLs.
 */
package app.usecases

import clinic.ClinicVideoComparator
import app.di.requestWithExceptionCheck
import app.exercise4.Clinic
import app.exercise4.ClinicVideo
import app.exercise4.ClinicVideoAudioUrls
import app.patient.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetClinicUseCase : KoinComponent {

    private val service: UserRepository by inject()

    fun getClinic() = flow {
        requestWithExceptionCheck {
            val response = service.getClinic()

            // Videos are sorted with ClinicVideoComparator before they are mapped, and then any
            // video whose url is missing or empty is dropped. The remaining videos keep the
            // comparator's order, and a missing videosList yields an empty list.
            emit(
                Clinic(
                    title = response.data?.attributes?.title ?: "",
                    motto = response.data?.attributes?.motto ?: "",
                    logo = response.data?.attributes?.logo ?: "",
                    address = response.data?.attributes?.address?.let {
                        // Builds a one-line address from three parts: street with number, zip with
                        // city, and country. Blank parts are removed before joining, so street
                        // Main, number 5, zip 1010, city Vienna and no country give "Main 5, 1010
                        // Vienna".
                        listOf(
                            listOf(it.street, it.streetNumber).joinToString(" "),
                            listOf(it.zip, it.city).joinToString(" "),
                            it.countryName.orEmpty()
                        ).filter(String::isNotBlank).joinToString(", ")
                    } ?: "",
                    phoneNumber = response.data?.attributes?.contactInfo?.phoneNumber ?: "",
                    fax = response.data?.attributes?.contactInfo?.fax ?: "",
                    web = response.data?.attributes?.contactInfo?.web ?: "",
                    email = response.data?.attributes?.contactInfo?.email ?: "",
                    videoList = response.data
                        ?.attributes
                        ?.videosList
                        ?.sortedWith(ClinicVideoComparator())
                        ?.map { video ->
                            ClinicVideo(
                                id = video.id ?: "",
                                title = video.attributes?.title ?: "",
                                url = video.attributes?.url ?: "",
                                thumbnailUrl = video.attributes?.thumbnailUrl ?: "",
                                duration = video.attributes?.duration ?: 0,
                                audioUrls = ClinicVideoAudioUrls(
                                    video.attributes?.audioUrls?.en,
                                    video.attributes?.audioUrls?.de
                                )
                            )
                        }
                        ?.filter { it.url.isNotEmpty() }
                        .orEmpty()
                )
            )
        }
    }.flowOn(Dispatchers.IO)
}
