/*
 * Hosts a NavHost that starts on the messages route and takes its destinations from
 * MessagingNavGraph, sharing one nav controller.
 */
package app.messaging

import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

@Composable
fun MessagingScreenContent(owner: NavHostController, fragment: MessagingFragment, view: View) {
    NavHost(
        navController = owner,
        startDestination = "messages",
        builder = MessagingNavGraph(fragment, owner, view)
    )
}
