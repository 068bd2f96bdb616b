package com.valnetro.android.patient.features.dashboard.more.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.profile.MyProfileViewModel
import com.valnetro.android.patient.cyrinia.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the profile form and the countries picker (res/navigation/my_profile_navigation); both
 * fragments share this activity's MyProfileViewModel.
 */
class MyProfileActivity : AppCompatActivity() {

    val viewModel: MyProfileViewModel by viewModel()

    val navController: Lazy<NavController> = lazy {
        (supportFragmentManager.findFragmentById(R.id.myProfileNavHost) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profile)

        // EventDispatcher kind 3: the flag is reset before navigating, so a later delivery of the
        // stored value does not open the countries screen a second time.
        viewModel.showSuccess.observe(this) { openCountries ->
            if (openCountries) {
                viewModel.showSuccess.value = false
                navController.value.navigate(R.id.action_profile_to_countries, null)
            }
        }
        // DispatchCallback kind 6: the countries screen's back arrow and a picked country go back
        // to the form.
        viewModel.showProgress.observe(this) { navigateBack ->
            if (navigateBack) {
                viewModel.showProgress.value = false
                navController.value.popBackStack()
            }
        }
    }

    companion object {
        const val STABILITY = 0
        const val NO_REQUEST = 0
    }
}
