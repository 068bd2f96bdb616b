/*
 * Full-screen feedback video screen: FeedbackScreen observes the view model's LiveData for the
 * video URL and loading flag and hands them to a black content area under a back-arrow toolbar.
 * That area shows a progress bar while loading and either an ExoPlayer-backed VideoPlayer or an
 * error text. VideoPlayer keeps one player per composition, rebuilds its media source whenever the
 * URL changes, follows the view model's retry flag for play and pause, and releases the player
 * when it leaves the composition.
 */
package messaging

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.valnetro.android.patient.cyrinia.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import app.messaging.MessagingViewModel
import app.theme.appCIColorBase1

@Composable
fun FeedbackScreen(messagingViewModel: MessagingViewModel, onBack: () -> Unit) {
    // The URL comes from inputText; until it emits, the empty initial value is what reaches the
    // player.
    val feedbackPlayUrl = messagingViewModel.inputText.observeAsState(initial = "")
    // Starts as true, so the progress bar shows before isSending first emits.
    val isLoading = messagingViewModel.isSending.observeAsState(initial = true)

    // System back runs the same callback as the toolbar arrow.
    BackHandler(onBack = onBack)
    Scaffold(
        topBar = {
            TopBar(onBack = onBack)
        }
    ) {
        FeedbackPostContentSlot(messagingViewModel, feedbackPlayUrl, isLoading)
    }
}

@Composable
private fun FeedbackPostContentSlot(
    messagingViewModel: MessagingViewModel,
    feedbackPlayUrl: State<String>,
    isLoading: State<Boolean>
) {
    if (isLoading.value) {
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.colorPrimary)
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(R.color.black)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the exact text "error_loading" shows the error message; any other value, including
        // an empty one, is passed on as the video source.
        if (feedbackPlayUrl.value != "error_loading") {
            VideoPlayer(messagingViewModel, feedbackPlayUrl.value)
        } else {
            Text(
                text = stringResource(R.string.error_patient_video),
                color = colorResource(R.color.white)
            )
        }
    }

}

@Composable
fun VideoPlayer(messagingViewModel: MessagingViewModel, sourceUrl: String) {

    val videoPlayState = messagingViewModel.isRetrying.observeAsState(initial = true)
    val context = LocalContext.current

    // remember keeps a single player across recompositions; the effect below releases it when this
    // composable leaves the composition.
    val exoPlayer = remember {
        SimpleExoPlayer.Builder(context).build()
    }
    DisposableEffect(exoPlayer) {
        onDispose {
            exoPlayer.release()
        }
    }
    // Keyed on sourceUrl, so each new URL builds and prepares a fresh media source on the same
    // player.
    LaunchedEffect(sourceUrl) {
        val packageName = context.packageName
        var version = "?"
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // If the package lookup fails or has no version name, the user agent keeps "?" as its
            // version.
            version = packageInfo.versionName ?: version
        } catch (e: PackageManager.NameNotFoundException) {
            // ignore
        }
        // For example, version 1.4 on Android 13 gives "<package>/1.4 (Linux;Android 13)
        // ExoPlayerLib/2.17.0".
        val userAgent = StringBuilder().append(packageName).append("/").append(version)
            .append(" (Linux;Android ").append(
                Build.VERSION.RELEASE
            ).append(") ").append("ExoPlayerLib/2.17.0").toString()
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
        val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
        val mediaItem = MediaItem.fromUri(sourceUrl)

        val mediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .setLoadErrorHandlingPolicy(
                    loadErrorHandlingPolicy
                )
                .createMediaSource(mediaItem)

        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.prepare()
    }
    // Set on every recomposition, so play and pause follow isRetrying; it starts as true, so
    // playback begins as soon as the player is ready.
    exoPlayer.playWhenReady = videoPlayState.value == true

    // The factory runs once to create the view and attaches the remembered player, so the view and
    // the effects share one instance.
    AndroidView(factory = { context ->
        PlayerView(context).apply {
            this.player = exoPlayer
        }
    })
}

@Composable
fun TopBar(onBack: () -> Unit) {
    TopAppBar(navigationIcon = {
        IconButton(onClick = remember(onBack) { OnBackCallback(onBack) }) {
            Icon(Icons.Filled.ArrowBack, contentDescription = null)
        }
    },
        backgroundColor = colorResource(R.color.black),
        contentColor = colorResource(R.color.white),
        elevation = 0.dp,
        title = {
            Text("Earlier answers", color = appCIColorBase1)
        })
}
