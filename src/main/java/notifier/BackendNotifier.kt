package notifier

import android.content.Context
import app.credentials.CredentialStore
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.logger.Logger

/**
 * Tells that the user revoked a source's access outside the app. The tree keeps no call of the
 * connector server for this notice (the source's removal there is SyncAction), so it is logged.
 */
object BackendNotifier {
    fun notifyRevoked(context: Context, source: Source, store: CredentialStore) {
        Logger.warning(BackendNotifier::class.java.simpleName, "Access revoked for source ${source.rawValue}.")
    }
}
