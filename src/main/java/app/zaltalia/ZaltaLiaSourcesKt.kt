/*
 * Builds the Compose screens that list data sources, let the user toggle each one and confirm
 * revoking a connection, and host a source's WebView page. ZaltaLiaScreen gathers view-model and
 * connectivity state and hands it to the content, which renders SourceList rows of SourceRow. A
 * row's switch, or the dialog's confirm button, leads to actions that can end in connectSources.
 * That function starts a connect or update task on the view model's CoreConnector, with a callback
 * that reloads sources. The dialog's visibility and the index of the source to revoke are held in
 * ZaltaLiaScreen and passed down as value and setter pairs.
 */
package app.zaltalia

import android.graphics.Color as AndroidColor
import android.view.ViewConfiguration
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.navigation.NavHostController
import app.connectivity.ConnectivityLiveData
import app.connector.CoreConnector
import app.tasks.ConnectSourceTask
import app.tasks.UpdateSourceTask
import com.valnetro.android.patient.features.zaltalia.ZaltaLiaSourcesActivity
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import java.util.Objects
import org.koin.androidx.compose.get

fun connectSources(
    webView: WebView,
    zaltaLiaViewModel: ZaltaLiaViewModel,
    showDialog: Boolean,
    selectedIndex: Int,
    navController: NavHostController
) {
    // The view model must hold a connector before this is called; if it is null, nothing is
    // started and an IllegalStateException is thrown.
    val connector = zaltaLiaViewModel.connector
        ?: throw IllegalStateException("connector (CoreConnector) must be initialized first")
    // This is the inverse of showDialog, so on the update path below, which runs only when
    // showDialog is false, it is always true.
    val isOnCasparUserProfile = !showDialog
    // The first callback ignores its string argument and only reloads sources. The second pops the
    // navigation back stack before reloading, so it also leaves the current destination.
    val garlerexConnectorCallback = GarlerexConnectorCallback(
        { _: String? ->
            zaltaLiaViewModel.loadSources()
        },
        {
            navController.popBackStack()
            zaltaLiaViewModel.loadSources()
        }
    )

    // Advances the connector's internal counters before a task is started
    val step = CoreConnector.cycleCount + 87
    // cycleState is derived from cycleCount by modulo 128, so it stays in 0..127; for example, a
    // cycleCount of 0 gives a step of 87, so cycleState is 87 and the odd branch runs.
    CoreConnector.cycleState = step % 128
    if (step % 2 != 0) {
        CoreConnector.decodeString("", ViewConfiguration.getFadingEdgeLength() shr 16).intern()
        CoreConnector.decodeText("", AndroidColor.alpha(0) + 25693).intern()
    } else {
        CoreConnector.decodeString("", ViewConfiguration.getFadingEdgeLength() / 60).intern()
        CoreConnector.decodeText("", 1270 - AndroidColor.alpha(1)).intern()
    }

    // A true showDialog starts a ConnectSourceTask. Otherwise an UpdateSourceTask runs, and it
    // also receives the profile flag. Both are executed on the same connector and share the
    // callback.
    if (showDialog) {
        ConnectSourceTask(
            connector.context, selectedIndex, webView, garlerexConnectorCallback
        ).execute(connector)
    } else {
        UpdateSourceTask(
            connector.context,
            selectedIndex,
            isOnCasparUserProfile,
            webView,
            garlerexConnectorCallback
        ).execute(connector)
        val nextStep = CoreConnector.cycleState + 109
        // cycleCount is written back only on the update path, again reduced modulo 128, so the
        // connect path leaves it unchanged.
        CoreConnector.cycleCount = nextStep % 128
        if (nextStep % 2 != 0) {
            Objects.requireNonNull<Any>(null)
        }
    }
}

/**
 * Returns null when the state holds null. Per Kotlin cast rules, a non-null value that is not a
 * ZaltaLiaUser throws ClassCastException.
 */
internal fun currentUiState(state: State<*>): ZaltaLiaUser? =
    state.value as ZaltaLiaUser?

@Composable
fun SourcesDialog(
    webView: WebView,
    zaltaLiaViewModel: ZaltaLiaViewModel,
    showDialog: Boolean,
    setShowDialog: (Boolean) -> Unit,
    selectedIndex: Int,
    setSourceToRevoke: (Int) -> Unit,
    navController: NavHostController
) {
    // The dialog is composed only while showDialog is true. Because onDismissRequest does nothing,
    // an outside tap or back press leaves it open, and only the two buttons can close it.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                Button(
                    onClick = WebViewRefreshAction(
                        webView,
                        zaltaLiaViewModel,
                        selectedIndex,
                        navController,
                        setSourceToRevoke,
                        setShowDialog
                    ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.buttonsColor)
                    )
                ) {
                    WearablesComposables.disconnectButtonLambda(this)
                }
            },
            modifier = Modifier.padding(horizontal = 48.dp),
            dismissButton = {
                TextButton(
                    onClick = remember(setSourceToRevoke, setShowDialog) {
                        // The cancel callback is remembered with both setters as keys, so it is
                        // rebuilt only when one of those setter references changes.
                        WebViewResultCallbacks(setSourceToRevoke, setShowDialog)
                    }
                ) {
                    WearablesComposables.cancelButtonLambda(this)
                }
            },
            title = WearablesComposables.revokeConnectionTitleLambda,
            text = WearablesComposables.revokeConnectionTextLambda
        )
    }
}

@Composable
fun SourceWebView(webView: WebView, sourceName: String, navController: NavHostController) {
    // The factory returns the WebView passed in rather than creating one, so whatever page state
    // that instance already holds is shown as is.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { SourceWebViewTitle(sourceName) },
                navigationIcon = { SourceWebViewNavigationIcon(navController) },
                backgroundColor = colorResource(id = R.color.white)
            )
        },
        content = { paddingValues ->
            AndroidView(
                factory = { webView }
            )
        }
    )
}

@Composable
fun SourceRow(
    source: ZaltaLiaSource,
    zaltaLiaViewModel: ZaltaLiaViewModel,
    webView: WebView,
    navController: NavHostController,
    showDialog: Boolean,
    setShowDialog: (Boolean) -> Unit,
    selectedIndex: Int,
    setSourceToRevoke: (Int) -> Unit
) {
    val context = LocalContext.current
    val connectivity = get<ConnectivityLiveData>().observeAsState(null)
    val googleFitUnavailable = zaltaLiaViewModel.googleFitUnavailable.observeAsState(false)
    // Only sources 6 and 40 can be flagged, and only while the network is available
    val isNotInstalled = connectivity.value?.status == ConnectivityStatus.AVAILABLE && when (source.id) {
        6 -> true
        40 -> googleFitUnavailable.value
        else -> false
    }
    val modifier = Modifier
        .padding(bottom = 8.dp)
        .padding(horizontal = 16.dp)
        .fillMaxWidth()
    // These reference names must match the layoutId strings given to the children below, or the
    // constraints will not attach to them. The flag passed into the name and message blocks lets
    // their placement depend on whether the source is flagged.
    val constraints = ConstraintSet {
        val switchNode = createRefFor("switch")
        val nameNode = createRefFor("name")
        val messageNode = createRefFor("message")
        val iconNode = createRefFor("icon")
        constrain(iconNode, SingleConstraintBlock(nameNode))
        constrain(nameNode, ConstrainedRowBlock(iconNode, switchNode, isNotInstalled, messageNode))
        constrain(messageNode, MessageConstraints(isNotInstalled, iconNode, nameNode, switchNode))
        constrain(switchNode, SwitchConstraints(nameNode))
    }

    ConstraintLayout(constraintSet = constraints, modifier = modifier) {
        // The containsKey check guards the non-null assertion on the map lookup. A source with no
        // icon entry gets no icon child, although the icon reference is still constrained.
        if (ZaltaLiaSourcesActivity.sourceIcons.containsKey(source.id)) {
            Image(
                painter = painterResource(id = ZaltaLiaSourcesActivity.sourceIcons[source.id]!!),
                contentDescription = "${source.name} icon",
                modifier = Modifier.layoutId("icon")
            )
        }
        Text(
            text = source.name,
            modifier = Modifier
                .layoutId("name")
                .padding(start = 16.dp)
        )
        // This message child is always composed; whether it is placed visibly is left to the
        // constraint blocks that receive isNotInstalled.
        Text(
            text = stringResource(id = R.string.not_installed_on_this_device),
            modifier = Modifier
                .layoutId("message")
                .padding(start = 16.dp),
            style = MaterialTheme.typography.caption
        )

        Switch(
            checked = !source.connectedAt.isNullOrBlank(),
            onCheckedChange = SourceToggleAction(
                source,
                zaltaLiaViewModel,
                navController,
                webView,
                setShowDialog,
                setSourceToRevoke
            ),
            modifier = Modifier.layoutId("switch"),
            enabled = !isNotInstalled
        )
    }
}

@Composable
fun SourceList(
    selectedIndex: Int,
    sources: List<ZaltaLiaSource>,
    zaltaLiaViewModel: ZaltaLiaViewModel,
    webView: WebView,
    navController: NavHostController,
    showDialog: Boolean,
    setShowDialog: (Boolean) -> Unit,
    selectedIndex2: Int,
    setSourceToRevoke: (Int) -> Unit
) {
    // An empty list renders nothing, not even the headline, which also keeps sources.first() below
    // from being called on an empty list.
    if (sources.isEmpty()) return
    Column {
        // The first index only decides whether the headline appears, when it is above zero. The
        // rows receive selectedIndex2 instead.
        if (selectedIndex > 0) {
            val context = LocalContext.current
            // The headline wording depends only on the first source's connectedAt, so a mixed list
            // is labelled by its first entry.
            val hasConnection = !sources.first().connectedAt.isNullOrBlank()
            val textRes = if (hasConnection) {
                context.getString(R.string.wearables_connected_headline)
            } else {
                context.getString(R.string.wearables_not_connected_headline)
            }
            Text(
                text = textRes.uppercase(),
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 8.dp)
                    .padding(horizontal = 16.dp),
                style = MaterialTheme.typography.caption
            )
        }
        sources.forEach { source ->
            SourceRow(
                source = source,
                zaltaLiaViewModel = zaltaLiaViewModel,
                webView = webView,
                navController = navController,
                showDialog = showDialog,
                setShowDialog = setShowDialog,
                selectedIndex = selectedIndex2,
                setSourceToRevoke = setSourceToRevoke
            )
        }
    }
}

@Composable
fun ConnectWearableHeadline() {
    Text(
        text = stringResource(id = R.string.connect_wearable_headline),
        modifier = Modifier.padding(16.dp),
        color = Color(0x63000000),
        style = MaterialTheme.typography.subtitle2
    )
}

@Composable
fun ZaltaLiaScreen(
    viewModel: ZaltaLiaViewModel,
    webView: WebView,
    navController: NavHostController
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val isLoading = viewModel.isLoading.observeAsState(true)
    val error = viewModel.error.observeAsState(null)
    val connectivity = get<ConnectivityLiveData>().observeAsState(null)
    val userData = viewModel.userData.observeAsState(null)
    val hostState = remember { SnackbarHostState() }
    val (showDialog, setShowDialog) = remember { mutableStateOf(false) }
    // Starts at -1 until a source is chosen for revoking; the dialog and rows update it through
    // setSourceToRevoke.
    val (sourceToRevoke, setSourceToRevoke) = remember { mutableStateOf(-1) }

    // Runs on every composition of this screen, so loading is reset to false each time the screen
    // recomposes.
    viewModel.setLoading(false)
    // The system back press is routed through ZaltaLiaBackAction with the view model instead of
    // the default navigation.
    BackHandler(onBack = ZaltaLiaBackAction(viewModel))
    Scaffold(
        topBar = { ZaltaLiaTopBar(viewModel) },
        content = { paddingValues ->
            ZaltaLiaContent(
                paddingValues,
                hostState,
                webView,
                viewModel,
                showDialog,
                setShowDialog,
                sourceToRevoke,
                setSourceToRevoke,
                navController,
                isLoading,
                error,
                userData,
                coroutineScope,
                context,
                connectivity
            )
        }
    )
}
