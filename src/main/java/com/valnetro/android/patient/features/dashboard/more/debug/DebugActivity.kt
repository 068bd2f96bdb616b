package com.valnetro.android.patient.features.dashboard.more.debug

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.dashboard.more.MoreViewModel
import app.debug.ApiEndpointSelectedHandler
import app.debug.MessagingScreenSelectedHandler
import app.debug.showApiEndpointDialog
import app.storage.DebugPrefs
import com.valnetro.android.patient.features.auth.LoginActivity
import databinding.ActivityDebugBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Debug settings: the API endpoint (and the messaging screen). A new endpoint ends the session:
 * the logout runs as from the More tab, the caches are wiped and the login screen opens.
 */
class DebugActivity : AppCompatActivity() {

    fun interface EndpointChangeHandler {
        fun onEndpointChanged()
    }

    val debugSettings: DebugPrefs by inject()
    private val viewModel: MoreViewModel by viewModel()
    var binding: ActivityDebugBinding? = null

    val endpointChangeHandler = EndpointChangeHandler { viewModel.connect() }

    internal fun getViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDebugBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        binding.apiEndpointText.text = debugSettings.getApiEndpoint().name
        binding.apiEndpointText.setOnClickListener {
            showApiEndpointDialog(this, debugSettings.getApiEndpoint(), ApiEndpointSelectedHandler(this))
        }
        binding.messagingScreenText.text = debugSettings.messagingScreen.value?.screenName ?: ""
        binding.messagingScreenText.setOnClickListener {
            val screens = DebugMessagingScreen.values()
            AlertDialog.Builder(this)
                .setItems(screens.map { it.screenName }.toTypedArray()) { _, which ->
                    MessagingScreenSelectedHandler(this)(screens[which])
                }
                .show()
        }

        // UiEventCallback kind 4: the cache directory is wiped once, then cachesDeleted is raised.
        viewModel.deleteCaches.observe(this) { deleteCaches ->
            if (deleteCaches) {
                cacheDir.deleteRecursively()
                viewModel.deleteCaches.value = false
                viewModel.cachesDeleted.value = true
            }
        }
        // ObserverAdapter kind DEBUG_CLEAR: the login screen becomes the only activity.
        viewModel.cachesDeleted.observe(this) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }
}
