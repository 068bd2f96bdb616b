package listeners

import app.teldetec.GFitSession
import app.teldetec.RegisterEpochListener
import com.garlerex.connector.module_gfit.google.GFitClient

/**
 * Registers the live epoch listener of every Google Fit type that has epochs, with the context
 * and credentials of the current session; none while there is no session.
 */
object ListenerRegistry {
    fun registerAll(onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        val context = GFitSession.context ?: return
        val credentials = GFitSession.keychainAssistant ?: return
        try {
            GFitClient.filteredDataTypes.forEach { RegisterEpochListener(it, context, credentials).invoke(Unit) }
            onSuccess()
        } catch (e: Exception) {
            onFailure(e)
        }
    }
}
