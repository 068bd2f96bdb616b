/*
 * Builds the dashboard top bar's navigation icon: an icon button whose click pops the navigation
 * back stack through RefreshDashboardAction.
 */
package app.cyrinia.exercise

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import com.valnetro.android.patient.features.dashboard.NavigationViewModel

fun DashboardActionContent(viewModel: NavigationViewModel): @Composable () -> Unit = {
    IconButton(
        onClick = RefreshDashboardAction(viewModel),
        content = DashboardComposables.buttonContent
    )
}
