/*
 * Click handler that calls popBackStack on the given navigation view model each time it is
 * invoked.
 */
package app.cyrinia.exercise

import com.valnetro.android.patient.features.dashboard.NavigationViewModel

class RefreshDashboardAction(private val viewModel: NavigationViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        viewModel.popBackStack()
    }
}
