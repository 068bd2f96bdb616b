/*
 * Emits the steps card's children into a ConstraintLayout that the caller owns. Each child is
 * tagged with a layoutId, and StepsCardConstraints places those ids, so renaming an id means
 * changing it in both places. The card type chooses between today's and the week's submitted and
 * goal counts. Only the today card adds the description, the wearable connection row and the
 * add-steps button, and their actions are built from the given context, launcher and connectivity.
 */
package app.dashboard.card

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope
import app.connectivity.ConnectionModel
import app.dashboard.sources.ConnectedSourcesStatus
import app.dashboard.sources.NoConnectedSourcesStatus
import app.dashboard.today.StepsProgressData
import app.zaltalia.ZaltaLiaUser
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.features.dashboard.ui.DashboardCardType
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import java.util.Locale

/**
 * The children of the steps card (decompiled repeat: the class StepsCardContent). Header, the done
 * and the goal box always; the daily goal, the wearable row and the add-steps button only on
 * today's card.
 */
@Composable
internal fun StepsCardBody(
    cardType: DashboardCardType,
    goalAchieved: Boolean,
    stepsProgress: StepsProgressData?,
    connectivityModel: ConnectionModel?,
    context: Context,
    summary: ZaltaLiaUser?,
    enableLauncher: ActivityResultLauncher<Intent>,
) {
    // The icon and both count boxes link to the bottom of this 4 dp line.
    Divider(
        modifier = Modifier.layoutId("topLine"),
        color = colorResource(R.color.dashboardCardTopline),
        thickness = 4.dp
    )
    Image(
        painter = painterResource(R.drawable.ic_dashboard_card_steps_active),
        contentDescription = null,
        modifier = Modifier.layoutId("icon").padding(start = 16.dp, top = 16.dp)
    )
    Text(
        stringResource(R.string.today_steps).uppercase(Locale.ROOT),
        modifier = Modifier.layoutId("title").padding(start = 10.dp, top = 16.dp),
        style = MaterialTheme.typography.body1
    )
    // On any other card type, the description, connection and addSteps ids have no child to place.
    if (cardType == DashboardCardType.StepsToday) {
        // The description needs the daily goal, so it stays out until progress arrives; a goal of
        // 8000 fills the string's placeholder with 8000.
        if (stepsProgress != null) {
            Text(
                stringResource(R.string.today_steps_description, stepsProgress.stepsGoalToday),
                modifier = Modifier.layoutId("description").padding(start = 16.dp, top = 13.dp, end = 16.dp),
                color = colorResource(R.color.blackTextMedium),
                style = MaterialTheme.typography.body2
            )
        }
        // Wrapping the model in a State lets the add-steps action read the connectivity current at
        // click time, not the value from the composition that built it.
        val connectivityState = rememberUpdatedState(connectivityModel)
        // The row is tappable only while connectivity is AVAILABLE; a null model compares unequal,
        // which disables it.
        Row(
            modifier = Modifier
                .layoutId("connection")
                .padding(start = 16.dp, top = 32.dp, bottom = 18.dp)
                .clickable(
                    enabled = connectivityModel?.status == ConnectivityStatus.AVAILABLE,
                    onClick = OpenZaltaLiaAction(context)
                )
        ) {
            // Connected once any source carries a connection date.
            if (summary?.sources?.any { source -> !source.connectedAt.isBlank() } == true) {
                // The sources list, not connectivity, decides which status composable runs, and
                // both receive the connectivity model.
                ConnectedSourcesStatus(context, connectivityModel)
            } else {
                NoConnectedSourcesStatus(context, connectivityModel)
            }
        }
        // The button sits at the bottom end, across from the connection row at the bottom start.
        Button(
            onClick = OpenAddStepsAction(enableLauncher, context, connectivityState),
            modifier = Modifier.layoutId("addSteps").padding(end = 12.dp, bottom = 12.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.buttonsColor))
        ) {
            Text(
                stringResource(R.string.today_add_steps).uppercase(Locale.ROOT),
                color = colorResource(R.color.whiteTextHigh)
            )
            Image(
                painter = painterResource(R.drawable.ic_input_add),
                contentDescription = null,
                modifier = Modifier.padding(start = 11.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.white))
            )
        }
    }
    // With no progress yet both boxes read "null", as the card always did.
    StepsCountBox(
        "doneStep",
        stepsProgress?.let { if (cardType == DashboardCardType.StepsToday) it.stepsSubmittedToday else it.stepsSubmittedWeek }.toString(),
        Modifier.background(
            colorResource(if (goalAchieved) R.color.stepsCardGoalAchieved else R.color.stepsCardGoalNotAchieved),
            RoundedCornerShape(bottomStart = 4.dp)
        )
    )
    // On today's card the goal box shows the daily goal, and otherwise the weekly goal. Its
    // background is fixed and does not follow goalAchieved.
    StepsCountBox(
        "goalStep",
        stepsProgress?.let { if (cardType == DashboardCardType.StepsToday) it.stepsGoalToday else it.stepsGoalWeek }.toString(),
        Modifier.background(colorResource(R.color.dashboardUncompletedCount))
    )
}

/**
 * Draws one count as bold sans-serif text, centered in a box 30 dp high and at least 48 dp wide. A
 * short count such as 5 keeps the minimum width, and longer counts widen the box. The caller's
 * background modifier is chained after the size, so it fills that box.
 */
@Composable
private fun StepsCountBox(id: String, text: String, background: Modifier) {
    Column(
        modifier = Modifier.layoutId(id).sizeIn(minWidth = 48.dp).height(30.dp).then(background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text,
            modifier = Modifier.padding(horizontal = 8.dp),
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.SansSerif,
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Decompiled repeat: the object StepsCardConstraints.
 */
val StepsCardConstraints: ConstraintSetScope.() -> Unit = {
    val topLine = createRefFor("topLine")
    val icon = createRefFor("icon")
    val title = createRefFor("title")
    val description = createRefFor("description")
    val connection = createRefFor("connection")
    val addSteps = createRefFor("addSteps")
    val goalStep = createRefFor("goalStep")
    val doneStep = createRefFor("doneStep")
    constrain(topLine) { top.linkTo(parent.top) }
    constrain(icon) {
        top.linkTo(topLine.bottom)
        start.linkTo(parent.start)
    }
    constrain(title) {
        // Linking both top and bottom to the icon centers the title vertically on it, starting at
        // the icon's end.
        top.linkTo(icon.top)
        bottom.linkTo(icon.bottom)
        start.linkTo(icon.end)
    }
    constrain(description) {
        // The description starts below the icon, at the parent's start edge.
        top.linkTo(icon.bottom)
        start.linkTo(parent.start)
    }
    constrain(connection) {
        start.linkTo(parent.start)
        bottom.linkTo(parent.bottom)
    }
    constrain(addSteps) {
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }
    constrain(goalStep) {
        // The goal box takes the top end corner, just under the line.
        top.linkTo(topLine.bottom)
        end.linkTo(parent.end)
    }
    constrain(doneStep) {
        // The done box ends where the goal box starts, so the two sit side by side with no gap,
        // done count first.
        top.linkTo(topLine.bottom)
        end.linkTo(goalStep.start)
    }
}
