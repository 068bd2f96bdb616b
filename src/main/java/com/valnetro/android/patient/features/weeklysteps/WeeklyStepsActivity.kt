package com.valnetro.android.patient.features.weeklysteps

import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import app.connectivity.ConnectivityLiveData
import app.connector.CoreConnector
import app.cyrinia.steps.StepsScreen
import app.dashboard.today.TherapyPlanViewModel
import app.dialog.ContentContainer
import app.navigation.NavigationUtil
import app.weeklysteps.StepsWeeklyViewModel
import app.zaltalia.ZaltaLiaViewModel
import base.ActivityContext
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.sendbird.android.r0_2
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The week's steps: summary, a row per day, the wearables row and adding steps (StepsScreen).
 */
class WeeklyStepsActivity : ActivityContext() {

    val viewModel: Lazy<StepsWeeklyViewModel> = viewModel()
    private val zaltaLiaViewModel: ZaltaLiaViewModel by viewModel()
    private val therapyPlanViewModel: TherapyPlanViewModel by viewModel()

    /** The "no internet" bar shown while offline. */
    var noInternetSnackbar: BaseTransientBottomBar<*>? = null

    fun getViewModel(): ZaltaLiaViewModel = zaltaLiaViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        therapyPlanViewModel.performTherapyPlanRequest()

        // Back closes the screen (UiEventCallback kind 10).
        viewModel.value.closeActivity.observe(this) {
            if (it) {
                finish()
                viewModel.value.closeActivity.value = false
            }
        }
        // The wearables row: the connector is made without Google Fit (ResultObserver kind 7) and
        // a token reloads the sources (SwitchingCallback kind 7).
        zaltaLiaViewModel.connectorInfo.observe(this) { connectionData ->
            if (connectionData == null) return@observe
            zaltaLiaViewModel.completeConnection(
                CoreConnector(this, connectionData.appId, connectionData.secret, connectionData.partnerId, NavigationUtil), null
            )
        }
        zaltaLiaViewModel.hasAccessToken.observe(this) { if (it == true) getViewModel().refresh() }
        zaltaLiaViewModel.initConnector()
        // Offline shows a bar until back online (ResultCallback's WeeklyStepsActivity case).
        get<ConnectivityLiveData>().observe(this) { connection ->
            when (connection.status) {
                ConnectivityStatus.AVAILABLE -> noInternetSnackbar?.dismiss()
                ConnectivityStatus.UNAVAILABLE -> noInternetSnackbar = r0_2.y(findViewById<View>(android.R.id.content)!!)
                else -> Unit
            }
        }

        setContent { ContentContainer { StepsScreen.Content() } }
    }
}
