/*
 * Registers every screen of the chat app on a NavGraphBuilder and wires each screen's callbacks to
 * NavController calls. Fixed screens use the plain route constants, while chat, user and message
 * screens use slash-prefixed patterns with an {id} argument that must match the strings the
 * models' path properties produce. Screens looked up by id fall back to NotFound when the argument
 * is missing or the lookup finds nothing, and the create-channel and compose flows replace
 * themselves on the back stack with the screen they lead to.
 */
package theme

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.chat.Chat
import app.chat.Message
import app.chat.User
import app.chat.screens.ChatRoute
import app.chat.screens.ContactsView
import app.chat.screens.CreateGroupForm
import app.chat.screens.FavoritesView
import app.chat.screens.InviteView
import app.chat.screens.NotFound
import app.chat.screens.NotificationSettingsView
import app.chat.screens.SearchView
import app.chat.screens.Tabs
import app.chat.screens.UserProfileView

/**
 * The app's screens by route. Chat, user and message routes are the paths their models define.
 */
object ChatNavGraph {
    /**
     * Tabs is the screen at chats; in this graph, each of the five other constants is opened from
     * a callback handed to Tabs.
     */
    const val chats = "chats"
    const val favorites = "favorites"
    const val notificationSettings = "notification-settings"
    const val search = "search"
    const val compose = "compose"
    const val createChannel = "create-channel"

    fun buildGraph(navController: NavController, builder: NavGraphBuilder) {
        // These lambdas are built once per buildGraph call and shared by every destination; back
        // pops one entry, so from a chat opened in search it returns to search.
        val back: () -> Unit = { navController.popBackStack() }
        val openChat: (Chat) -> Unit = { navController.navigate(it.chatPath) }
        // Same route building as openChat but on a User, whose chatPath leads to the
        // /user/{id}/chat pattern rather than /chat/{id}.
        val openDirectChat: (User) -> Unit = { navController.navigate(it.chatPath) }
        val openReplies: (Message) -> Unit = { navController.navigate(it.messagePath) }
        val openProfile: (User) -> Unit = { navController.navigate(it.userPath) }
        val openInvite: (Chat) -> Unit = { navController.navigate(it.invitePath) }
        val openEditChat: (Chat) -> Unit = { navController.navigate(it.editPath) }

        builder.composable(chats) {
            Tabs(
                openChat = openChat,
                openReplies = openReplies,
                openProfile = openProfile,
                openCreateChat = { navController.navigate(createChannel) },
                openCompose = { navController.navigate(compose) },
                openSearch = { navController.navigate(search) },
                openFavorites = { navController.navigate(favorites) },
                openNotificationSettings = { navController.navigate(notificationSettings) }
            )
        }

        // Chat.chatPath
        builder.composable("/chat/{id}") { entry ->
            ChatRoute(
                chatId = entry.arguments?.getString("id"),
                openProfile = openProfile, openInvite = openInvite, openEditChat = openEditChat,
                openReply = openReplies, back = back
            )
        }
        // User.chatPath: the direct chat with that user
        builder.composable("/user/{id}/chat") { entry ->
            ChatRoute(
                userId = entry.arguments?.getString("id"),
                openProfile = openProfile, openInvite = openInvite, openEditChat = openEditChat,
                openReply = openReplies, back = back
            )
        }
        // Message.messagePath: the reply thread of that message
        builder.composable("/message/{id}") { entry ->
            ChatRoute(
                messageId = entry.arguments?.getString("id"),
                openProfile = openProfile, openInvite = openInvite, openEditChat = openEditChat,
                openReply = openReplies, back = back
            )
        }
        // Chat.editPath
        builder.composable("/chat/{id}/edit") { entry ->
            entry.arguments?.getString("id")?.let { Chat.findById(it) }
                ?.let { CreateGroupForm(it, openInvite, back) }
                ?: NotFound(back = back)
        }
        // Chat.invitePath
        builder.composable("/chat/{id}/invite") { entry ->
            entry.arguments?.getString("id")?.let { Chat.findById(it) }
                ?.let { InviteView(it, back) }
                ?: NotFound(back = back)
        }
        // User.userPath
        builder.composable("/user/{id}") { entry ->
            entry.arguments?.getString("id")?.let { User.findById(it) }
                ?.let { UserProfileView(it, openDirectChat, back) }
                ?: NotFound("User", back)
        }

        builder.composable(createChannel) {
            // A created channel goes on to its invite screen in place of the form.
            CreateGroupForm(null, {
                // popUpTo with inclusive removes the form itself: a stack of chats, create-channel
                // becomes chats, then the new chat's invite screen, so back from the invite skips
                // the form.
                navController.navigate(it.invitePath) { popUpTo(createChannel) { inclusive = true } }
            }, back)
        }
        builder.composable(favorites) {
            FavoritesView(back, openReplies, openProfile, 0)
        }
        builder.composable(notificationSettings) {
            NotificationSettingsView(back)
        }
        builder.composable(search) {
            // Search receives openChat, so a tapped result opens /chat/{id} above the search
            // screen.
            SearchView(openChat, openProfile, back)
        }
        // Compose: pick a contact, then their direct chat replaces this screen.
        builder.composable(compose) {
            // Same replacement as create-channel: chats, compose becomes chats, then the picked
            // user's direct chat, so back returns to the tabs.
            ContactsView(0, {
                navController.navigate(it.chatPath) { popUpTo(compose) { inclusive = true } }
            }, back)
        }
    }
}
