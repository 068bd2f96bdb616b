/*
 * Copies each emitted profile into the view model: the raw profile, plus the editable contact and
 * address fields with nulls turned into empty strings. It then clears loading.
 */
package app.profile

import app.exercise4.UserProfile

import kotlinx.coroutines.flow.FlowCollector

class ProfileCollector(val viewModel: MyProfileViewModel) : FlowCollector<UserProfile> {

    override suspend fun emit(value: UserProfile) {
        viewModel.profile.value = value
        viewModel.email.value = value.email ?: ""
        viewModel.phone.value = value.phone ?: ""
        viewModel.addressLine1.value = value.userAddress?.street ?: ""
        viewModel.addressLine2.value = value.userAddress?.streetNumber ?: ""
        viewModel.city.value = value.userAddress?.city ?: ""
        viewModel.postcode.value = value.userAddress?.zip ?: ""
        viewModel.country.value = value.userAddress?.country
        // A null address and a null country both count as missing. For example, userAddress null
        // gives empty address fields, a null country and true.
        viewModel.countryMissing.value = value.userAddress?.country == null
        viewModel.loading.value = false
    }
}
