/*
 * Covers people and account features through the screens: contacts and profiles, direct messages
 * opened two ways, blocking, the notification setting, and logout. Users are created on the chat
 * server for each test, and each UI step is confirmed against the server through gql: name reads a
 * username, and dm asks for the direct chat, which comes back null while a block stands. offline
 * stops the server while a step runs, so failing requests can be tested. The server then restarts
 * on its old port, and the test either retries or checks that the app still signed out.
 */
package io.ralnevik.sdk

import android.content.Context
import android.util.Log
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.chat.ChatRegistry
import app.chat.User
import app.chat.operations.ChatRepository
import chatserver.ChatServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class PeopleTest : ChatTest() {
    /**
     * ChatTest keeps its scenario private, so this class holds its own for onActivity; launch
     * still records it there for closing.
     */
    private var scenario: ActivityScenario<RalneVikActivity>? = null

    private fun start() = launch().also { scenario = it }

    /**
     * Reads every user and takes the one with the account's id; first throws if none matches. The
     * username carries the suffix that user added.
     */
    private fun name(user: ChatServer.Account) = (Backend.gql(me.token, "{ users { id username } }")["users"] as List<*>)
        .map { it as Map<*, *> }.first { it["id"] == user.id }["username"] as String

    /** The direct chat the server gives [of] with [with] (null while either blocks the other). */
    private fun dm(of: ChatServer.Account, with: ChatServer.Account) =
        (Backend.gql(of.token, "mutation(\$u: ID!) { dm(user: \$u) { id } }", mapOf("u" to with.id))["dm"] as Map<*, *>?)?.get("id")

    /** Waits for the open chat's header to show [title] (the member drawer holds names off screen). */
    private fun titled(title: String) = until { runCatching { rule.onAllNodesWithText(title)[0].assertIsDisplayed() }.isSuccess }

    /**
     * onNodeWithText needs exactly one match, so the text must be unique on screen.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    @Test fun opensAProfileAndADirectMessageFromItAndFromCompose() {
        val ann = user("Ann")
        val annName = name(ann)
        start()
        rule.onNodeWithContentDescription("Contacts").performClick()
        waitFor("My Contacts")
        // The list is pulled down once the first load is done, as a user reloads it.
        until { !ChatRegistry.shared.contactsPager.isLoading }
        rule.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitFor(annName)
        click(annName)
        waitFor("Message")
        // The profile shows Ann's name twice.
        rule.onAllNodesWithText(annName).assertCountEquals(2)
        rule.onNodeWithText("Offline").assertIsDisplayed()
        click("Message")
        // Message creates the direct chat and adds it to the registry.
        until { ChatRegistry.shared.directMessages.isNotEmpty() }
        val chat = ChatRegistry.shared.directMessages.single()
        // The chat is titled with the other user, and the server holds it for both.
        titled(annName)
        // Asked from Ann's side, the server returns the same chat id.
        assertEquals(chat.id, dm(ann, me))

        rule.onNodeWithContentDescription("back").performClick()
        // The two backs leave the chat and then the profile.
        rule.onNodeWithContentDescription("back").performClick()
        rule.onNodeWithContentDescription("Home").performClick()
        rule.onNodeWithContentDescription("Add").performClick()
        waitFor(annName)
        click(annName)
        // The picker closes once a contact is chosen.
        until { rule.onAllNodesWithText("My Contacts").fetchSemanticsNodes().isEmpty() }
        titled(annName)
        // Picking Ann again reuses the existing direct chat, and no second one is added.
        assertEquals(listOf(chat), ChatRegistry.shared.directMessages)
    }

    /** Ann's channel with her message and mine, open, and her profile opened from its member list. */
    private fun annsProfileFromHerChannel(ann: ChatServer.Account) {
        val lounge = Backend.channel(ann, "Lounge", "Hi from Ann")
        // Joining first makes me a member of Ann's channel before my message goes in.
        Backend.gql(me.token, "mutation(\$c: ID!) { join(chat: \$c) { role } }", mapOf("c" to lounge))
        Backend.send(me, lounge, "My note")
        start()
        waitFor("Lounge")
        click("Lounge")
        waitFor("Hi from Ann")
        openProfile(name(ann))
    }

    private fun openProfile(name: String) {
        rule.onNodeWithContentDescription("Menu").performClick()
        // A message row merges Ann's name with her text, so nodes holding "Hi from Ann" are ruled
        // out, which leaves the entry opened from the Menu.
        rule.onNode(hasText(name) and hasClickAction() and !hasText("Hi from Ann")).performClick()
    }

    /** Runs [block] while the chat server cannot be reached, as on a device gone offline. */
    private fun offline(block: () -> Unit) {
        val port = server.port
        // The port is kept so the restart serves at the address the app was pointed at.
        server.stop()
        try { block() } finally { server.start(port) }
    }

    @Test fun blockingAUserHidesTheirMessagesUntilUnblocked() {
        val ann = user("Ann")
        annsProfileFromHerChannel(ann)
        click("Block")
        waitFor("Unblock")
        // The server gives no direct chat while either user blocks the other.
        until { dm(me, ann) == null }
        rule.onNodeWithContentDescription("back").performClick()
        waitFor("My note")
        // My message still shows, while Ann's is hidden.
        rule.onAllNodesWithText("Hi from Ann").assertCountEquals(0)

        openProfile(name(ann))
        click("Unblock")
        waitFor("Block")
        until { dm(me, ann) != null }
        rule.onNodeWithContentDescription("back").performClick()
        // After unblocking, Ann's message shows again.
        waitFor("Hi from Ann")
    }

    @Test fun aBlockWhoseRequestFailsIsUndoneAndCanBeTriedAgain() {
        val ann = user("Ann")
        annsProfileFromHerChannel(ann)
        offline {
            click("Block")
            // The request fails, so the button returns to Block.
            waitFor("Block")
        }
        // The server never recorded the block.
        assertNotNull(dm(me, ann))
        click("Block")
        waitFor("Unblock")
        until { dm(me, ann) == null }
    }

    @Test fun savesTheNotificationSettingOnTheServer() {
        val chat = Backend.channel(me, "General")
        start()
        rule.onNodeWithContentDescription("Settings").performClick()
        click("Notifications")
        click("Mentions only")
        // The second selectable option is Mentions only.
        rule.onAllNodes(isSelectable())[1].assertIsSelected()
        until {
            (Backend.gql(me.token, "query(\$c: ID!) { chat(id: \$c) { notification_setting } }", mapOf("c" to chat))["chat"] as Map<*, *>)["notification_setting"] == "mentions"
        }
    }

    @Test fun logoutEndsTheSessionOnTheServerAndInTheApp() {
        start()
        rule.onNodeWithContentDescription("Settings").performClick()
        click("Logout")
        // This is the confirming Logout inside the dialog, not the Settings entry.
        rule.onNode(hasText("Logout") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        until { ChatRepository.authToken == null }
        // The server revoked the token: it gets no data back (gql throws on it).
        assertTrue(runCatching { Backend.gql(me.token, "{ users { id } }") }.isFailure)
        assertNull(User.current)
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("RalneVik", Context.MODE_PRIVATE)
        // Both session keys that launch wrote are cleared.
        assertNull(prefs.getString("auth-token", null))
        assertNull(prefs.getString("user-id", null))
        // The activity finishes once the user is signed out.
        scenario!!.onActivity { assertTrue(it.isFinishing) }
    }

    @Test fun aLogoutWhoseRequestFailsStillSignsOutOfTheApp() {
        start()
        rule.onNodeWithContentDescription("Settings").performClick()
        click("Logout")
        offline {
            rule.onNode(hasText("Logout") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
            // The failure is caught and logged.
            until { ShadowLog.getLogsForTag("RalneVik").any { it.type == Log.ERROR } }
        }
        // Even though the request failed, the current user is cleared.
        assertNull(User.current)
        scenario!!.onActivity { assertTrue(it.isFinishing) }
    }
}
