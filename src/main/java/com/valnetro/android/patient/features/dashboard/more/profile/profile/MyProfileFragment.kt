package com.valnetro.android.patient.features.dashboard.more.profile.profile

import android.os.Bundle
import android.widget.Toast
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.connectivity.ConnectivityLiveData
import app.dialog.DialogHost
import app.myprofile.MyProfileContent
import app.profile.CountriesLoader
import app.profile.MyProfileViewModel
import app.profile.ProfileLoader
import com.sendbird.android.r0_2
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import com.valnetro.android.patient.cyrinia.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MyProfileFragment : Fragment() {

    /*─────────── ViewModel / DI ───────────*/
    val viewModel by sharedViewModel<MyProfileViewModel>()
    /**
     * The Koin lookup runs once, even if the first access comes from several threads.
     */
    private val sharedService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ConnectivityLiveData>()
    }

    /*─────────── UI helpers ───────────*/
    var shouldRefresh = true
    var snackbar: Snackbar? = null
    var dataLoaded = false

    /*─────────── Lifecycle ───────────*/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_my_profile, container, false)
        root.findViewById<ComposeView>(R.id.myProfileComposeView)!!.setContent {
            DialogHost {
                MyProfileContent(viewModel)
            }
        }
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are bound to the view lifecycle, so a recreated view drops the old ones
        // instead of stacking duplicates. The view model is activity-scoped and shared with the
        // countries screen.
        viewModel.apply {
            // ObserverAdapter kind 4: countries are loaded before the data is marked loaded, and
            // only when the address or its country is missing.
            profile.observe(viewLifecycleOwner) { profile ->
                if (!dataLoaded && profile.userAddress?.country == null) {
                    scope.launch { CountriesLoader(this@apply).load() }
                }
            }
            // UiEventCallback kind 5: any list marks the profile data as loaded.
            countries.observe(viewLifecycleOwner) { dataLoaded = true }
            // ResultObserver kind 1.
            networkError.observe(viewLifecycleOwner) { exception ->
                if (shouldRefresh) view?.let { r0_2.z(it, exception.errorMessage) }
            }
            // SwitchingCallback kind 2.
            generalError.observe(viewLifecycleOwner) { exception ->
                view?.let { r0_2.v(it, exception.errorMessage) }
            }
            // ResultCallback kind 4: confirms and closes the host activity on a successful save.
            profileUpdated.observe(viewLifecycleOwner) { updated ->
                if (updated) {
                    Toast.makeText(requireContext(), getString(R.string.my_profile_saved), Toast.LENGTH_LONG).show()
                    requireActivity().finish()
                }
            }
        }

        // Connectivity changes follow the same view lifecycle as the view model observers.
        // ActionCallback kind 2: the no-internet bar while offline, then the status to the view model.
        sharedService.observe(viewLifecycleOwner) { connection ->
            when (connection.status) {
                ConnectivityStatus.AVAILABLE -> snackbar?.dismiss()
                else -> snackbar = view?.let { r0_2.y(it) }
            }
            shouldRefresh = connection.status == ConnectivityStatus.AVAILABLE
            viewModel.connectionStatus.value = connection
        }

        // The profile load starts on the view model's scope only while dataLoaded is false.
        if (!dataLoaded) {
            viewModel.run { scope.launch { ProfileLoader(this@run).load() } }
        }
    }

    /*─────────── Constants ───────────*/
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
