/*
 * Models a chat user as Compose-observable state, keyed by id. Every constructed User registers
 * itself in the shared users cache, and of() reuses the cached instance and refreshes it. Screens
 * holding the same User therefore see updates. Equality and hashing use only the id.
 */
package app.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.chat.fragment.UserFragment
import app.schema.OnlineStatusEnum
import io.ralnevik.sdk.state.Identifiable
import kotlinx.datetime.Instant

typealias UserID = String

class User(private val userId: String): Identifiable {

    var name by mutableStateOf("")
    var nickname by mutableStateOf<String?>("")
    var avatar: String? by mutableStateOf(null)
    var lastSeen by mutableStateOf<Instant?>(null)
    var status by mutableStateOf(OnlineStatusEnum.Offline)
    var description: String? by mutableStateOf(null)
    var blocked by mutableStateOf(false)
    var active by mutableStateOf(false)
    var email: String? by mutableStateOf(null)

    /**
     * Runs for every constructor path, so building a second User with an existing id replaces the
     * cached instance.
     */
    init {
        ChatRegistry.shared.caches.users.put(this.id, this)
    }

    var blockPending by mutableStateOf(false)

    /**
     * email is filled from the fragment's description, and description itself stays null.
     */
    constructor(user: UserFragment, blocked: Boolean = false, active: Boolean = false): this(user.id) {
        name = user.username
        email = user.description
        nickname = user.display_name
        avatar = user.image
        lastSeen = user.last_seen
        status = user.status
        this.blocked = blocked
        this.active = active
    }

    override val id get() = userId

    /**
     * Leaves nickname, blocked, active and blockPending untouched.
     */
    fun updateFrom(user: UserFragment) {
        name = user.username
        avatar = user.image
        lastSeen = user.last_seen
        status = user.status
        email = user.description
    }

    val chatPath get() = "/user/${this.id}/chat"
    val userPath get() = "/user/${this.id}"

    /**
     * The primary constructor starts nickname as "", which is returned as is; only a null nickname
     * falls back to name.
     */
    fun getDisplayName() = nickname ?: name

    /**
     * Returns false when no current user is set.
     */
    fun isCurrentUser() = current?.id == id

    companion object {

        /**
         * Backing current with Compose state makes reads of User.current recompose when it
         * changes.
         */
        private val currentUserState = mutableStateOf<User?>(null)

        var current: User? by currentUserState

        fun findById(id: String): User? {
            return ChatRegistry.shared.caches.users.get(id)
        }

        /**
         * A cached user keeps its nickname and block flags; only a new user takes them from the
         * fragment and defaults.
         */
        fun of(user: UserFragment): User {
            return findById(user.id)?.apply {
                updateFrom(user) } ?: User(user)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }

    override fun toString(): String {
        return "User(id=$userId)"
    }


}
