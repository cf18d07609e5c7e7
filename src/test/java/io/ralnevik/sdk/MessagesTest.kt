/*
 * Drives the chat screens through Compose semantics as a user would: opening a chat, scrolling
 * older pages in, sending, replying in a thread, reacting, favouriting and searching. Each test
 * seeds the chat server through Backend, launches the activity, acts on nodes found by text,
 * content description or semantics, and waits for the result to show. It then polls the server
 * through the gql helpers messages, replies and favorites. A change in the UI is thus checked to
 * have reached the server, not only the local state.
 */
package io.ralnevik.sdk

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import app.chat.Chat
import app.chat.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

class MessagesTest : ChatTest() {
    private fun open(chat: String) {
        launch()
        // The chat's row on home must show before it can be tapped.
        waitFor(chat)
        rule.onNodeWithText(chat).performClick()
    }

    /** Types into the message input and presses its send button (the last button on the screen). */
    private fun write(text: String) {
        // onNode fails unless exactly one node takes text input, so only one input may be on
        // screen.
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onLast().performClick()
    }

    /**
     * The long press brings up the message actions the tests then tap: Reply, a reaction, and
     * adding or removing a favourite.
     */
    private fun longPress(text: String) = rule.onNodeWithText(text).performTouchInput { longClick() }


    /**
     * Fails after ten seconds if the text never disappears.
     */
    private fun gone(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * Gson reads JSON numbers into a Map as Double, so reply_count comes back as 1.0.
     */
    @Suppress("UNCHECKED_CAST")
    private fun messages(chat: String): List<Map<String, Any?>> = Backend.gql(me.token,
        "query(\$c: ID!) { messages(chat: \$c) { id text reply_count reactions } }", mapOf("c" to chat))["messages"] as List<Map<String, Any?>>

    /**
     * Each reply's parent_id is checked against the message before its text is kept.
     */
    @Suppress("UNCHECKED_CAST")
    private fun replies(message: String): List<String?> = (Backend.gql(me.token,
        "query(\$m: ID!) { replies(message: \$m) { text parent_id } }", mapOf("m" to message))["replies"] as List<Map<String, Any?>>)
        .map { assertEquals(message, it["parent_id"]); it["text"] as String? }

    @Suppress("UNCHECKED_CAST")
    private fun favorites(): List<String?> = (Backend.gql(me.token, "{ favorites { text } }")["favorites"] as List<Map<String, Any?>>).map { it["text"] as String? }

    /** Laid out as on a device, a tap on the home row's title opens the chat, not its last message's thread. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun readsAChatAndLoadsOlderPagesOnScroll() {
        // Of the 45 seeded messages, m1 is the oldest and m45 the newest.
        val general = Backend.channel(me, "General", *Array(45) { "m${it + 1}" })
        launch()
        waitFor("General")
        rule.onNodeWithText("General", useUnmergedTree = true).performClick()
        waitFor("m45")
        // A message sent first moves the server's newest-first list on: no message may then show twice.
        write("hi")
        waitFor("hi")
        // Scrolling to the top of what is loaded asks for the older pages, until the first message shows.
        rule.waitUntil(10_000) { runCatching { rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("m1")) }.isSuccess }
        rule.onNodeWithText("m1").assertIsDisplayed()
        // Any seeded message loaded twice after the offset shift would push the count above 45.
        assertEquals(45, Chat.findById(general)!!.items.size)
    }

    @Test fun sendsATextMessage() {
        val general = Backend.channel(me, "General", *Array(10) { "m${it + 1}" })
        open("General")
        waitFor("m10")
        write("Good morning")
        waitFor("Good morning")
        // The server lists newest first, so a first message with the sent text shows the send
        // arrived.
        until { messages(general).first()["text"] == "Good morning" }
    }

    @Test fun repliesInAThread() {
        val general = Backend.channel(me, "General", "Question")
        open("General")
        waitFor("Question")
        longPress("Question")
        // Reply opens the thread, where write posts an answer to Question.
        rule.onNodeWithText("Reply").performClick()
        write("Answer")
        waitFor("Answer")
        // The parent's reply count shows inside the thread as well as in the chat.
        waitFor("1 replies")
        val question = messages(general).single()
        assertEquals(1.0, question["reply_count"])
        assertEquals(listOf("Answer"), replies(question["id"] as String))
        rule.onNodeWithContentDescription("back").performClick()
        waitFor("1 replies")
        // Back in the chat, the count stays, but the reply itself is shown only in its thread.
        assertTrue(rule.onAllNodesWithText("Answer").fetchSemanticsNodes().isEmpty())
    }

    @Test fun reactsAndTakesTheReactionBack() {
        val general = Backend.channel(me, "General", "Lunch?")
        open("General")
        waitFor("Lunch?")
        longPress("Lunch?")
        // Tapping the emoji in the action menu reacts, and a chip then shows the emoji with its
        // count.
        rule.onNodeWithText("🔥").performClick()
        waitFor("🔥 1")
        val shown = Chat.findById(general)!!.items.single() as Message
        // The server keeps reactions as a JSON object of emoji to user ids. Waiting for isReacting
        // to clear keeps the next tap from landing during the first request.
        until { messages(general).single()["reactions"] == "{\"🔥\":[\"${me.id}\"]}" && !shown.isReacting }
        // Tapping the chip of my own reaction takes it back.
        rule.onNodeWithText("🔥 1").performClick()
        gone("🔥 1")
        until { messages(general).single()["reactions"] == "{}" }
    }

    @Test fun favouritesAMessage() {
        Backend.channel(me, "General", "Keep this")
        launch()
        waitFor("General")
        // Favorites is visited once before anything is favourited, so the later visit checks a
        // screen that was already shown rather than a first load.
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.onNodeWithText("Favorites").performClick()
        rule.waitForIdle()
        rule.onNodeWithContentDescription("back").performClick()
        rule.onNodeWithContentDescription("Home").performClick()
        rule.onNodeWithText("General").performClick()
        waitFor("Keep this")
        longPress("Keep this")
        rule.onNodeWithText("Add to favorites").performClick()
        // Once added, the message gains an icon described as favorite.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("favorite").fetchSemanticsNodes().isNotEmpty() }
        until { favorites() == listOf("Keep this") }
        rule.onNodeWithContentDescription("back").performClick()
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.onNodeWithText("Favorites").performClick()
        waitFor("Keep this")
        rule.onNodeWithContentDescription("back").performClick()
        rule.onNodeWithContentDescription("Home").performClick()
        rule.onNodeWithText("General").performClick()
        // The same long press now offers Remove from favorites, since the message is already one.
        longPress("Keep this")
        rule.onNodeWithText("Remove from favorites").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("favorite").fetchSemanticsNodes().isEmpty() }
        until { favorites().isEmpty() }
    }

    @Test fun searchesMessages() {
        Backend.channel(me, "General", "haystack", "find the needle here")
        Backend.channel(me, "Random", "another Needle")
        launch()
        waitFor("General")
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("needle")
        // Matching the text together with a click action picks the button labelled Search.
        rule.onNode(hasText("Search") and hasClickAction()).performClick()
        waitFor("find the needle here")
        waitFor("another Needle")
        // Lower-case "needle" also finds "Needle", and the results span both channels; haystack
        // does not match.
        assertTrue(rule.onAllNodesWithText("haystack").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("another Needle").performClick()
        // Tapping a result opens its chat, whose header has the Menu button.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Menu").fetchSemanticsNodes().isNotEmpty() }
        waitFor("another Needle")
        // Only the tapped result's channel is shown, not the other match.
        assertTrue(rule.onAllNodesWithText("find the needle here").fetchSemanticsNodes().isEmpty())
    }
}
