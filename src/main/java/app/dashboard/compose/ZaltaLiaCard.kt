/*
 * Shows a card that depends on the therapy state and, once a plan exists, on the sport tracker's
 * device connection, with a snackbar that reports connection changes. Therapy, auth and network
 * state come from LiveData via observeAsState, while the device connection is collected from
 * zaltaLiaViewModel's flow. Button taps go either to navigationViewModel or to zaltaLiaViewModel's
 * connect and disconnect. A LaunchedEffect watches device and network state and feeds changes of
 * the device state to sendMessage and messageToDefinedState. Both share one SnackbarHostState with
 * SnackbarDashboardHost, which SnackbarConstraints pins to the bottom.
 */
package app.dashboard.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.connectivity.ConnectivityLiveData
import app.dashboard.today.TherapyPlanViewModel
import app.dialog.SkipDialog
import app.dialog.rememberSkipDialogState
import app.zaltalia.ZaltaLiaViewModel
import app.therapy.Plan
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.cyrinia.R
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel

/**
 * Scaffold with the week top bar; its content is laid out with [SnackbarConstraints].
 */
@Composable
fun ZaltaLiaCard(
    navigationViewModel: NavigationViewModel,
    zaltaLiaViewModel: ZaltaLiaViewModel,
) {
    // context is needed for getString inside sendMessage and the LaunchedEffect body, where
    // composable resource calls such as stringResource are not available.
    val context = LocalContext.current
    val therapyPlanViewModel = getViewModel<TherapyPlanViewModel>()
    val connectivityLiveData = get<ConnectivityLiveData>()

    // A null initial value counts as offline below, since every check on it is isConnected ==
    // true.
    val connectivityState = connectivityLiveData.observeAsState(null)
    // therapyState starts as null, and null is not a Plan, so the no-plan block is the one shown
    // until a Plan arrives.
    val therapyState = therapyPlanViewModel.therapyState.observeAsState(null)
    // authState supplies user_id and access_token for the live-session route.
    val authState = therapyPlanViewModel.authState.observeAsState(null)
    val isLoading = therapyPlanViewModel.isLoading.observeAsState(true)
    // Starts hidden. A tap on the tracker button while Connecting sets it visible, and the
    // SkipDialog at the end receives it.
    val blockModalState = rememberSkipDialogState(false)

    // Remembered so that one host state, with its current snackbar, lasts across recompositions.
    // sendMessage, messageToDefinedState and SnackbarDashboardHost all use it.
    val snackbarHostState = remember { SnackbarHostState() }
    // Snackbar coroutines are launched in this scope, not in the LaunchedEffect, so an effect
    // restart does not cancel a snackbar that is showing or waiting.
    val coroutineScope = rememberCoroutineScope()

    Scaffold(topBar = ComposableSingletons.actionButton) {
        // The set constrains only the child whose layoutId is snackbar.
        ConstraintLayout(constraintSet = ConstraintSet(SnackbarConstraints)) {
            // Collected with collectAsStateWithLifecycle. The value drives the tracker button's
            // action and content and is a key of the LaunchedEffect.
            val deviceConnectionState = zaltaLiaViewModel.connectionState.collectAsStateWithLifecycle()

            Card(
                modifier = Modifier
                    .width(Dp.Unspecified)
                    .height(Dp.Unspecified),
                shape = RoundedCornerShape(6.dp),
                border = BorderStroke(1.dp, colorResource(R.color.neutralHighLight)),
            ) {
                // IntrinsicSize.Max sizes the column to the widest max intrinsic width among its
                // children, so both state blocks share one width.
                Column(modifier = Modifier.width(IntrinsicSize.Max)) {
                    // This condition and the one on the second block are complementary, so exactly
                    // one block is targeted as visible. AnimatedVisibility animates the switch
                    // when therapyState changes.
                    AnimatedVisibility(visible = therapyState.value !is Plan) {
                        ConstraintLayout(modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentWidth()
                        ) {
                            val (headline, text, circleButton) = createRefs()
                            // The guideline sits at half this layout's height, and the button's
                            // top is 24dp below it. For example, at 120dp tall the guideline is at
                            // 60dp and the button top at 84dp.
                            val topGuideline = createGuidelineFromTop(fraction = 0.50f)
                            Text(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .wrapContentHeight()
                                    .constrainAs(headline) {
                                        // The headline is 24dp below the top and 16dp from the
                                        // start, and its end is tied to the button's start with a
                                        // 16dp gap.
                                        top.linkTo(parent.top, margin = 24.dp)
                                        start.linkTo(parent.start, margin = 16.dp)
                                        end.linkTo(circleButton.start, margin = 16.dp)
                                        width = Dimension.wrapContent
                                    },
                                text = stringResource(R.string.dashboard_no_therapy_plan_title),
                                style = MaterialTheme.typography.h3,
                                color = colorResource(R.color.blackTextMedium),
                                maxLines = 1,
                            )
                            Text(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .wrapContentHeight()
                                    .constrainAs(text) {
                                        // The body text sits 16dp under the headline, with the
                                        // same start and end links; long text ends in an ellipsis.
                                        top.linkTo(headline.bottom, 16.dp)
                                        start.linkTo(parent.start, 16.dp)
                                        end.linkTo(circleButton.start, 16.dp)
                                        width = Dimension.wrapContent
                                    },
                                text = stringResource(R.string.dashboard_no_therapy_plan_text),
                                style = MaterialTheme.typography.body1,
                                color = colorResource(R.color.blackTextMedium),
                                overflow = TextOverflow.Ellipsis,
                            )
                            createHorizontalChain(circleButton, chainStyle = ChainStyle.Packed)
                            // Tapping this button goes straight to the special condition assistant
                            // route, whatever the connection state.
                            Button(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .wrapContentHeight()
                                    .constrainAs(circleButton) {
                                        end.linkTo(parent.end, margin = 24.dp)
                                        top.linkTo(topGuideline, margin = 24.dp)
                                        // With both start and end linked, the button is centred in
                                        // the space between the headline's end and 24dp before the
                                        // parent's end.
                                        start.linkTo(headline.end)
                                        width = Dimension.wrapContent
                                    },
                                contentPadding = PaddingValues(8.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.White,
                                    contentColor = colorResource(R.color.black)
                                ),
                                border = BorderStroke(
                                    1.dp,
                                    colorResource(R.color.neutralGray2)
                                ),
                                onClick = {
                                    navigationViewModel.navigate(Route.About.SpecialConditionAssistant)
                                },
                            ) {
                                Icon(
                                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_baseline_arrow_forward_24),
                                    contentDescription = null,
                                    tint = colorResource(R.color.blackTextMedium)
                                )
                            }

                        }
                    }

                    // This block has the same layout as the one above but shows tracker text. Its
                    // button's action and content follow deviceConnectionState.
                    AnimatedVisibility(visible = therapyState.value is Plan) {
                        ConstraintLayout(modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentWidth()
                        ) {
                            val (headline, text, circleButton) = createRefs()
                            val topGuideline = createGuidelineFromTop(fraction = 0.50f)
                            Text(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .wrapContentHeight()
                                    .constrainAs(headline) {
                                        top.linkTo(parent.top, margin = 24.dp)
                                        start.linkTo(parent.start, margin = 16.dp)
                                        end.linkTo(circleButton.start, margin = 16.dp)
                                        width = Dimension.wrapContent
                                    },
                                text = "No sports tracker",
                                style = MaterialTheme.typography.h3,
                                color = colorResource(R.color.blackTextMedium),
                                maxLines = 1,
                            )
                            Text(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .wrapContentHeight()
                                    .constrainAs(text) {
                                        top.linkTo(headline.bottom, 16.dp)
                                        start.linkTo(parent.start, 16.dp)
                                        end.linkTo(circleButton.start, 16.dp)
                                        width = Dimension.wrapContent
                                    },
                                text = "Your physiotherapist will find a match.",
                                style = MaterialTheme.typography.body1,
                                color = colorResource(R.color.blackTextMedium),
                                overflow = TextOverflow.Ellipsis,
                            )
                            createHorizontalChain(circleButton, chainStyle = ChainStyle.Packed)
                            Button(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .wrapContentHeight()
                                    .constrainAs(circleButton) {
                                        end.linkTo(parent.end, margin = 24.dp)
                                        top.linkTo(topGuideline, margin = 24.dp)
                                        start.linkTo(headline.end)
                                        width = Dimension.wrapContent
                                    },
                                contentPadding = PaddingValues(8.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.White,
                                    contentColor = colorResource(R.color.black)
                                ),
                                border = BorderStroke(
                                    1.dp,
                                    colorResource(R.color.neutralGray2)
                                ),
                                enabled = true,
                                onClick = {
                                    if (deviceConnectionState.value is Connection.Connecting) {
                                        // A tap while Connecting opens the dialog and starts no
                                        // further connect call.
                                        blockModalState.visible = true
                                    } else if (deviceConnectionState.value is Connection.NotConnected) {
                                        // NotConnected starts a connection. The resulting state
                                        // changes reach the LaunchedEffect below and produce
                                        // snackbar messages.
                                        zaltaLiaViewModel.connect()
                                    } else if ((deviceConnectionState.value is Connection.Connected) ||
                                        (deviceConnectionState.value is Connection.Initializing)
                                    ) {
                                        // Connected and Initializing both navigate to the live
                                        // session. authState must hold a value here, because !!
                                        // throws otherwise.
                                        navigationViewModel.navigate(
                                            Route.Training.LiveSession.map(
                                                authState.value!!.user_id,
                                                authState.value!!.access_token,
                                            )
                                        )
                                    } else if (deviceConnectionState.value is Connection.Failed) {
                                        // Failed is retried by calling disconnect and then
                                        // connect, in that order. States not matched by any branch
                                        // make the tap do nothing.
                                        zaltaLiaViewModel.disconnect()
                                        zaltaLiaViewModel.connect()
                                    }
                                },
                            ) {
                                // The content matches the onClick branches: a refresh icon for
                                // Failed, an arrow for Connected and Initializing, a Connect label
                                // for NotConnected and a spinner while Connecting.
                                when (deviceConnectionState.value) {
                                    is Connection.Failed -> {
                                        Icon(
                                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_baseline_refresh_24),
                                            contentDescription = null,
                                            tint = colorResource(R.color.blackTextMedium)
                                        )
                                    }
                                    is Connection.Connected -> {
                                        Icon(
                                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_baseline_arrow_forward_24),
                                            contentDescription = null,
                                            tint = colorResource(R.color.blackTextMedium)
                                        )
                                    }
                                    is Connection.NotConnected -> {
                                        Text(
                                            text = "Connect",
                                            style = MaterialTheme.typography.body1.copy(
                                                color = colorResource(R.color.cyriniaBlue)
                                            ),
                                        )
                                    }
                                    is Connection.Connecting -> {
                                        CircularProgressIndicator()
                                    }
                                    is Connection.Initializing -> {
                                        Icon(
                                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_baseline_arrow_forward_24),
                                            contentDescription = null,
                                            tint = colorResource(R.color.blackTextMedium)
                                        )
                                    }
                                }
                            }

                        }
                    }
                }
            }

            // Chosen from network state, not device state. With connectivityState null or
            // isConnected false, the text is No network.
            val connectionFailedMessage = if (connectivityState.value?.isConnected == true) {
                "Sport tracker connection failed."
            } else {
                "No network"
            }

            // A retry callback calling connect is passed only when online; offline, the host gets
            // null.
            val connectionFailedCallback = if (connectivityState.value?.isConnected == true) {
                {
                    zaltaLiaViewModel.connect()
                }
            } else null

            // layoutId snackbar ties this host to SnackbarConstraints, which pins it to the
            // parent's bottom.
            SnackbarDashboardHost(
                modifier = Modifier.layoutId("snackbar"),
                text = connectionFailedMessage,
                hostState = snackbarHostState,
                connectivityState = connectivityState.value,
                connectionState = deviceConnectionState.value,
                connectionCallback = connectionFailedCallback,
                context = context,
            )

            // Picks a duration from the message text, then shows the snackbar in coroutineScope
            // and returns without waiting for it.
            fun sendMessage(message: CharSequence) {
                // Only the success text gets Short; the failed text, the in-progress text and any
                // other text all get Indefinite. Each branch compares by equals against the
                // current getString value.
                val duration = when (message) {
                    context.getString(R.string.dashboard_connection_success) -> {
                        SnackbarDuration.Short
                    }
                    context.getString(R.string.dashboard_connection_failed) -> {
                        SnackbarDuration.Indefinite
                    }
                    context.getString(R.string.dashboard_connection_in_progress) -> {
                        SnackbarDuration.Indefinite
                    }
                    else -> {
                        SnackbarDuration.Indefinite
                    }
                }

                // showSnackbar suspends, so it runs in the composition's scope
                coroutineScope.launch {
                    // Online, the message is shown with the chosen duration. SnackbarHostState
                    // shows one snackbar at a time, so this call waits while another one is on
                    // screen.
                    if (connectivityState.value?.isConnected == true) {
                        snackbarHostState.showSnackbar(
                            message = message.toString(),
                            duration = duration,
                        )
                    } else {
                        // Pattern.quote makes the no-network string match literally, so regex
                        // characters in it lose any special meaning.
                        val snackbarPattern = Pattern.compile(
                            Pattern.quote(context.getString(R.string.dashboard_connection_no_network))
                        )
                        // This is null when no snackbar is showing.
                        val existingSnackbarText = snackbarHostState.currentSnackbarData?.message?.toString()

                        // Offline, the message is always shown as Indefinite, unless the current
                        // snackbar already contains the no-network text. For example, while that
                        // text is showing, a failed message is dropped.
                        if (existingSnackbarText == null ||
                            !snackbarPattern.matcher(existingSnackbarText).find()
                        ) {
                            snackbarHostState.showSnackbar(
                                message = message.toString(),
                                duration = SnackbarDuration.Indefinite,
                            )
                        }
                    }
                }
            }

            // Brings the snackbar in line with the current device state: NotConnected shows the
            // disconnected message, and any other state dismisses the current snackbar, if there
            // is one.
            fun messageToDefinedState() {
                when (deviceConnectionState.value) {
                    is Connection.NotConnected -> {
                        sendMessage(context.getString(R.string.dashboard_connection_disconnected))
                    }
                    else -> {
                        snackbarHostState.currentSnackbarData?.dismiss()
                    }
                }
            }
            // Starts at NotConnected, so a first composition in NotConnected sends nothing, while
            // any other first state runs the when below.
            var previousValue =
                remember { mutableStateOf<Connection>(Connection.NotConnected) }

            // Restarts when the device state or the network's isConnected changes, and a restart
            // cancels a running delay. The body acts only when the device state differs from
            // previousValue, so a restart caused by a network change alone does nothing.
            LaunchedEffect(key1 = deviceConnectionState.value, key2 = connectivityState.value?.isConnected) {
                if (previousValue.value != deviceConnectionState.value) {
                    previousValue.value = deviceConnectionState.value
                    when (deviceConnectionState.value) {
                        is Connection.Connected -> {
                            sendMessage(context.getString(R.string.dashboard_connection_success))
                            // After 1500 ms, with the state still Connected, messageToDefinedState
                            // dismisses the current snackbar. For example, going from Connecting
                            // to Connected while online, the success snackbar waits behind the
                            // Indefinite in-progress one until this dismissal removes it, and then
                            // it shows as Short.
                            delay(1500)
                            messageToDefinedState()
                        }
                        is Connection.Failed -> {
                            sendMessage(context.getString(R.string.dashboard_connection_failed))
                            // After 7500 ms, with the state still Failed, messageToDefinedState
                            // dismisses the current snackbar, which would otherwise stay because
                            // it is Indefinite.
                            delay(7500)
                            messageToDefinedState()
                        }
                        is Connection.Connecting -> {
                            // There is no timed dismissal here. The Indefinite in-progress message
                            // stays until a later state change reaches messageToDefinedState.
                            sendMessage(context.getString(R.string.dashboard_connection_in_progress))
                        }
                        else -> {
                            // NotConnected, Initializing and any other state go straight to
                            // messageToDefinedState.
                            messageToDefinedState()
                        }
                    }
                }
            }

            // Receives blockModalState, which the tracker button sets visible while Connecting.
            // The trailing lambda passed to it is empty.
            SkipDialog(skipDialogState = blockModalState) { }
        }
    }
}
