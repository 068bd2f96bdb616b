package com.valnetro.android.patient.features.auth.password

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.Observer
import base.ActivityContext
import app.callbacks.UiEventCallback
import com.valnetro.android.patient.cyrinia.R
import com.google.android.material.snackbar.Snackbar
import app.connectivity.ConnectivityLiveData
import dialog.DialogScaffold
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import password.UpdatePasswordViewModel
import app.updatepassword.ui.UpdatePasswordScreen

class UpdatePasswordActivity : ActivityContext() {
    private val viewModel: UpdatePasswordViewModel by viewModel()
    private lateinit var snackbar: Snackbar
    private val sessionManager: ConnectivityLiveData by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_update)

        subscribeToNetworkError()
        subscribeToGenericError()
        subscribeToUpdateSuccess()
        initConnectionManagement()

        setContent {
            DialogScaffold {
                // updatePasswordType is first read here, during the first composition.
                UpdatePasswordScreen(updatePasswordType)
            }
        }
    }

    private fun initConnectionManagement() {
        sessionManager.observe(this, Observer { isConnected ->
            if (isReady && snackbar.isShownOrQueued) {
                handleSnackBar(isConnected)
            }
            // Cleared after the first emission, so only the initial connectivity value can show or
            // dismiss the snackbar.
            isReady = false
        })
    }

    private fun handleSnackBar(isConnected: Boolean) {
        if (isConnected)
            snackbar.dismiss()
        else {
            // Indefinite, so the offline notice stays until a connected value dismisses it.
            snackbar.duration = Snackbar.LENGTH_INDEFINITE
            snackbar.show()
        }
    }

    private var isReady = true

    private fun subscribeToNetworkError() {
        viewModel.networkError.observe(this, Observer {
        })
    }

    private fun subscribeToGenericError() {
        viewModel.genericError.observe(this, Observer {
        })
    }

    private fun subscribeToUpdateSuccess() {
        // Finishes the screen on successful update without setting a result.
        viewModel.updateSuccess.observe(this, UiEventCallback<Void>(this) { finish() })
    }

    /**
     * The extra must be present and of this type; a null or other value makes the cast throw on
     * first access.
     */
    private val updatePasswordType by lazy {
        intent.getSerializableExtra(EXTRAS_UPDATE_PASSWORD_TYPE) as UpdatePasswordType
    }

    companion object {
        /**
         * Senders must put the UpdatePasswordType under exactly this key.
         */
        private const val EXTRAS_UPDATE_PASSWORD_TYPE = "extras_therapy_update_password_type"
    }
}
