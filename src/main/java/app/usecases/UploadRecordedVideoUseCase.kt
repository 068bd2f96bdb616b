/*
 * Uploads a recorded video file to Amazon S3 and stores the upload's id on an exercise result.
 * uploadVideoToAmazonS3 bridges the TransferUtility listener callbacks into a Flow that emits the
 * observer's key once the transfer completes. patchExerciseResults is a separate cold Flow that
 * delegates to patchExerciseResultsFetch. Apart from the injected dependencies, the two flows
 * share no state.
 */
package app.usecases

import android.net.Uri
import app.patient.repositories.TherapyExerciseRepository
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import app.navigation.NavigationUtil
import app.patient.repositories.patchExerciseResultsFetch
import com.valnetro.android.patient.io.network.responsemodels.therapy.PatchExerciseResultResponse
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import transfer.TransferConfig

class UploadRecordedVideoUseCase : KoinComponent {

    private val transferService: TransferConfig by inject()
    private val preferences: TherapyExerciseRepository by inject()

    fun uploadVideoToAmazonS3(uploadToken: String, uri: Uri): Flow<String> =
        callbackFlow {
            val file = NavigationUtil.getFileFromUri(uri)
            // The upload starts as soon as the flow is collected. transferService.key fills
            // TransferUtility's bucket argument, and uploadToken becomes the object key.
            val transferObserver = transferService.transferUtility.upload(
                transferService.key, uploadToken, file
            )
            transferObserver.setTransferListener(object : TransferListener {
                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                }

                override fun onStateChanged(id: Int, state: TransferState) {
                    if (state == TransferState.COMPLETED) {
                        // Only COMPLETED ends the flow normally: the key is sent first, then close
                        // lets the collector finish after receiving it.
                        trySend(transferObserver.key)
                        close()
                    }
                }

                override fun onError(id: Int, ex: Exception) {
                    // Closing with the exception makes the collector receive it as the flow's
                    // failure.
                    close(ex)
                }
            })

            // Suspends until the flow is closed or the collector cancels, then detaches the
            // listener so later callbacks no longer reach the closed channel.
            awaitClose {
                transferObserver.cleanTransferListener()
            }
        }

    /**
     * Stores the uploaded video's id on the exercise result (PATCH exercise_results/{id}).
     */
    fun patchExerciseResults(videoUuid: String, exerciseResultId: Long): Flow<PatchExerciseResultResponse> = flow {
        patchExerciseResultsFetch(videoUuid, preferences, exerciseResultId)
    }
}
