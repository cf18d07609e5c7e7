package io.ralnevik.sdk

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.chat.ChatRegistry
import chatserver.ChatServer
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import android.os.Looper
import app.chat.operations.RalneVikManager
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One chat server stand-in for the JVM; the app is pointed at it by the local setting. */
object Backend {
    val server: ChatServer = ChatServer().start(0).also {
        System.setProperty("ralnevik.environment", "local")
        System.setProperty("ralnevik.local.port", it.port.toString())
    }

    /** Runs a GraphQL document on the server as the user the token names, and returns its data. */
    @Suppress("UNCHECKED_CAST")
    fun gql(token: String, query: String, variables: Map<String, Any?> = emptyMap()): Map<String, Any?> {
        val body = Gson().toJson(mapOf("query" to query, "variables" to variables)).toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("http://localhost:${server.port}/graphql").header("Authorization", "Bearer $token").post(body).build()
        OkHttpClient().newCall(request).execute().use {
            return Gson().fromJson(it.body!!.string(), Map::class.java)["data"] as Map<String, Any?>
        }
    }

    /** A public channel of the owner's, with the given messages in order; returns its id. */
    fun channel(owner: ChatServer.Account, name: String, vararg texts: String, private: Boolean = false, invites: List<String> = emptyList()): String {
        val chat = gql(owner.token, "mutation(\$i: CreateGroupInput!) { createGroup(input: \$i) { id } }",
            mapOf("i" to mapOf("name" to name, "_private" to private, "invites" to invites)))["createGroup"] as Map<*, *>
        texts.forEach { send(owner, chat["id"] as String, it) }
        return chat["id"] as String
    }

    fun send(user: ChatServer.Account, chat: String, text: String, parent: String? = null): String =
        (gql(user.token, "mutation(\$i: SendMessageInput!) { sendMessage(input: \$i) { id } }",
            mapOf("i" to mapOf("chat" to chat, "text" to text, "parent" to parent)))["sendMessage"] as Map<*, *>)["id"] as String
}

/** A job test: a fresh signed-in user, handed to the app through its preferences, and the activity. */
@RunWith(RobolectricTestRunner::class)
abstract class ChatTest {
    @get:Rule val rule = createEmptyComposeRule()
    val server = Backend.server
    lateinit var me: ChatServer.Account
    private var count = 0

    @Before fun signIn() {
        me = user("me")
        ChatRegistry.shared.chatList.clear()
    }

    private var scenario: ActivityScenario<RalneVikActivity>? = null

    /** The app's singletons outlive the test's main looper: let work in flight finish, then close. */
    @After fun settle() {
        rule.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            RalneVikManager.getInstance().scope.coroutineContext.job.children.none()
        }
        scenario?.close()
    }

    /** A new user on the server; usernames are unique per test run. */
    fun user(name: String): ChatServer.Account = server.signIn("$name${System.nanoTime() % 100000}${count++}", name.replaceFirstChar { it.uppercase() })

    /** The embedding app's part: the session in the preferences, then the activity. */
    fun launch(): ActivityScenario<RalneVikActivity> {
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("RalneVik", Context.MODE_PRIVATE)
            .edit().putString("auth-token", me.token).putString("user-id", me.id).commit()
        return ActivityScenario.launch(RalneVikActivity::class.java).also { scenario = it }
    }

    /** Waits for a condition while the app's work on the main looper runs meanwhile. */
    fun until(condition: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); condition() }

    fun waitFor(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
}
