/*
 * Maps each dashboard card type to its title string and its active, inactive and success
 * drawables, and chooses the composable that draws a card. DashboardCardContent reads training
 * counts from a TherapyPlanViewModel resolved through Koin and observes them as Compose state.
 * Training and education cards branch on those counts into an empty, set-plan, all-completed or
 * regular card, while both step cards go to StepsCardContent with the ZaltaLiaViewModel.
 */
package app.dashboard.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.features.dashboard.ui.DashboardCardType
import com.valnetro.android.patient.cyrinia.R
import app.dashboard.today.TherapyPlanViewModel
import org.koin.androidx.compose.getViewModel
import app.zaltalia.ZaltaLiaViewModel

/**
 * Both step card types share one title string.
 */
val titles = mapOf<DashboardCardType, Int>(
  DashboardCardType.TrainingToday to R.string.today_my_training_title,
  DashboardCardType.TrainingWeek to R.string.week_exercises_card,
  DashboardCardType.Education to R.string.today_education_wellbeing,
  DashboardCardType.StepsToday to R.string.today_steps,
  DashboardCardType.StepsWeek to R.string.today_steps,
)

val activeIcons = mapOf(
  DashboardCardType.TrainingToday to R.drawable.ic_dashboard_card_training_active,
  DashboardCardType.TrainingWeek to R.drawable.ic_dashboard_card_training_active,
  DashboardCardType.Education to R.drawable.ic_dashboard_card_education_active,
  DashboardCardType.StepsToday to R.drawable.ic_dashboard_card_steps_active,
  DashboardCardType.StepsWeek to R.drawable.ic_dashboard_card_steps_active,
)

val inactiveIcons = mapOf(
  DashboardCardType.TrainingToday to R.drawable.ic_dashboard_card_training_inactive,
  DashboardCardType.TrainingWeek to R.drawable.ic_dashboard_card_training_inactive,
  DashboardCardType.Education to R.drawable.ic_dashboard_card_education_inactive,
  DashboardCardType.StepsToday to R.drawable.ic_dashboard_card_steps_inactive,
  DashboardCardType.StepsWeek to R.drawable.ic_dashboard_card_steps_inactive,
)

/**
 * Only the two training cards have a success icon; the other entries hold null, so a lookup gives
 * null for them just as it would for a missing key.
 */
val successIcons = mapOf(
  DashboardCardType.TrainingToday to R.drawable.ic_success_today,
  DashboardCardType.TrainingWeek to R.drawable.ic_success_week,
  DashboardCardType.Education to null,
  DashboardCardType.StepsToday to null,
  DashboardCardType.StepsWeek to null,
)

@Composable
fun DashboardCardContent(
  cardType: DashboardCardType,
  navigationViewModel: NavigationViewModel,
  zaltaLiaViewModel: ZaltaLiaViewModel,
) {
  val therapyPlanViewModel: TherapyPlanViewModel = getViewModel()
  // Stays null until the LiveData first emits, and until then the let below draws nothing at all.
  val trainingCounts by therapyPlanViewModel.counts.observeAsState()

  trainingCounts?.let { counts ->
    when (cardType) {
      DashboardCardType.TrainingToday -> {
        when {
          // This check must run first: a day with 0 exercises also has 0 uncompleted, so with
          // total 0 and uncompleted 0 the empty content is shown rather than
          // TrainingCardContentOpenTrainings.
          counts.totalExercisesToday == 0 -> TrainingTodayEmptyContent()
          // Reached only when exercises exist and every one is done, for example total 5 with
          // uncompleted 0.
          counts.uncompletedExercisesToday == 0 -> TrainingCardContentOpenTrainings(cardType, navigationViewModel)
          else -> DashboardCard(cardType, navigationViewModel)
        }
      }

      DashboardCardType.TrainingWeek -> {
        when {
          // A week with no exercises gets the set-plan card, and the uncompleted check below is
          // skipped.
          counts.totalExercisesWeek == 0 -> TrainingCardContentSetPlan(cardType)
          counts.uncompletedExercisesWeek == 0 -> TrainingCardContentOpenTrainings(cardType, navigationViewModel)
          else -> DashboardCard(cardType, navigationViewModel)
        }
      }

      DashboardCardType.Education -> {
        when {
          // Education has a single count, so zero gives the set-plan card and any other value
          // gives the regular card.
          counts.education == 0 -> TrainingCardContentSetPlan(cardType)
          else -> DashboardCard(cardType, navigationViewModel)
        }
      }

      DashboardCardType.StepsToday,
      DashboardCardType.StepsWeek,
        -> StepsCardContent(cardType, zaltaLiaViewModel)

      else -> {}
    }
  }
}
