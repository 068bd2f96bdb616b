package app.zaltalia

import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import com.valnetro.android.patient.cyrinia.R

/**
 * Title of the connect page: "Connect <source>" (source form of ConnectWearableText).
 */
@Composable
fun SourceWebViewTitle(sourceName: String) {
    Text(
        text = stringResource(R.string.today_connect_wearable, sourceName),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6
    )
}

/**
 * Back arrow of the connect page: returns to the sources list.
 */
@Composable
fun SourceWebViewNavigationIcon(navController: NavHostController) {
    IconButton(onClick = SyncAction(navController), content = WearablesComposables.blackIconLambda)
}
