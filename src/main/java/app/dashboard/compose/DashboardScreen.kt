/*
 * Builds the weekly dashboard as a padded column with a heading, the training-week card and the
 * education card. A steps card follows when the therapy plan allows it. DashboardCardContent draws
 * every card, using the same navigation and ZaltaLia view models.
 */
package app.dashboard.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dashboard.card.DashboardCardContent
import app.dashboard.today.TherapyPlanViewModel
import app.zaltalia.ZaltaLiaViewModel
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.features.dashboard.ui.DashboardCardType
import com.valnetro.android.patient.cyrinia.R
import org.koin.androidx.compose.getViewModel

/**
 * Column of the weekly dashboard cards. The steps card is only shown when the therapy plan has steps.
 */
@Composable
fun DashboardScreen(
    navigationViewModel: NavigationViewModel,
    zaltaLiaViewModel: ZaltaLiaViewModel,
) {
    // therapyPlan is a LiveData read through observeAsState, so each new plan value recomposes
    // this screen.
    val therapyPlanViewModel = getViewModel<TherapyPlanViewModel>()
    val therapyPlan = therapyPlanViewModel.therapyPlan.observeAsState()

    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = stringResource(R.string.week_this_week),
            modifier = Modifier.padding(bottom = 8.dp),
            color = colorResource(R.color.blackTextMedium),
            style = MaterialTheme.typography.subtitle1,
        )

        DashboardCardContent(
            DashboardCardType.TrainingWeek,
            navigationViewModel,
            zaltaLiaViewModel,
        )

        // Each card is preceded by a 24dp spacer. The spacer for the steps card sits inside the
        // if, so no gap is left when that card is hidden.
        Spacer(modifier = Modifier.height(24.dp))

        DashboardCardContent(
            DashboardCardType.Education,
            navigationViewModel,
            zaltaLiaViewModel,
        )

        // Before the LiveData has a value, therapyPlan.value is null, so steps is null and the
        // steps card stays hidden. An empty list hides it too. For example, a plan with two
        // activity item tasks shows it.
        val steps = therapyPlan.value?.activityItemTasks

        if (!steps.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(24.dp))

            DashboardCardContent(
                DashboardCardType.StepsWeek,
                navigationViewModel,
                zaltaLiaViewModel,
            )
        }
    }
}
