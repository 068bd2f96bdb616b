package com.valnetro.android.patient.features.welcome.entrypoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.chat.CasparMessaging
import app.connectivity.ConnectivityLiveData
import app.databinding.ActivityEntryBinding
import app.entry.EntryConditionalErrorObserver
import app.entry.EntryConnectivityObserver
import app.entry.EntryErrorObserver
import app.entry.EntryStateObserver
import app.entry.EntryViewModel
import app.entry.MessagingRetryAction
import app.dashboard.today.TherapyPlanViewModel
import app.exercise4.TherapyPlan
import base.ActivityContext
import com.valnetro.android.patient.features.dashboard.NavigationActivity
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowActivity
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowType
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.valnetro.android.patient.features.auth.password.UpdatePasswordActivity
import com.valnetro.android.patient.features.auth.password.UpdatePasswordType
import com.valnetro.android.patient.features.terms.TermsActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher. Without a session it opens the login; with one it waits for a connection, connects
 * the chat and checks the profile, then goes on to the terms, a forced password change, an
 * unfinished exercise or the main screen, as EntryViewModel decides.
 */
class EntryActivity : ActivityContext() {
    val viewModel: EntryViewModel by viewModel()
    private val therapyPlanViewModel: TherapyPlanViewModel by viewModel()
    @JvmField
    val messaging: Lazy<CasparMessaging> = inject()
    private val connectivity: ConnectivityLiveData by inject()

    lateinit var binding: ActivityEntryBinding

    /** Set by EntryConnectivityObserver; errors are shown only while it is true. */
    @JvmField
    var connected = false

    /** The no-internet bar, dismissed when the connection comes back. */
    @JvmField
    var snackbar: BaseTransientBottomBar<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (viewModel.entryUseCase.apiLazy.value.authToken.isNullOrEmpty()) {
            EntryConnectivityObserver(this, 0).onChanged(true)
            finish()
            return
        }

        viewModel.messagingTokenState.observe(this, EntryStateObserver(this, 0))
        viewModel.networkErrorState.observe(this, EntryConditionalErrorObserver(this, 0))
        viewModel.apiErrorState.observe(this, EntryErrorObserver(this, 0))
        viewModel.navigateToTermsState.observe(this, Observer { showTerms ->
            if (showTerms) {
                startActivity(Intent(this, TermsActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        })
        viewModel.navigateToSetupState.observe(this, Observer { resetPassword ->
            if (resetPassword) {
                startActivity(
                    Intent(this, UpdatePasswordActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("extras_therapy_update_password_type", UpdatePasswordType.FORCE)
                )
            }
        })
        viewModel.termsAcceptedState.observe(this, Observer { accepted -> if (accepted) proceed() })
        // An unfinished exercise: a chat notification still goes to the chat, else its plan is
        // loaded to resume the flow; without a plan the main screen opens.
        viewModel.profileState.observe(this, Observer {
            if (hasPendingChat()) proceed() else therapyPlanViewModel.performTherapyPlanRequest()
        })
        therapyPlanViewModel.therapyPlan.observe(this, Observer { plan -> resume(plan) })
        therapyPlanViewModel.stateError.observe(this, EntryStateObserver(this, 1))
        connectivity.observe(this, EntryConnectivityObserver(this, 1))
    }

    /** The first available connection, and each one after a loss, starts the checks again. */
    fun onConnectionRestored() {
        binding.entryLoadingIndicator.visibility = View.VISIBLE
        viewModel.connectMessaging(MessagingRetryAction(viewModel))
    }

    fun handleStateError() {
        proceed()
    }

    /** Whether a chat notification opened the app. */
    fun hasPendingChat(): Boolean = intent.getStringExtra(CHAT_SOURCE) != null

    /** Opens the main screen, at the chat when a notification asked for it. */
    fun proceed() {
        val intent = Intent(this, NavigationActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (hasPendingChat()) intent.putExtra(CHAT_SOURCE, this.intent.getStringExtra(CHAT_SOURCE))
        startActivity(intent)
    }

    /** Resumes the exercise flow with the restored exercises; the first decides single or daily. */
    private fun resume(plan: TherapyPlan) {
        val restored = viewModel.restoredExercises
        val intent = Intent(this, ExerciseFlowActivity::class.java)
            .putExtra("extras_exercise_flow_therapy_plan", plan.copy(education = emptyList()))
            .putExtra("extras_config_id_to_restore", restored.map { it.exerciseConfigurationId }.toLongArray())
            .putExtra("extras_therapy_exercise_flow_type", if (restored[0].isSingle) ExerciseFlowType.SINGLE else ExerciseFlowType.DAILY_FLOW)
            .putExtra("extras_start_from_prep_screen", true)
            .putExtra("extras_restored_exercise", true)
        startActivityForResult(intent, 1)
    }

    companion object {
        private const val CHAT_SOURCE =
            "com.valnetro.android.patient.features.dashboard.messaging.notifications.CasparNotifications.chat_source"

        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, EntryActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
