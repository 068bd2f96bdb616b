/*
 * An icon button showing the shared back icon; a tap calls popBackStack on the given navigation
 * view model.
 */
package app.education2

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

import com.valnetro.android.patient.features.dashboard.NavigationViewModel

@Composable
fun BackNavigationContent(
    viewModel: NavigationViewModel
) {
    IconButton(onClick = {
        viewModel.popBackStack()
    }, content = EducationScreenSlots.backIcon
    )
}
