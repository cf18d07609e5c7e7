/*
 * Checks the message layer's rules by calling its objects directly rather than through the
 * screens: paging and how it overlaps messages already held, a refresh racing a load, reaction
 * parsing and toggling, optimistic toggles rolled back on failure, and display-name formatting.
 * Tests that need data seed the chat server through Backend, then call start so the home list's
 * own load is over. They then call ChatRepository and the message objects and wait on their busy
 * flags with until. The refresh race and reaction tests build their inputs in memory.
 */
package io.ralnevik.sdk

import android.os.Looper
import app.actions.toggleFavorite
import app.actions.toggleReaction
import app.chat.ChatRegistry
import app.chat.Message
import app.chat.PagedLoader
import app.chat.UserNameFormatter
import app.chat.operations.ChatRepository
import app.fixtures.AttachmentParser
import app.fixtures.genGroupChat
import app.fixtures.toggleUserReaction
import io.ralnevik.sdk.state.Identifiable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The rules the message jobs rest on, against the chat server stand-in with the app started. */
class MessageRulesTest : ChatTest() {

    /** The app started and its home list loaded, so no load of its own runs beside the test's. */
    private fun start() {
        launch()
        // Every test that calls start seeds a channel named General, so its row showing means the
        // home list has loaded.
        waitFor("General")
        until { !ChatRegistry.shared.channelsPager.isRefreshing }
    }

    /**
     * Casts each item to Message; an item of any other type throws.
     */
    private fun texts(items: List<Any>) = items.map { (it as Message).text }

    /**
     * toList copies each user list, so a snapshot keeps its values after later toggles.
     */
    private fun reactions(m: Message) = m.reactions.map { it.first to it.second.toList() }

    @Test fun pagingSkipsMessagesAlreadyHeldAndStopsAtAShortPage() {
        val id = Backend.channel(me, "General", *Array(25) { "m$it" })
        start()
        val chat = runBlocking { ChatRepository.fetchChat(id) }!!
        chat.loadMore()
        until { !chat.isLoading }
        // Of the 25 messages, the first page holds the 20 newest, from m24 down to m5.
        assertEquals((24 downTo 5).map { "m$it" }, texts(chat.items))
        // A message sent meanwhile moves the server's newest-first list on by one.
        Backend.send(me, id, "new")
        // With "new" in front, offset 20 now begins at m5, so this page is m5 to m0, and its m5 is
        // already held and must be skipped.
        chat.loadMore()
        until { !chat.isLoading }
        assertEquals((24 downTo 0).map { "m$it" }, texts(chat.items))
        // This page held fewer messages than the first one, which ends paging.
        assertFalse(chat.hasMore)
        chat.loadMore()
        // With hasMore false, loadMore starts no load.
        assertFalse(chat.isLoading)
    }

    @Test fun aRefreshDropsThePageOfALoadStillRunning() {
        val pages = mutableListOf<CompletableDeferred<List<Identifiable>>>()
        val loader = object : PagedLoader(pageSize = 1) {
            // Each fetch parks on its own deferred, added to pages in call order, so the test
            // chooses which page completes first.
            override suspend fun fetchPage(offset: Int, pageSize: Int) = CompletableDeferred<List<Identifiable>>().also { pages += it }.await()
        }
        fun page(id: String) = listOf(object : Identifiable { override val id = id })
        val looper = shadowOf(Looper.getMainLooper())
        loader.loadMore()
        // Idling the main looper lets the first load reach its await before the refresh starts.
        looper.idle()
        loader.refresh()
        looper.idle()
        // The refresh's fetch is the last deferred, and its page arrives first.
        pages.last().complete(page("new"))
        looper.idle()
        // The earlier load finishes last; its page is dropped rather than added, and the loader
        // still ends idle.
        pages.first().complete(page("old"))
        looper.idle()
        assertEquals(listOf("new"), loader.items.map { it.id })
        assertFalse(loader.isLoading)
    }

    @Test fun aGeneratedGroupChatHasItsMembers() = assertTrue(genGroupChat().members.isNotEmpty())

    @Test fun reactionsAreReadAndToggledPerUser() {
        // The empty 🔥 list is left out and the key order is kept; input that does not parse gives
        // null.
        val raw = AttachmentParser.parseReactions("{\"👍\":[\"u1\",\"u2\"],\"🔥\":[],\"😀\":[\"u3\"]}")!!
        assertEquals(listOf("👍" to listOf("u1", "u2"), "😀" to listOf("u3")), raw.map { it.first to it.second.toList() })
        assertNull(AttachmentParser.parseReactions("not json"))
        // u3 joins 👍; u3 leaves 😀, whose emptied entry goes; u1 starts 🔥 at the end; u1 leaves 👍,
        // leaving u2 and u3.
        toggleUserReaction("u3", "👍", raw)
        toggleUserReaction("u3", "😀", raw)
        toggleUserReaction("u1", "🔥", raw)
        toggleUserReaction("u1", "👍", raw)
        assertEquals(listOf("👍" to listOf("u2", "u3"), "🔥" to listOf("u1")), raw.map { it.first to it.second.toList() })
    }

    @Test fun optimisticTogglesAreUndoneWhenTheRequestFails() {
        val id = Backend.channel(me, "General", "Lunch?")
        start()
        val message = runBlocking { ChatRepository.fetchMessages(id, 0, 20) }.single()
        message.toggleReaction("👍")
        // While online, the first toggle adds my 👍 on the server; waiting for it to finish gives a
        // known starting state.
        until { !message.isReacting }
        val port = server.port
        // The same port is reused on restart because the app reaches the server through the port
        // property Backend set.
        server.stop()
        try {
            message.toggleFavorite()
            message.toggleReaction("👍")
            // These are read right after the calls: the local state changes before the requests
            // fail.
            assertTrue(message.isFavorite)
            assertEquals(emptyList<Any>(), reactions(message))
            until { !message.isFavoriting && !message.isReacting }
            // After the failures, both toggles are rolled back: the favourite is off again and my
            // 👍 is back.
            assertFalse(message.isFavorite)
            assertEquals(listOf("👍" to listOf(me.id)), reactions(message))
        } finally {
            server.start(port)
        }
    }

    @Test fun displayNames() {
        // Bob signs in with no display name, so his display name falls back to his name.
        val bob = server.signIn("bob${System.nanoTime() % 100000}", null)
        val id = Backend.channel(me, "General", invites = listOf(user("ann").id, bob.id, user("cy").id, user("dan").id))
        start()
        // The assertions take index 1 as Ann and index 2 as Bob, following the invite order after
        // the first member.
        val users = runBlocking { ChatRepository.fetchChat(id) }!!.members.map { it.user }
        val names = users.map { it.name }
        assertEquals("Ann", users[1].getDisplayName())
        assertEquals(names[2], users[2].getDisplayName())
        assertEquals("", UserNameFormatter.summarizeNames(emptyList()))
        assertEquals("${names[1]} and ${names[2]}", UserNameFormatter.summarizeNames(users.subList(1, 3)))
        assertEquals("${names[0]}, ${names[1]} and ${names[2]}", UserNameFormatter.summarizeNames(users.take(3)))
        // With five members, two are named and the remaining three are counted.
        assertEquals("${names[0]}, ${names[1]} and 3 others", UserNameFormatter.summarizeNames(users))
    }
}
