/*
 * Builds the nav graph with two routes: messages, and videoPlayer with a Long
 * therapy_task_result_id path argument. It is a plain function object, so NavHost can take it
 * directly as its builder.
 */
package app.messaging

import android.view.View
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

class MessagingNavGraph(private val fragment: MessagingFragment, private val owner: NavHostController, private val view: View) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(graph: NavGraphBuilder) {

        graph.composable("messages") { MessagesContent(fragment, owner) }

        graph.composable(
            "videoPlayer/{therapy_task_result_id}",
            arguments = listOf(navArgument("therapy_task_result_id", NavArgumentConfigurer))
        ) { VideoPlayerRoute(fragment, view, owner, it) }
    }
}
