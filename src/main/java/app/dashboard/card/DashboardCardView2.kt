/*
 * Draws a step card for today or for the week. Step progress comes from the Koin
 * TherapyPlanViewModel, network status from ConnectivityLiveData, and user data from the
 * ZaltaLiaViewModel, all observed as Compose state. The card works out whether the step goal is
 * met, sets its height by card type, and passes everything to StepsCardBody inside a
 * ConstraintLayout built from StepsCardConstraints.
 */
package app.dashboard.card

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import com.valnetro.android.patient.features.dashboard.ui.DashboardCardType
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import app.connectivity.ConnectivityLiveData
import app.dashboard.today.TherapyPlanViewModel
import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel
import app.zaltalia.ZaltaLiaViewModel

@Composable
fun StepsCardContent(
  cardType: DashboardCardType,
  zaltaLiaViewModel: ZaltaLiaViewModel,
) {
  val context = LocalContext.current

  val therapyPlanViewModel: TherapyPlanViewModel = getViewModel()
  // Stays null until the first emission, and while it is null the goal flag below is false.
  val stepsProgress by therapyPlanViewModel.progress.observeAsState()

  // Starts as null, so the card cannot be clicked until a connectivity value arrives.
  val connectivityModel by get<ConnectivityLiveData>().observeAsState(null)
  val summary by zaltaLiaViewModel.userData.observeAsState(null)

  // Whatever the launched activity returns, the therapy plan request is run again, which can
  // refresh the observed progress.
  val requestLocationAccessLauncher = rememberLauncherForActivityResult(
    contract = ActivityResultContracts.StartActivityForResult(),
    onResult = {
      therapyPlanViewModel.performTherapyPlanRequest()
    },
  )

  // True once the step goal of the card's period has been reached
  val stepsData = stepsProgress?.let {
    // The >= means reaching the goal exactly counts, for example 8000 submitted against a goal of
    // 8000 gives true.
    if (cardType == DashboardCardType.StepsToday) {
      it.stepsSubmittedToday >= it.stepsGoalToday
    } else {
      it.stepsSubmittedWeek >= it.stepsGoalWeek
    }
  } ?: false

  val progressColor = colorResource(R.color.white)

  Card(
    shape = RoundedCornerShape(4),
    backgroundColor = progressColor,
    border = BorderStroke(0.1.dp, colorResource(R.color.dashboardCardTopline)),
  ) {
    // Only the weekly card can be clicked, and only while the status is AVAILABLE. Today's card
    // has a minimum height of 160 dp and the weekly card 100 dp.
    ConstraintLayout(
      constraintSet = ConstraintSet(StepsCardConstraints),
      modifier = Modifier
        .sizeIn(minHeight = if (cardType == DashboardCardType.StepsToday) 160.dp else 100.dp)
        .clickable(
          enabled = cardType == DashboardCardType.StepsWeek &&
            connectivityModel?.status == ConnectivityStatus.AVAILABLE,
          onClick = OpenWeeklyStepsAction(requestLocationAccessLauncher, context),
        ),
    ) {
      // The body gets the same launcher as the click action, so either path starts the same
      // activity-result flow.
      StepsCardBody(
        cardType,
        stepsData,
        stepsProgress,
        connectivityModel,
        context,
        summary,
        requestLocationAccessLauncher,
      )
    }
  }
}
