package app.zaltalia

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.valnetro.android.patient.features.zaltalia.ZaltaLiaSourcesActivity

/**
 * The two routes: the sources list, and a source's connect page (its name as argument), both on
 * the activity's view model and web view.
 */
class SportsNavGraph(
    private val activity: ZaltaLiaSourcesActivity,
    private val navController: NavHostController,
) : Function1<NavGraphBuilder, Unit> {

    override fun invoke(navGraph: NavGraphBuilder) {
        navGraph.composable("sourcesList") {
            ZaltaLiaScreen(activity.viewModel, activity.webView, navController)
        }
        navGraph.composable(
            "sourceConnection/{source_name}",
            listOf(navArgument("source_name") { type = NavType.StringType })
        ) { backStackEntry ->
            val sourceName = backStackEntry.arguments?.getString("source_name", "")!!
            SourceWebView(activity.webView, sourceName, navController)
        }
    }
}
