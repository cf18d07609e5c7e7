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
            ChatRegistry.shared.setCurrentUserId(null)
            ChatRegistry.shared.setCurrentUser(null)
            User.setCurrentUser(null)
            // This runs asynchronously; logout returns before ChatRepository.logout completes.
            ChannelCoroutines.launch {
                try {
                    ChatRepository.logout()
                } catch (e: java.lang.Error) {
                    Logger2.logError(e)

                }
            }
        }

    }
}
