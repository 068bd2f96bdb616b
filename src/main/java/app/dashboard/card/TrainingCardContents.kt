/*
 * Draws the bodies of the dashboard's cards with Compose. DashboardCardContent emits its header,
 * arrow and count badge straight into its caller's layout, tagged with layout ids for that
 * caller's constraints. The other three cards each wrap themselves in a Surface holding a
 * ConstraintLayout at least 110 or 210 dp tall. TrainingTodayEmptyContent builds its constraints
 * inline. The completed-training and set-plan cards share CompletedCardConstraints and
 * CompletedCardContent, so the layoutId strings in that content must match the references the
 * shared set creates.
 */
package app.dashboard.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.dashboard.today.TherapyPlanProgressData
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.features.dashboard.ui.DashboardCardType
import java.util.Locale

/**
 * Body of [DashboardCard] (its decompiled repeat is DashboardCardContent2): the card's header, an
 * arrow and a badge with what is left to do. The badge is empty until the counts have loaded, and
 * always empty on step cards.
 */
@Composable
fun DashboardCardContent(cardType: DashboardCardType, cardState: TherapyPlanProgressData?) {
    // These children have no wrapping layout, so they are emitted into whatever layout calls this
    // function; "arrowIcon" and "count" are placed only if that caller's constraints use the same
    // ids.
    DashboardCardHeader(cardType)
    // The arrow is decorative (no content description) and is tinted with the button colour rather
    // than drawn in its own colours.
    Image(
        painter = painterResource(R.drawable.ic_arrow_forward),
        contentDescription = null,
        modifier = Modifier.layoutId("arrowIcon").padding(horizontal = 8.dp, vertical = 16.dp),
        colorFilter = ColorFilter.tint(colorResource(R.color.buttonsColor))
    )
    // The badge text is always computed, even when it is blank, so the 30 dp badge is still drawn
    // while the state is null. For example, TrainingWeek with uncompletedExercisesWeek = 3 shows
    // "3", while StepsToday shows "" even after loading.
    val countText = if (cardState == null) {
        ""
    } else {
        // With no else branch, this when expression must cover every DashboardCardType case, so a
        // new card type will not compile until it gets a branch here; toString() is then applied
        // to whichever branch's value was chosen.
        when (cardType) {
            DashboardCardType.StepsToday -> ""
            DashboardCardType.StepsWeek -> ""
            DashboardCardType.TrainingToday -> cardState.uncompletedExercisesToday
            DashboardCardType.TrainingWeek -> cardState.uncompletedExercisesWeek
            DashboardCardType.Education -> cardState.education
        }.toString()
    }
    // With minWidth 30 dp and a fixed height of 30 dp, a short count gives a 30 by 30 badge and
    // longer text widens it sideways only; only the bottom-start corner is rounded.
    Column(
        modifier = Modifier
            .layoutId("count")
            .sizeIn(minWidth = 30.dp)
            .height(30.dp)
            .background(
                colorResource(R.color.dashboardUncompletedCount),
                RoundedCornerShape(bottomStart = 4.dp)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 8 dp side padding counts toward the width. A number whose text is 10 dp wide needs
        // 26 dp, so the 30 dp minimum wins and the text is centred; a 20 dp wide number makes the
        // badge 36 dp.
        Text(
            countText,
            modifier = Modifier.padding(horizontal = 8.dp),
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.SansSerif,
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * The training card of a day without exercises (decompiled repeat: DashboardCardComposables).
 */
@Composable
fun TrainingTodayEmptyContent() {
    // RoundedCornerShape with an Int argument takes percent, not dp, so the corners are 4 % of the
    // card's shorter side.
    Surface(
        shape = RoundedCornerShape(4),
        color = colorResource(R.color.white),
        border = BorderStroke(0.1.dp, colorResource(R.color.dashboardCardTopline))
    ) {
        // The ids given to createRefFor must equal the layoutId strings of the children below; a
        // child whose id matches no reference gets no constraints from this set.
        ConstraintLayout(
            constraintSet = ConstraintSet {
                val topLine = createRefFor("topLine")
                val title = createRefFor("title")
                val description = createRefFor("description")
                val noExerciseIcon = createRefFor("noExerciseIcon")
                constrain(topLine) { top.linkTo(parent.top) }
                constrain(title) {
                    top.linkTo(topLine.bottom)
                    start.linkTo(parent.start)
                }
                constrain(description) {
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                }
                // The picture is anchored only to the parent's bottom-end corner, not to the
                // texts, so it keeps that corner however long the description is.
                constrain(noExerciseIcon) {
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
            },
            modifier = Modifier.sizeIn(minHeight = 210.dp)
        ) {
            Divider(
                modifier = Modifier.layoutId("topLine"),
                color = colorResource(R.color.dashboardCardTopline),
                thickness = 4.dp
            )
            // Locale.ROOT makes the uppercasing independent of the device language, so
            // locale-specific case rules (such as Turkish dotted i) do not change the title.
            Text(
                stringResource(R.string.today_my_training_title).uppercase(Locale.ROOT),
                modifier = Modifier.layoutId("title").padding(16.dp),
                color = colorResource(R.color.whiteTextHigh),
                style = MaterialTheme.typography.body1
            )
            Text(
                stringResource(R.string.today_my_training_no_exercise),
                modifier = Modifier.layoutId("description").padding(start = 16.dp, top = 8.dp, end = 16.dp),
                color = colorResource(R.color.whiteTextHigh),
                style = MaterialTheme.typography.body2
            )
            Image(
                painter = painterResource(R.drawable.ic_today_no_training_background),
                contentDescription = null,
                modifier = Modifier.layoutId("noExerciseIcon")
            )
        }
    }
}

/**
 * A training card whose exercises are all done, on the success colour (decompiled repeat:
 * renderCard in DashboardCardRenderer). Only the week's card opens the week's exercises.
 */
@Composable
fun TrainingCardContentOpenTrainings(cardType: DashboardCardType, navigationViewModel: NavigationViewModel) {
    Surface(
        shape = RoundedCornerShape(4),
        color = colorResource(R.color.dashboardCardSuccessBackground),
        border = BorderStroke(0.1.dp, colorResource(R.color.dashboardCardTopline))
    ) {
        // The 210 dp minimum matches the empty training card. The clickable modifier stays in
        // place for every card type but ignores taps unless the type is TrainingWeek.
        ConstraintLayout(
            constraintSet = CompletedCardConstraints,
            modifier = Modifier
                .sizeIn(minHeight = 210.dp)
                .clickable(
                    enabled = cardType == DashboardCardType.TrainingWeek,
                    onClick = NavigationClickHandler(navigationViewModel)
                )
        ) {
            CompletedCardContent(cardType)
        }
    }
}

/**
 * The card of a plan with nothing of this kind to do, on white (decompiled repeat:
 * renderDashboardCard in DashboardCardView).
 */
@Composable
fun TrainingCardContentSetPlan(cardType: DashboardCardType) {
    Surface(
        shape = RoundedCornerShape(4),
        color = colorResource(R.color.white),
        border = BorderStroke(0.1.dp, colorResource(R.color.grey_500))
    ) {
        // This variant is shorter (110 dp minimum) and has no clickable modifier, so it never
        // navigates.
        ConstraintLayout(
            constraintSet = CompletedCardConstraints,
            modifier = Modifier.sizeIn(minHeight = 110.dp)
        ) {
            CompletedCardContent(cardType)
        }
    }
}

/**
 * The children of the two cards above (decompiled repeat: the class DashboardCardContent): the
 * "done" line with a tick, and the card type's success picture, if it has one, on the 75 %
 * guideline.
 */
@Composable
private fun CompletedCardContent(cardType: DashboardCardType) {
    Divider(
        modifier = Modifier.layoutId("topLine"),
        color = colorResource(R.color.dashboardCardTopline),
        thickness = 4.dp
    )
    // The !! throws a NullPointerException if titles has no entry for this card type, so each type
    // passed here needs one.
    Text(
        stringResource(titles[cardType]!!).uppercase(Locale.ROOT),
        modifier = Modifier.layoutId("title").padding(16.dp),
        color = colorResource(R.color.whiteTextHigh),
        style = MaterialTheme.typography.body1
    )
    Text(
        stringResource(R.string.today_all_exercises_completed),
        modifier = Modifier.layoutId("description").padding(start = 16.dp, top = 8.dp, end = 16.dp),
        color = colorResource(R.color.whiteTextHigh),
        style = MaterialTheme.typography.body2
    )
    // Modifier order matters here: padding comes before size, so the box takes 8 + 30 + 8 = 46 dp,
    // and the background, applied after size, fills only the inner 30 dp circle.
    Box(
        modifier = Modifier
            .layoutId("tickIcon")
            .padding(8.dp)
            .size(30.dp)
            .background(colorResource(R.color.doneCheckboxBackground), CircleShape)
    ) {
        Image(
            painter = painterResource(R.drawable.ic_check),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center)
        )
    }
    // Only training cards have a success picture (successIcons maps the others to null).
    successIcons[cardType]?.let { icon ->
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.layoutId("completedIcon")
        )
    }
}

/**
 * Decompiled repeat: TodayCardConstraints.
 */
private val CompletedCardConstraints = ConstraintSet {
    // The guideline sits at 75 % of the layout's width measured from its start. On a 400 dp wide
    // card that is 300 dp.
    val guideline = createGuidelineFromStart(0.75f)
    val topLine = createRefFor("topLine")
    val title = createRefFor("title")
    val description = createRefFor("description")
    val tickIcon = createRefFor("tickIcon")
    // The set is built once at top level and reused by both completed-card variants, so a
    // reference declared here but missing from a card's children stays unused.
    val completedIcon = createRefFor("completedIcon")
    constrain(topLine) { top.linkTo(parent.top) }
    constrain(title) {
        top.linkTo(topLine.bottom)
        start.linkTo(parent.start)
    }
    constrain(description) {
        top.linkTo(title.bottom)
        start.linkTo(parent.start)
    }
    // The tick is placed under the 4 dp top line, at the end edge, beside the title.
    constrain(tickIcon) {
        top.linkTo(topLine.bottom)
        end.linkTo(parent.end)
    }
    // Linking both the start and end edges to the same guideline centres the picture on it. On a
    // 400 dp card its centre is at 300 dp, and its bottom rests on the card's bottom.
    constrain(completedIcon) {
        start.linkTo(guideline)
        end.linkTo(guideline)
        bottom.linkTo(parent.bottom)
    }
}
