package com.valnetro.android.patient.features.dashboard.more.profile.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.addsteps.ObserverAdapter
import app.callbacks.ResultCallback
import app.callbacks.ResultObserver
import app.callbacks.UiEventCallback
import app.connectivity.ConnectivityLiveData
import app.dialog.DialogHost
import app.dispatch.ActionCallback
import app.dispatch.SwitchingCallback
import app.myprofile.MyProfileContent
import app.profile.MyProfileViewModel
import app.profile.ProfileLoader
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
    val sharedService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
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
        root.findViewById<ComposeView>(R.id.myProfileComposeView).setContent {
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
            profile.observe(viewLifecycleOwner, ObserverAdapter(this@MyProfileFragment, 4))
            countries.observe(viewLifecycleOwner, UiEventCallback(this@MyProfileFragment, 5))
            networkError.observe(viewLifecycleOwner, ResultObserver(this@MyProfileFragment, 1))
            generalError.observe(viewLifecycleOwner, SwitchingCallback(this@MyProfileFragment, 2))
            profileUpdated.observe(viewLifecycleOwner, ResultCallback(this@MyProfileFragment, 4))
        }

        // Connectivity changes follow the same view lifecycle as the view model observers.
        sharedService.observe(
            viewLifecycleOwner,
            ActionCallback(this, 2)
        )

        // The profile load starts on the view model's scope only while dataLoaded is false.
        if (!dataLoaded) {
            viewModel.run { scope.launch(block = ProfileLoader(this)) }
        }
    }

    /*─────────── Constants ───────────*/
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
