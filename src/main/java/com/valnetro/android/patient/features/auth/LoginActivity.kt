/*
 * Hosts the login screen. It inflates activity_login, builds an indefinite no-internet snackbar on
 * the content view, subscribes to the view model's outcomes and to connectivity, and then sets the
 * Compose LoginScreen. Connectivity values drive the snackbar, login results go to
 * LoginSwitchingCallback, and errors are shown on the content view. createIntent opens this screen
 * as the root of a fresh task.
 */
package com.valnetro.android.patient.features.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import base.ActivityContext
import com.valnetro.android.patient.cyrinia.R
import com.google.android.material.snackbar.Snackbar
import app.connectivity.ConnectivityLiveData
import dispatch.LoginSwitchingCallback
import app.dispatch.LoginViewModel
import app.login.ui.LoginScreen
import com.sendbird.android.r0_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : ActivityContext() {
    private val viewModel: LoginViewModel by viewModel()
    private lateinit var snackbar: Snackbar
    private val sessionManager: ConnectivityLiveData by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Must be assigned before initConnectionManagement, because that observer reads this
        // lateinit field and reading an unassigned one throws.
        snackbar = Snackbar.make(requireViewById(android.R.id.content), R.string.no_internet_indicator, Snackbar.LENGTH_INDEFINITE)

        subscribeToLoginResult()
        subscribeToResultState()
        subscribeToActionEvents()
        initConnectionManagement()

        setContent {
            LoginScreen()
        }
    }

    private fun initConnectionManagement() {
        sessionManager.observe(this, Observer { isConnected ->
            if (!isConnected.isConnected || snackbar.isShownOrQueued) {
                // Disconnected always shows the bar. Connected only dismisses it when it is shown
                // or queued, so a connected value with no bar up does nothing.
                handleSnackBar(isConnected.isConnected)
            }
            // Every connectivity value can show or dismiss the snackbar.
        })
    }

    private fun handleSnackBar(isConnected: Boolean) {
        if (isConnected)
            snackbar.dismiss()
        else {
            // Indefinite, so the bar stays until a connected value dismisses it.
            snackbar.duration = Snackbar.LENGTH_INDEFINITE
            snackbar.show()
        }
    }

    private fun subscribeToResultState() {
        viewModel.resultState.observe(this, Observer { exception ->
            // Shown only while the login screen is active.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) r0_2.z(requireViewById<View>(android.R.id.content), exception.errorMessage)
        })
    }

    private fun subscribeToLoginResult() {
        viewModel.loginResult.observe(this, LoginSwitchingCallback(this))
    }

    private fun subscribeToActionEvents() {
        viewModel.actionEvents.observe(this, Observer { exception ->
            r0_2.v(requireViewById<View>(android.R.id.content), exception.errorMessage)
        })
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
