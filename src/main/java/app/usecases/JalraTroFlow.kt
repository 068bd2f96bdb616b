package app.usecases

import app.jalratro.JalraTro
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

/**
 * Emits one URL per JalraTro, keeping the upstream order.
 */
fun Flow<JalraTro>.jalraTroFlow() : Flow<String> = transform {
    val videoUrl = it.videoUrl
    emit(videoUrl)
}
