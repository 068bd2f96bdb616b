package exercisevideo

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exercise4.ExerciseConfiguration
import app.filter.ActivityCategoryFilter
import app.video.VideoController
import player.PlayerHelper

/**
 * The info screen's video and equipment list. The video plays once; when it has ended the repeat
 * button shows (isEnabled) and repeat() plays it again from the start.
 */
class ExerciseVideoViewModel(
    val playlistBuilder: ActivityCategoryFilter,
    val playerController: PlayerHelper,
) : ViewModel(), VideoController {

    lateinit var exerciseConfiguration: ExerciseConfiguration

    /** The equipment names of the current exercise. */
    val playlist = MutableLiveData<List<String>>()

    /** Holds a value from the start, so the screen's combined state can emit at once. */
    val playlistChanges = MutableLiveData(Unit)

    private val videoEnded = mutableStateOf(false)

    fun onVideoEnded() {
        videoEnded.value = true
    }

    override fun isEnabled(): Boolean = videoEnded.value

    override fun repeat() {
        videoEnded.value = false
        playerController.player.seekTo(0)
        playerController.player.playWhenReady = true
    }

    override fun onCleared() {
        playerController.destroy()
    }
}
