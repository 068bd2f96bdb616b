/*
 * Shows a full-width bordered card whose children are placed by a ConstraintSet keyed by string
 * ids, and opens PellaRoActivity when the card content is tapped. Whether the dashboard
 * description string has non-blank text decides two things: whether a description slot gets
 * constraints, and what the link row sits under. The observed surveyDisabled value controls
 * whether the tap is accepted, and the same State is passed to BannerContent.
 */
package app.survey

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import app.dashboard.today.SurveyStateViewModel
import com.valnetro.android.patient.features.pellaro.PellaRoActivity
import com.valnetro.android.patient.cyrinia.R
import org.koin.androidx.compose.getViewModel

@Composable
fun ClinicInfoCard() {
    val context = LocalContext.current
    val viewModel = getViewModel<SurveyStateViewModel>()
    // observeAsState starts at false, so the content cannot be clicked until the LiveData emits
    // true.
    val isBetterInEnabled = viewModel.surveyDisabled.observeAsState(false)

    val description = stringResource(R.string.dashboard_description)
    // Text made only of whitespace counts as absent, so " " gives false here.
    val isDescriptionProvided = description.isNotBlank()

    Card(
        modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
        shape = RoundedCornerShape(4),
        backgroundColor = colorResource(R.color.white),
        border = BorderStroke(0.1.dp, colorResource(R.color.dashboardCardTopline))
    ) {
        // ConstraintLayout matches each child's layoutId against these string ids, and a child
        // with no matching reference gets no constraints.
        val constraintSet = ConstraintSet {
            val icon = createRefFor("icon")
            val title = createRefFor("title")
            val descriptionRef = createRefFor("description")
            val betterInLink = createRefFor("betterInLink")
            // Tying the top and bottom to the parent centres the icon vertically across the card's
            // full height, and its end is linked to the title's start.
            constrain(icon) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                end.linkTo(title.start)
            }
            constrain(title) {
                top.linkTo(parent.top)
                start.linkTo(icon.end)
                end.linkTo(parent.end)
                // fillToConstraints makes the title exactly as wide as the space between the
                // icon's end and the parent's end.
                width = Dimension.fillToConstraints
            }
            // When the description is blank, its reference gets no constraints, so the link must
            // not be anchored to it below.
            if (isDescriptionProvided) {
                constrain(descriptionRef) {
                    top.linkTo(title.bottom)
                    start.linkTo(icon.end)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
            }
            // The link sits below the description when there is one, otherwise below the title.
            constrain(betterInLink) {
                if (isDescriptionProvided) {
                    top.linkTo(descriptionRef.bottom)
                } else {
                    top.linkTo(title.bottom)
                }
                start.linkTo(icon.end)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        }

        // The clickable modifier is on the layout, not the Card, so the tap area is the content
        // inside the card's border.
        ConstraintLayout(
            constraintSet = constraintSet,
            modifier = Modifier.clickable(
                enabled = isBetterInEnabled.value,
                onClick = { context.startActivity(PellaRoActivity.newIntent(context)) }
            )
        ) {
            BannerContent(description, isDescriptionProvided, isBetterInEnabled)
        }
    }
}
