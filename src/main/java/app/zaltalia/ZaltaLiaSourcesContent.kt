package app.zaltalia

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.dialog.ContentContainer
import com.valnetro.android.patient.features.zaltalia.ZaltaLiaSourcesActivity

/**
 * The sources screen: in the app's theme, a navigation host that starts at the sources list
 * ("sourcesList"), with the connect page beside it (SportsNavGraph).
 */
@Composable
internal fun ZaltaLiaSourcesContent(activity: ZaltaLiaSourcesActivity) {
    ContentContainer {
        val navController = rememberNavController()
        NavHost(navController, "sourcesList", builder = SportsNavGraph(activity, navController))
    }
}
