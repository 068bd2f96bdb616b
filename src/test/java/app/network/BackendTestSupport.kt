package app.network

import app.storage.DebugPrefs
import backend.BackendStandIn
import com.valnetro.android.patient.io.network.ApiEndpoint
import org.koin.core.context.GlobalContext

/** Starts the back-end stand-in and points the app's own endpoint choice (DebugPrefs, Local) at it. */
object BackendTestSupport {
    fun start(): BackendStandIn {
        val backend = BackendStandIn.fromFile("stubs/data/backend-seed.json").start()
        val debugPrefs = GlobalContext.get().get<DebugPrefs>()
        debugPrefs.setLocalUrl(backend.url)
        debugPrefs.setApiEndpoint(ApiEndpoint.Local)
        return backend
    }
}
