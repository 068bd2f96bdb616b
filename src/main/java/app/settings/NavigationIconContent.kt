/*
 * Draws the top bar's navigation button, which runs the context's back handling when tapped.
 */
package app.settings

import android.content.Context
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
fun NavigationIconContent(context: Context) {
    IconButton(
        onClick = BackPressAction(context),
        content = SettingsComposables.iconContent,
    )
}
