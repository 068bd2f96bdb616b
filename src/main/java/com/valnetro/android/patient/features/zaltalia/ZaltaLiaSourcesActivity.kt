package com.valnetro.android.patient.features.zaltalia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.compose.setContent
import app.connector.CoreConnector
import app.navigation.NavigationUtil
import app.zaltalia.ZaltaLiaSourcesContent
import app.zaltalia.ZaltaLiaViewModel
import base.ActivityContext
import com.garlerex.connector.module_gfit.GFitConnector
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The patient's wearables and health apps: the sources list, connect and disconnect, and the
 * source's connect page in a web view.
 */
class ZaltaLiaSourcesActivity : ActivityContext() {

    val viewModel: ZaltaLiaViewModel by viewModel()

    /** The one web view the connect pages are shown in. */
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)

        // With the patient's id at the connector, the connectors are made (ResultObserver kind 4).
        viewModel.connectorInfo.observe(this) { connectionData ->
            if (connectionData == null) return@observe
            val connector = CoreConnector(
                this, connectionData.appId, connectionData.secret, connectionData.partnerId, NavigationUtil
            )
            viewModel.completeConnection(connector, GFitConnector(this, ZaltaLiaViewModel.stepCountTypes))
        }
        // A token loads the patient's sources (SwitchingCallback kind 5).
        viewModel.hasAccessToken.observe(this) { if (it == true) viewModel.refresh() }
        // Back from the list closes the screen (ResultCallback).
        viewModel.closeActivity.observe(this) { if (it) finish() }

        viewModel.initConnector()
        setContent { ZaltaLiaSourcesContent(this) }
    }

    companion object {
        /** Icons of the sources, by source id (the tree holds none). */
        val sourceIcons: Map<Int, Int> = emptyMap()

        fun createIntent(context: Context): Intent = Intent(context, ZaltaLiaSourcesActivity::class.java)
    }
}
