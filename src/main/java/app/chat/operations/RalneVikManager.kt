package app.chat.operations

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import app.chat.ChatRegistry
import app.chat.User
import app.fixtures.ChannelCoroutines
import app.fixtures.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.UUID

/**
 * Holds the shared context, preferences, coroutine scope and state flags of RalneVik
 */
class RalneVikManager private constructor() {
    private val appName = "RalneVik"

    /**
     * Shared preferences of the app
     */
    lateinit var prefs: SharedPreferences

    /**
     * Application context
     */
    lateinit var appContext: Context

    /**
     * Scope in which the [RalneVikManager] runs
     */
    val scope = CoroutineScope(Dispatchers.Main)
    private val loading =mutableStateOf(false)
    private val ready = mutableStateOf(false)
    private val active = mutableStateOf(false)

    /**
     * Sets the context and preferences, restores the saved token and current user, and gives the
     * device an id that is kept in the preferences.
     */
    fun start(context: Context) {
        appContext = context
        prefs = context.getSharedPreferences(appName, Context.MODE_PRIVATE)
        ChatRepository.deviceId = prefs.getString("device-id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device-id", it).apply() }
        ChatRepository.authToken = prefs.getString("auth-token", null)
        prefs.getString("user-id", null)?.let { id ->
            ChatRegistry.shared.currentUserID = id
            User.current = User.findById(id) ?: User(id)
            ChatRegistry.shared.currentUser = User.current
        }
    }




    companion object {
        // Created eagerly when the companion loads; the private constructor makes this the only
        // instance.
        private val instance = RalneVikManager()



        /**
         * Gets the singleton instance of the [RalneVikManager]
         * @return The shared [RalneVikManager] object
         */
        fun getInstance(): RalneVikManager {
            return instance
        }

        /**
         * Logout from current session
         */
        fun logout() {
            // Local session state is cleared before the remote call, so the user is signed out
            // locally even if that call fails or never finishes.
            ChatRegistry.shared.currentUserID = null
            ChatRegistry.shared.currentUser = null
            User.current = null
            // This runs asynchronously; logout returns before ChatRepository.logout completes.
            ChannelCoroutines.launch {
                try {
                    ChatRepository.logout()
                } catch (e: Exception) {
                    Logger2.logError(e)

                }
            }
        }

    }
}
