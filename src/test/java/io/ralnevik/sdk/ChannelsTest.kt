/*
 * UI tests for channels and direct messages: listing them on home with unread counts, browsing,
 * creating, editing, inviting, joining, declining, leaving and deleting. Each test sets up chats
 * on the backend through Backend, drives the app through ChatTest's rule, and checks the result by
 * querying the server with the helpers at the top (chat, role, username). Because the app writes
 * to the server asynchronously, server-side checks are wrapped in until or waitUntil instead of
 * being read once.
 */
package io.ralnevik.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import app.chat.Chat
import app.chat.screens.ChatRoute
import chatserver.ChatServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import theme.ChatContext

class ChannelsTest : ChatTest() {
    /**
     * Sends the join mutation as the given user; used to make members without going through the
     * UI.
     */
    private fun join(user: ChatServer.Account, chat: String) =
        Backend.gql(user.token, "mutation(\$c: ID!) { join(chat: \$c) { role } }", mapOf("c" to chat))

    /** The chat as the server shows it to the user, or null when it is gone or hidden. */
    private fun chat(user: ChatServer.Account, id: String) = Backend.gql(user.token,
        "query(\$c: ID!) { chat(id: \$c) { name description image _private members { role user { id } } } }", mapOf("c" to id))["chat"] as Map<*, *>?

    /** The role of `of` in the chat, as its owner sees it. */
    private fun role(owner: ChatServer.Account, id: String, of: ChatServer.Account = me) =
        (chat(owner, id)!!["members"] as List<*>).map { it as Map<*, *> }.firstOrNull { (it["user"] as Map<*, *>)["id"] == of.id }?.get("role")

    /**
     * Looks the user up among every user the server lists and returns their username; first throws
     * if the id is absent.
     */
    private fun username(user: ChatServer.Account): String =
        (Backend.gql(me.token, "{ users { id username } }")["users"] as List<*>).map { it as Map<*, *> }
            .first { it["id"] == user.id }["username"] as String

    /**
     * Matches whole texts only, so "3" does not match a longer label that contains 3.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Waits up to 10 seconds for the text to leave the screen.
     */
    private fun gone(text: String) = rule.waitUntil(10_000) { !shown(text) }

    /** The message input, which only members get. */
    private fun waitForInput() = rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

    private fun tab(name: String) = rule.onNodeWithContentDescription(name).performClick()

    /** Opens a chat listed on the screen, then its info drawer. */
    private fun drawer(name: String) {
        // Clicking the chat's name opens the chat screen, whose Menu button then opens the drawer.
        waitFor(name)
        rule.onNodeWithText(name).performClick()
        rule.onNodeWithContentDescription("Menu").performClick()
    }

    /** Picks users on the invite screen (its list reloaded first, then scrolled to each) and sends the invitations. */
    private fun invite(vararg names: String) {
        // onNode requires exactly one scrollable node when the list is acted on.
        val list = rule.onNode(hasScrollAction())
        list.performTouchInput { swipeDown() }
        names.forEach { name ->
            rule.waitUntil(10_000) { runCatching { list.performScrollToNode(hasText(name)) }.isSuccess }
            rule.onNodeWithText(name).performClick()
        }
        rule.onNodeWithText("Invite Friends").performClick()
    }

    /**
     * Restricting the match to a dialog picks the confirmation's button and not the drawer entry
     * with the same label, such as "Leave".
     */
    private fun confirm(button: String) = rule.onNode(hasText(button) and hasAnyAncestor(isDialog())).performClick()

    @Test fun homeListsTheUsersChannelsAndDirectMessagesWithUnreadCounts() {
        val ann = user("ann")
        val alpha = Backend.channel(me, "Alpha", invites = listOf(ann.id))
        join(ann, alpha)
        Backend.send(ann, alpha, "one")
        Backend.send(ann, alpha, "two")
        join(ann, Backend.channel(me, "Delta", invites = listOf(ann.id)))
        Backend.channel(ann, "Beta")
        Backend.channel(ann, "Gamma", private = true, invites = listOf(me.id))
        launch()
        waitFor("Delta")
        // Ann's join and two messages in Alpha, her join in Delta; the section's tab sums them.
        assertTrue(shown("3") && shown("1") && shown("4"))
        assertTrue(!shown("Beta") && !shown("Gamma"))
        // A direct message opened from a member's profile is listed under Chat by the other user's name.
        drawer("Alpha")
        val annName = username(ann)
        // Her row in the drawer, drawn over her messages.
        rule.onAllNodesWithText(annName).onLast().performClick()
        waitFor("Message")
        rule.onNodeWithText("Message").performClick()
        waitForInput()
        // The direct message is known by the other user, so opening it again needs no request.
        assertEquals(annName, Chat.findByUID(ann.id)?.directMessageUser?.name)
        // The three back presses leave the direct message and the screens opened on the way to it,
        // returning to home.
        repeat(3) { rule.onNodeWithContentDescription("back").performClick() }
        // Home reloads on return: Alpha, now read, shows no count.
        gone("3")
        // The direct message is listed under the Chat section rather than with the channels.
        rule.onNodeWithText("Chat").performClick()
        waitFor(annName)
    }

    @Test fun browsesTheChannelsAndOpensOne() {
        Backend.channel(user("ann"), "Lounge", "Hello from the lounge")
        launch()
        waitFor("Chats")
        tab("Channels")
        waitFor("All Channels")
        waitFor("Lounge")
        rule.onNodeWithText("Lounge").performClick()
        waitFor("Hello from the lounge")
        waitFor("Join")
    }

    @Test fun aChatScreenGivenAnotherChatShowsThatChat() {
        val alpha = Backend.channel(me, "Alpha", "In alpha", private = true)
        val beta = Backend.channel(me, "Beta", "In beta", private = true)
        val shown = mutableStateOf(alpha)
        val scenario = launch()
        waitFor("Beta")
        // ChatRoute is shown on its own with navigation callbacks that do nothing, reading its
        // chat id from the state.
        scenario.onActivity { it.setContent { ChatContext { ChatRoute(chatId = shown.value, openProfile = {}, openInvite = {}, openEditChat = {}, openReply = {}) {} } } }
        waitFor("In alpha")
        // Changing the state must make the same ChatRoute load and show the other chat.
        shown.value = beta
        waitFor("In beta")
    }

    @Test fun createsAPrivateChannelAndInvitesOnTheScreenThatFollows() {
        val abe = user("Abe")
        val abeName = username(abe)
        launch()
        waitFor("Chats")
        tab("Channels")
        waitFor("All Channels")
        rule.onNodeWithContentDescription("Add").performClick()
        waitFor("Create Channel")
        // Fields are found by their label text together with the set-text action, so plain labels
        // are not matched.
        rule.onNode(hasText("Title") and hasSetTextAction()).performTextInput("Omega")
        rule.onNode(hasText("Description") and hasSetTextAction()).performTextInput("Plans")
        // The screen's only toggleable node is the privacy switch; the text waited for next
        // confirms it is on.
        rule.onNode(isToggleable()).performClick()
        waitFor("Private: invited members only")
        // The button is scrolled into view before it is tapped.
        rule.onNodeWithText("Create").performScrollTo().performClick()
        waitFor("Invite to Omega")
        invite(abeName)
        waitFor("All Channels")
        // The new channel's id is found by its name among my groups, since the UI does not show
        // it.
        val created = (Backend.gql(me.token, "{ groups { id name } }")["groups"] as List<*>).map { it as Map<*, *> }.first { it["name"] == "Omega" }
        val omega = chat(me, created["id"] as String)!!
        assertEquals(listOf("Plans", true), listOf(omega["description"], omega["_private"]))
        assertEquals(listOf("Owner", "Invited"), (omega["members"] as List<*>).map { (it as Map<*, *>)["role"] })
    }

    @Test fun editsAChannelsNameDescriptionImageAndPrivacy() {
        val ctx = ApplicationProvider.getApplicationContext<Application>()
        val porch = Backend.channel(me, "Porch", private = true)
        val scenario = launch()
        drawer("Porch")
        rule.onNodeWithText("Edit").performClick()
        waitFor("Edit Channel")
        // The title field is found by the channel's current name and replaced wholly rather than
        // appended to.
        rule.onNode(hasText("Porch") and hasSetTextAction()).performTextReplacement("Big Porch")
        rule.onNode(hasText("Description") and hasSetTextAction()).performTextInput("About the porch")
        rule.onNodeWithText("Private: invited members only").assertExists()
        // The channel starts private, so this tap turns privacy off, which is the false checked
        // below.
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("Choose image").performClick()
        val file = File(ctx.filesDir, "logo.png").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        // Answers the image picker with a local file, as the attachment tests do.
        scenario.onActivity {
            shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        waitFor("logo.png")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        waitFor("Big Porch")
        // The server's name is polled until the save has reached it, before the other fields are
        // read.
        until { chat(me, porch)!!["name"] == "Big Porch" }
        val edited = chat(me, porch)!!
        assertEquals(listOf("About the porch", false), listOf(edited["description"], edited["_private"]))
        assertTrue(edited["image"].toString().endsWith("/logo.png"))
    }

    @Test fun invitesMembersFromTheChannelsDrawer() {
        val abe = user("Abe")
        val abbey = user("Abbey")
        val studio = Backend.channel(me, "Studio")
        launch()
        drawer("Studio")
        rule.onNodeWithText("Invite").performClick()
        waitFor("Invite to Studio")
        // A second tap takes Abe out of the selection.
        invite(username(abe), username(abe), username(abbey))
        // The invite screen closes back to the chat, where the input shows again.
        waitForInput()
        until { role(me, studio, abbey) == "Invited" }
        assertNull(role(me, studio, abe))
    }

    @Test fun joinsAPublicChannelAndDeclinesAnInvitation() {
        val ann = user("ann")
        val garden = Backend.channel(ann, "Garden", "Hello from the garden")
        val vault = Backend.channel(ann, "Vault", private = true, invites = listOf(me.id))
        launch()
        waitFor("Chats")
        tab("Channels")
        waitFor("Vault")
        rule.onNodeWithText("Decline").performClick()
        // Declining is stored on the server as a RejectedInvite role on Ann's channel.
        until { role(ann, vault) == "RejectedInvite" }
        gone("Decline")
        rule.onNodeWithText("Garden").performClick()
        waitFor("Hello from the garden")
        rule.onNodeWithText("Join").performClick()
        waitForInput()
        until { role(ann, garden) == "Member" }
    }

    @Test fun leavesAChannelAndDeletesOneAsItsOwner() {
        val ann = user("ann")
        val kitchen = Backend.channel(ann, "Kitchen", invites = listOf(me.id))
        join(me, kitchen)
        val attic = Backend.channel(me, "Attic")
        launch()
        drawer("Kitchen")
        rule.onNodeWithText("Leave").performClick()
        waitFor("Leave Kitchen")
        // As a non-owner, leaving removes the membership: Join comes back and Ann no longer sees a
        // role for me.
        confirm("Leave")
        waitFor("Join")
        until { role(ann, kitchen) == null }
        rule.onNodeWithContentDescription("back").performClick()
        gone("Kitchen")
        drawer("Attic")
        rule.onNodeWithText("Leave").performClick()
        waitFor("Delete Attic")
        confirm("Delete")
        gone("Attic")
        assertNull(chat(me, attic))
        // The deleted channel must be gone from both the server and the app's local Chat lookup.
        assertNull(Chat.findById(attic))
    }

    @Test fun joiningFromAnInvitationMakesTheUserAMemberAtOnce() {
        val ann = user("ann")
        val terrace = Backend.channel(ann, "Terrace", "Hello from the terrace", invites = listOf(me.id))
        launch()
        waitFor("Chats")
        tab("Channels")
        waitFor("Terrace")
        rule.onNodeWithText("Terrace").performClick()
        waitFor("Hello from the terrace")
        rule.onNodeWithText("Join").performClick()
        // The membership takes the invitation's place: Decline goes and the input comes.
        waitForInput()
        assertTrue(!shown("Decline"))
        until { role(ann, terrace) == "Member" }
    }

    @Test fun pressingHomeAgainReloadsTheCounts() {
        val ann = user("ann")
        val cellar = Backend.channel(me, "Cellar", invites = listOf(ann.id))
        launch()
        waitFor("Cellar")
        // Ann joins and posts after home has loaded, so the counts only appear once Home is
        // pressed again.
        join(ann, cellar)
        Backend.send(ann, cellar, "news")
        tab("Home")
        // Ann's join and her message, on the row and on the Channels section's tab.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("2").fetchSemanticsNodes().size == 2 }
    }
}
