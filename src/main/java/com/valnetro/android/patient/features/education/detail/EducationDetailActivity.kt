/*
 * Shows the detail screen for one Education taken from the launching intent's extras, drawn in
 * Compose by EducationScaffold. onCreate first connects the view model's LiveData and the
 * connectivity tracker to results and snackbars. It then keeps the screen on, and either reuses an
 * exercise config the view model already holds or fetches it in a coroutine. The ready flag is
 * shared between the tracker observer, which writes it, and the network-error observer, which
 * reads it. onPause pauses the player and onDestroy clears the keep-screen-on flag.
 */
package com.valnetro.android.patient.features.education.detail

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.connectivity.ConnectivityLiveData
import app.education3.EducationScaffold
import app.exercise4.Education
import app.theme.AppTheme
import com.sendbird.android.r0_2
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import education.detail.EducationDetailViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EducationDetailActivity : AppCompatActivity() {
    companion object {
        /**
         * Extras key that the education property reads its Parcelable from.
         */
        private const val EDUCATION_ARG = "EducationArg"
        const val SCREEN_ID = 0
    }

    private val viewModel by viewModel<EducationDetailViewModel>()
    private val tracker by inject<ConnectivityLiveData>()
    /**
     * Read on first use; a missing extra, or one that is not an Education, makes the !! throw, so
     * every launch must put this extra in the intent.
     */
    private val education by lazy {
        (intent.extras?.getParcelable<Education>(EDUCATION_ARG) as? Education)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A lambda rather than a value, so the content view is looked up each time a callback
        // fires, after setContent has run.
        val content = { findViewById<android.view.View>(android.R.id.content)!! }
        // DispatchCallback kind 7: result 100 (the list reloads) once an education that was not
        // completed before reports completion; the screen stays open.
        viewModel.completed.observe(this) { completed ->
            if (completed && !education.isCompleted) setResult(100, null)
        }
        // CctUploadAdapter kind 5: the no-internet bar, only while the connection is up.
        viewModel.networkError.observe(this) { if (ready) r0_2.y(content()) }
        // ObserverAdapter kind EDU_DETAIL_ERROR.
        viewModel.error.observe(this) { r0_2.v(content(), it.errorMessage) }
        // UiEventCallback kind 7.
        viewModel.unexpectedError.observe(this) { r0_2.v(content(), null) }
        // ResultObserver kind 3: offline shows the no-internet bar and clears ready.
        tracker.observe(this) { connection ->
            when (connection.status) {
                ConnectivityStatus.AVAILABLE -> ready = true
                ConnectivityStatus.UNAVAILABLE -> {
                    ready = false
                    r0_2.y(content())
                }
                else -> {}
            }
        }

        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Reuse the already loaded detail when it belongs to the same education
        viewModel.education = education
        // The view model can outlive a configuration change, so it may already hold a config; for
        // example configId 12 with a cached id of 12 re-emits the cached value and sends no
        // request.
        val cachedDetail = viewModel.exerciseConfig.value
        if (cachedDetail != null && education.configId == cachedDetail.id) {
            viewModel.exerciseConfig.value = cachedDetail
        } else {
            viewModel.coroutineScope.launch { viewModel.getEducationExerciseConfig(education) }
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
        // isChangingConfigurations is true during a rotation, so playback is paused only when the
        // screen really leaves the foreground.
        if (!isChangingConfigurations) viewModel.playerHelper.onPause()
    }
    /**
     * Starts true, so a network error that arrives before the first connectivity update still
     * shows the bar.
     */
    private var ready = true
}
