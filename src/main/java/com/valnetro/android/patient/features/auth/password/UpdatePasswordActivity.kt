/*
 * Hosts the password update screen with the same connectivity snackbar as the login screen, and
 * also forwards every connectivity value to the view model's messageState. The update type is read
 * lazily from the intent and passed to the Compose screen. Network and generic errors are shown on
 * the content view. A successful update shows a short snackbar with a SnackbarCallback that wraps
 * ExitAfterPasswordUpdate.
 */
package com.valnetro.android.patient.features.auth.password

import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.lifecycle.Observer
import base.ActivityContext
import app.dialog.SnackbarCallback
import com.valnetro.android.patient.cyrinia.R
import com.google.android.material.snackbar.Snackbar
import app.connectivity.ConnectivityLiveData
import com.sendbird.android.r0_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import password.ExitAfterPasswordUpdate
import password.UpdatePasswordViewModel
import app.updatepassword.ui.UpdatePasswordScreen

class UpdatePasswordActivity : ActivityContext() {
    private val viewModel: UpdatePasswordViewModel by viewModel()
    private lateinit var snackbar: Snackbar
    private val sessionManager: ConnectivityLiveData by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_update)
        snackbar = Snackbar.make(requireViewById(android.R.id.content), R.string.no_internet_indicator, Snackbar.LENGTH_INDEFINITE)

        subscribeToNetworkError()
        subscribeToGenericError()
        subscribeToUpdateSuccess()
        initConnectionManagement()

        setContent {
            MaterialTheme {
                // The first read of updatePasswordType happens here, during composition.
                UpdatePasswordScreen(updatePasswordType)
            }
        }
    }

    private fun initConnectionManagement() {
        sessionManager.observe(this, Observer { isConnected ->
            // The screen's button follows the connection (as ObserverAdapter PASSWORD_CONNECTION).
            viewModel.messageState.value = isConnected
            if (!isConnected.isConnected || snackbar.isShownOrQueued) {
                handleSnackBar(isConnected.isConnected)
            }
            // Every connectivity value can show or dismiss the snackbar.
        })
    }

    private fun handleSnackBar(isConnected: Boolean) {
        if (isConnected)
            snackbar.dismiss()
        else {
            snackbar.duration = Snackbar.LENGTH_INDEFINITE
            snackbar.show()
        }
    }

    private fun subscribeToNetworkError() {
        // As DispatchCallback kind 3.
        viewModel.networkError.observe(this, Observer {
            r0_2.z(requireViewById<View>(android.R.id.content), it.errorMessage)
        })
    }

    private fun subscribeToGenericError() {
        // As CctUploadAdapter kind 2.
        viewModel.genericError.observe(this, Observer {
            r0_2.v(requireViewById<View>(android.R.id.content), null)
        })
    }

    private fun subscribeToUpdateSuccess() {
        // As UiEventCallback kind 1: the success bar, and once it is gone the screen closes (a forced
        // change goes on to the entry first).
        viewModel.updateSuccess.observe(this, Observer {
            r0_2.s(requireViewById(android.R.id.content), getString(R.string.password_successfully_changed), Snackbar.LENGTH_SHORT, null)
                .addCallback(SnackbarCallback(ExitAfterPasswordUpdate(this)))
        })
    }

    val updatePasswordType by lazy {
        // Callers must put an UpdatePasswordType under EXTRAS_UPDATE_PASSWORD_TYPE. A missing
        // extra comes back as null, and the non-null cast then throws on first read.
        intent.getSerializableExtra(EXTRAS_UPDATE_PASSWORD_TYPE) as UpdatePasswordType
    }

    companion object {
        /**
         * Private, so only code inside UpdatePasswordActivity can name this key.
         */
        private const val EXTRAS_UPDATE_PASSWORD_TYPE = "extras_therapy_update_password_type"
    }
}
