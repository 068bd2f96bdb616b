/*
 * Builds the exercise video screen: a Scaffold whose top bar holds a title, a close button and a
 * subtitle, above a ConstraintLayout that hands the body to ExerciseContent. The screen gathers
 * state from the flow view model, a Koin-resolved ExerciseVideoViewModel and ConnectivityLiveData.
 * For each new combined configuration value, it configures the view model's player controller and
 * rebuilds the playlist. A player and a PlayerView are remembered across recompositions, and the
 * player is released when the screen leaves composition.
 */
package app.exercise.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import com.valnetro.android.patient.cyrinia.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import app.connectivity.ConnectivityLiveData
import app.therapy.exercise.ExerciseFlowViewModel
import exercisevideo.ExerciseVideoViewModel
import exercisevideo.PlayerStateListener
import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel
import app.livedata.combineLatest

@Composable
internal fun ExerciseScreen(
    exerciseFlowViewModel: ExerciseFlowViewModel,
) {
    val context = LocalContext.current
    val viewModel: ExerciseVideoViewModel = getViewModel()
    // Stays null until the playlist LiveData emits, and is passed to ExerciseContent unchanged.
    val playlist = viewModel.playlist.observeAsState(initial = null)
    val title =
        exerciseFlowViewModel.subtitle.observeAsState(initial = "")
    val connectivityLiveData: ConnectivityLiveData = get()
    val connectionStatus by connectivityLiveData.observeAsState(initial = null)

    // Only the configuration/categories pair is kept; the playlist changes just trigger a new emission
    // Remembered, so recompositions keep observing one combined source.
    val exerciseFlowState = remember {
        combineLatest(
            exerciseFlowViewModel.combinedConfiguration,
            viewModel.playlistChanges
        ) { configCategory, _ -> configCategory }
    }
    // Stays null until the combined source first emits; until then the effect below does not run
    // and ExerciseContent receives null.
    val observedExerciseFlowState = exerciseFlowState.observeAsState()
    // Built from the context once; remember keeps the same instance across recompositions.
    val player = remember {
        SimpleExoPlayer.Builder(context).run {
            build()
        }
    }
    // Keyed on the remembered player, so the release runs once, when the screen leaves
    // composition.
    DisposableEffect(player) {
        onDispose { player.release() }
    }

    // Starts bound to the locally built player; the effect below rebinds it to the controller's
    // player once a state arrives.
    var playerView: PlayerView = remember {
        PlayerView(context).apply {
            this.player = player
        }
    }
    // Runs once for every new state (a new exercise or new categories), not on every
    // recomposition: setting the playlist recomposes this screen.
    val state = observedExerciseFlowState.value
    if (state != null) LaunchedEffect(state) {
        val exerciseConfig = state.first
        val exerciseCategories = state.second
        // Applies the configuration to the player and rebuilds the playlist
        viewModel.exerciseConfiguration = exerciseConfig
        playerView.player = viewModel.playerController.player
        viewModel.playerController.setVolume(1f)
        val playListSegments = viewModel.exerciseConfiguration
        // Hands the controller both the mp4 URL and the loop URL from the configuration's
        // videoUrlUrls.
        viewModel.playerController.setSources(playListSegments.videoUrlUrls.mp4, playListSegments.videoUrlUrls.loop)
        // Set, not added: the player keeps one such listener however often a new state comes.
        viewModel.playerController.setListener(PlayerStateListener(viewModel))
        // The playlist is rebuilt from the categories, narrowed by the configuration's
        // categoryIds.
        viewModel.playlist.value = viewModel.playlistBuilder.filterEquipmentNames(exerciseCategories, viewModel.exerciseConfiguration.categoryIds)
    }


    Scaffold(
        topBar = {
            TopAppBar(
                backgroundColor = colorResource(id = R.color.white),
                title = ExerciseComposables.exerciseTitleLambda,
                navigationIcon = {
                    IconButton(
                        onClick = { exerciseFlowViewModel.closeRequested.value = true },
                        content = ExerciseComposables.closeIconLambda,
                    )
                },
                actions = {
                    Text(
                        text = title.value,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = colorResource(id = R.color.blackTextMedium),
                        style = MaterialTheme.typography.subtitle1
                    )
                },
            )
        },
    ) {
        ConstraintLayout(
            constraintSet = ConstraintSet {
                // These constraints apply only to the child whose layout id is "player".
                constrain(createRefFor("player"), ExerciseConstraints)
            },
            modifier = Modifier.fillMaxSize(),
        ) {
            // Receives the raw nullable state, playlist and connection values, so it has to handle
            // the null phase before their first emissions.
            ExerciseContent(
                exerciseFlowState = observedExerciseFlowState.value,
                playerView = playerView,
                playlist = playlist.value,
                exerciseFlowViewModel = exerciseFlowViewModel,
                videoViewModel = viewModel,
                context = context,
                connectionStatus = connectionStatus,
            )
        }
    }
}
