package connector

import android.content.Context

/**
 * Base of the health-data connectors (the connector server's and Google Fit's): the context they
 * work in.
 */
open class BaseConnector(open val context: Context)
