package app.dashboard.more

import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ContinueLogoutAction(private val viewModel: MoreViewModel) : () -> Unit {
    override fun invoke() {
        // Runs on Main in the ViewModel scope and stops if the ViewModel is cleared.
        viewModel.scope.launch() {
            // Clear any stored credentials or session data
            viewModel.preferenceStore.sessionStore.prefs.edit().clear().apply()

            // Log out through the auth repository on the IO dispatcher
            viewModel.sessionHolder.koinLazy.logout()
                .flowOn(Dispatchers.IO)
                .collect {
                    // Clear any stored messaging identity
                    viewModel.preferenceStore.sessionStore.prefs.edit {
                        // Runs once per value onLogout emits; flowOn moves only that upstream to
                        // IO, so this stays on Main.
                        remove("messaging_valid_since")
                        remove("messaging_app_id")
                        remove("messaging_user_id")
                        remove("messaging_session_token")
                        remove("messaging_primary_group")
                        remove("messaging_enabled")
                        remove("messaging_readonly")
                    }

                    // Clear the stored states, then report the logout
                    viewModel.authRepository.cleanStates().collect {
                        // Set for every value cleanStates emits.
                        viewModel.loading.value = true
                        // The host wipes the cache directory on this, then reports loggedOut.
                        viewModel.deleteCaches.value = true
                    }
                }
        }
    }
}
