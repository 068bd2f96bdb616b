package app.dashboard.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.cyrinia.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoreFragment : Fragment() {

    companion object {
        const val initialPage = 0
    }

    private val viewModel : MoreViewModel by viewModel()

    /**
     * The view exists by now, so observers can bind to viewLifecycleOwner.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.loggedOut.observe(viewLifecycleOwner, Observer {
            // Pop the back stack and close the activity
            parentFragmentManager.popBackStack()
            // Closing the activity after the pop ends the logged-out screen.
            requireActivity().finish()
        })

        // Set up the loading observer
        viewModel.loading.observe(viewLifecycleOwner, Observer { })

        // Add the observer to the error live data
        viewModel.error.observe(viewLifecycleOwner, Observer { error ->
            (activity as? BaseActivity)?.handleErrors(error)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view.
        val rootView = inflater.inflate(R.layout.fragment_more, container, false)

        // Get the reference to the ComposeView
        val composeView = rootView.findViewById<ComposeView>(R.id.moreComposeView)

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
