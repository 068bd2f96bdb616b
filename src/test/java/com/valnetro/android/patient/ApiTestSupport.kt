package com.valnetro.android.patient

import app.patient.repositories.AuthRepository
import app.storage.DebugPrefs
import backend.BackendStandIn
import com.valnetro.android.patient.io.network.ApiEndpoint
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

/**
 * The back-end stand-in with the seed's patient signed in through the app's own AuthRepository.
 * The seed's media host becomes a closed port on this machine, so thumbnails and videos the
 * screens load fail locally instead of going out.
 */
object ApiTestSupport {
    fun startSignedIn(): BackendStandIn {
        // Looked up from the working directory upwards, as BackendStandIn.fromFile does.
        val seed = generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
            .map { File(it, "stubs/data/backend-seed.json") }.first { it.isFile }
        val localSeed = File.createTempFile("backend-seed", ".json").apply {
            deleteOnExit()
            writeText(seed.readText().replace("https://media.example", "http://localhost:1"))
        }
        val backend = BackendStandIn.fromFile(localSeed.absolutePath).start()
        val debugPrefs = GlobalContext.get().get<DebugPrefs>()
        debugPrefs.setLocalUrl(backend.url)
        debugPrefs.setApiEndpoint(ApiEndpoint.Local)
        runBlocking { GlobalContext.get().get<AuthRepository>().login("jonas.berger", "Knee-Plan-2024").first() }
        backend.requests.clear()
        return backend
    }
}
