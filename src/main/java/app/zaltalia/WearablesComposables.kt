/*
 * Holds composable lambdas built once in an object, so callers reuse the same instances. They draw
 * a bold h6 heading, two back-arrow icons tinted black, Disconnect and Cancel labels, and a
 * revoke-connection title and text read from string resources.
 */
package app.zaltalia

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.valnetro.android.patient.cyrinia.R

object WearablesComposables {
    val connectWearablesListLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.today_connect_wearables_list),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6
        )
    }
    /**
     * blackIconAltLambda draws exactly the same icon.
     */
    val blackIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            contentDescription = "",
            modifier = Modifier,
            tint = colorResource(id = R.color.black)
        )
    }
    val blackIconAltLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            contentDescription = "",
            modifier = Modifier,
            tint = colorResource(id = R.color.black)
        )
    }
    /**
     * The RowScope receiver fits a Row content slot such as a button's; this label is a literal in
     * white rather than a string resource.
     */
    val disconnectButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "Disconnect", color = Color.White)
    }
    /**
     * No color is given, so the text takes the current content color.
     */
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel")
    }
    val revokeConnectionTitleLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.sync_wearables_revoke_connection))
    }
    val revokeConnectionTextLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.sync_wearables_revoke_connection_text))
    }
}
