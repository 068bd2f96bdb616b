package com.valnetro.android.patient.features.education.detail

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import app.connectivity.ConnectivityLiveData
import app.education3.EducationScaffold
import app.exercise4.Education
import app.theme.AppTheme
import education.detail.EducationDetailViewModel
import g.e_2
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EducationDetailActivity : e_2() {
    companion object {
        private const val EDUCATION_ARG = "EducationArg"
    }

    private val viewModel by viewModel<EducationDetailViewModel>()
    private val tracker by inject<ConnectivityLiveData>()
    /**
     * Throws on first access if the extra is missing or not an Education, so the screen cannot run
     * without it.
     */
    private val education by lazy {
        (intent.extras?.getParcelable<Education>(EDUCATION_ARG) as? Education)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any emission of completed closes the screen through onBackPressed.
        viewModel.completed.observe(this) { onBackPressed() }
        viewModel.networkError.observe(this) {
            showNetworkErrorSnackBar(it) { educationDetailPresses() }
        }
        viewModel.error.observe(this) { showErrorSnackBar(it) { educationDetailPresses() } }
        viewModel.unexpectedError.observe(this) { showUnexpectedErrorDialog(it) }
        tracker.observe(this) {
            if (!ready) {
                ready = true
                onBackPressed()
            }
        }

        // Keeps the screen awake while this activity lives; onDestroy clears the flag again.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Reuse the already loaded detail when it belongs to the same education
        viewModel.education = education
        val cachedDetail = viewModel.cachedDetail
        if (cachedDetail != null && education.id == cachedDetail.educationId) {
            viewModel.detail.value = cachedDetail
        } else {
            // Without a matching cached detail, the detail is fetched again.
            viewModel.scope.launch { viewModel.loadDetail(education) }
        }
        setContent {
            AppTheme { EducationScaffold(education = education) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        // Configuration changes such as rotation keep playback going; only a real pause stops the
        // player.
        if (!isChangingConfigurations) viewModel.playerHelper.onPause()
    }
    private var ready = true
}
