package app.dashboard.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.sendbird.android.r0_2
import com.valnetro.android.patient.features.auth.LoginActivity
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.cyrinia.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoreFragment : Fragment() {

    companion object {
        const val initialPage = 0
        const val DEFAULT_CODE = 0
    }

    internal val viewModel : MoreViewModel by viewModel()

    /**
     * The view exists by now, so observers can bind to viewLifecycleOwner.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.loggedOut.observe(viewLifecycleOwner, Observer {
            // EventDispatcher kind 2: any emission opens the login screen.
            startActivity(LoginActivity.createIntent(requireContext()))
            // Pop the back stack and close the activity
            parentFragmentManager.popBackStack()
            // Closing the activity after the pop ends the logged-out screen.
            requireActivity().finish()
        })

        // Set up the loading observer
        viewModel.loading.observe(viewLifecycleOwner, Observer { })

        // DispatchCallback kind 5: the whole cache directory is deleted before loading is turned
        // off and loggedOut is raised, so the logout signal follows the wipe.
        viewModel.deleteCaches.observe(viewLifecycleOwner, Observer { deleteCaches ->
            if (deleteCaches) {
                requireContext().cacheDir.deleteRecursively()
                viewModel.loading.value = false
                viewModel.loggedOut.value = true
            }
        })

        // Add the observer to the error live data
        // EventDispatcher kind 4: the no-internet bar for a network error, the generic one for any
        // other.
        viewModel.error.observe(viewLifecycleOwner, Observer { error ->
            val view = view ?: return@Observer
            when (error.error) {
                PatientError.NetworkError -> r0_2.z(view, null)
                else -> r0_2.v(view, null)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view.
        val rootView = inflater.inflate(R.layout.fragment_more, container, false)

        // Get the reference to the ComposeView
        val composeView = rootView.findViewById<ComposeView>(R.id.moreComposeView)!!

        // Set up the ComposeView content
        composeView.setContent(MoreContent.moreContent)

        return rootView
    }

    override fun onStart() {
        super.onStart()

        // Launched again on every start; the job is cancelled only when the ViewModel is cleared,
        // not on stop.
        viewModel.scope.launch() {
            try {
                viewModel.profileRepository.getProfile().collect { profile ->
                    viewModel.deviceUuid = profile.uuid
                    viewModel.profileState.value = profile
                }
            } catch (exception: PatientException) {
                viewModel.error.value = exception
            }
        }
    }
}
