/*
 * Hosts the Today screen by inflating a layout whose ComposeView renders SurveyScaffold inside
 * AppTheme. Its view models come from Koin: three are scoped to this fragment and two are shared
 * with the activity. The therapy plan request runs on creation and again whenever a hidden
 * fragment is shown. The survey is reloaded on each resume and whenever navigation reports the
 * Today destination.
 */
package app.dashboard.today

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.zaltalia.ZaltaLiaViewModel
import app.survey.SurveyScaffold
import app.theme.AppTheme
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TodayFragment : Fragment() {
    private val todayViewModel: TodayViewModel by viewModel()
    private val therapyPlanViewModel: TherapyPlanViewModel by viewModel()
    /**
     * Shared view models come from the activity, so their state outlives this fragment.
     */
    private val navigationViewModel: NavigationViewModel by sharedViewModel()
    private val zaltaLiaViewModel: ZaltaLiaViewModel by sharedViewModel()
    private val surveyStateViewModel: SurveyStateViewModel by viewModel()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Runs once per creation; later returns to a hidden fragment are covered by
        // onHiddenChanged.
        therapyPlanViewModel.performTherapyPlanRequest()
        // UiEventCallback kind 6: arriving at the Today tab loads the survey again.
        navigationViewModel.badgeCountLiveData.observe(this) { destinationId ->
            if (destinationId != null && destinationId == com.valnetro.android.patient.cyrinia.R.id.todayFragment) {
                todayViewModel.getSurvey()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = inflater.inflate(
            com.valnetro.android.patient.cyrinia.R.layout.fragment_today, parent,
            false
        )
        // The !! throws if the inflated layout has no todayComposeView.
        view.findViewById<ComposeView>(com.valnetro.android.patient.cyrinia.R.id.todayComposeView)!!
            .apply {
                setContent {
                    AppTheme {
                        SurveyScaffold(navigationViewModel, zaltaLiaViewModel)
                    }
                }
            }

        return view
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            therapyPlanViewModel.performTherapyPlanRequest()
        }
    }

    override fun onResume() {
        super.onResume()
        val value = surveyStateViewModel
        // surveyDisabled takes the BETTERIN_ENABLED preference, which defaults to false when
        // unset, before the survey is requested again.
        value.surveyDisabled.setValue(
            value.settingsHolder.prefs
                .getBoolean("BETTERIN_ENABLED", false)
        )
        todayViewModel.getSurvey()
    }
}
