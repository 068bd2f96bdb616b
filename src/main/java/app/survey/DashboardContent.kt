/*
 * Lays out the dashboard column: an optional clinic card, the training-today and education cards,
 * and a steps-today card only when the therapy plan has tasks. The plan comes from a Koin-provided
 * TherapyPlanViewModel through observeAsState, so each new LiveData value recomposes this function
 * and re-derives the task check. Both view models passed in are handed unchanged to every
 * DashboardCardContent call.
 */
package app.survey

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.clinic.ClinicBrands
import com.valnetro.android.patient.features.dashboard.ui.DashboardCardType
import org.koin.androidx.compose.getViewModel

@Composable
fun DashboardContent(navigationViewModel: com.valnetro.android.patient.features.dashboard.NavigationViewModel, zaltaLiaViewModel: app.zaltalia.ZaltaLiaViewModel) {
    val therapyPlanViewModel = getViewModel<app.dashboard.today.TherapyPlanViewModel>()
    val therapyPlan =
        therapyPlanViewModel.therapyPlan.observeAsState()

    // A plain local is enough because it is recomputed from the observed plan on every
    // composition; a null plan, a null task list or an empty one all leave it false.
    var taskExists = false
    therapyPlan.value?.let { therapyPlan ->
        therapyPlan.activityItemTasks.let { taskList ->
            if (taskList.isNullOrEmpty()) {
            } else {
                taskExists = true
            }
        }
    }

    Column(modifier = Modifier.padding(16.dp)) {
        if (ClinicBrands.isFlavorBrandListed) ClinicInfoCard()

        app.dashboard.card.DashboardCardContent(
            cardType = DashboardCardType.TrainingToday,
            navigationViewModel = navigationViewModel,
            zaltaLiaViewModel = zaltaLiaViewModel
        )

        Spacer(Modifier.height(24.dp))

        app.dashboard.card.DashboardCardContent(
            cardType = DashboardCardType.Education,
            navigationViewModel = navigationViewModel,
            zaltaLiaViewModel = zaltaLiaViewModel
        )

        // The spacer sits inside the branch, so no 24 dp gap trails the education card when the
        // steps card is hidden.
        if (taskExists) {
            Spacer(Modifier.height(24.dp))
            app.dashboard.card.DashboardCardContent(
                cardType = DashboardCardType.StepsToday,
                navigationViewModel = navigationViewModel,
                zaltaLiaViewModel = zaltaLiaViewModel
            )
        }
    }
}
