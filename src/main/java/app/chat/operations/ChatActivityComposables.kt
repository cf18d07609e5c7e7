/*
 * Holds two composable lambdas. `navHostLambda` remembers a nav controller and builds a `NavHost`
 * that starts at the chats route, with destinations from `ChatNavGraph`. `chatLambda` renders
 * `ChatContext` around it.
 */
package app.chat.operations

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import theme.ChatNavGraph
import theme.ChatContext

object ChatActivityComposables {
    val navHostLambda: @Composable () -> Unit = {
        val navController = rememberNavController()
        NavHost(navController, startDestination = "chats") {
            ChatNavGraph.buildGraph(navController, this)
        }
    }

    val chatLambda: @Composable () -> Unit = { ChatContext(navHostContent = navHostLambda) }
}
