/*
 * For each emitted profile, marks the update as done and clears loading, ignoring the returned
 * profile's content.
 */
package app.profile

import app.exercise4.UserProfile

import kotlinx.coroutines.flow.FlowCollector

class ProfileUpdateCollector(val viewModel: MyProfileViewModel) : FlowCollector<UserProfile> {
    override suspend fun emit(value: UserProfile) {
        viewModel.profileUpdated.value = true
        viewModel.loading.value = false
    }
}
