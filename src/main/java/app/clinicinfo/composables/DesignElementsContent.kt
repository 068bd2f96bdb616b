package app.clinicinfo.composables

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

// Emits the measurer's design elements before the wrapped content.
fun DesignElementsContent(
    measurer: Measurer,
    content: @Composable () -> Unit,
    changed: Int,
): @Composable () -> Unit = {
    measurer.createDesignElements()
    content()
}
