package sync

import android.content.Context
import com.garlerex.connector.sdk.network.Connection

/**
 * An upload request to the connector server.
 */
class DataRequest(context: Context) : Connection(context)
