// Stands in for the app's chat backend: the in-memory store and what each root field of
// stubs/server/schema.graphqls does (../shared/design/server.md). Results are maps keyed by the
// schema's field names, which graphql-java reads as they are.
package chatserver

import com.google.gson.GsonBuilder
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

private fun now(): String = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()

private val ACTIVE = setOf("Owner", "Admin", "Member")

/** Null offset means 0, null count means all remaining. */
private fun <T> List<T>.page(offset: Int?, count: Int?): List<T> =
    drop(offset ?: 0).let { if (count == null) it else it.take(count) }

internal class User(val id: String, var username: String, var displayName: String?) {
    var image: String? = null
    var status = "Offline"
    var notificationSetting = "all"
    val createdAt = now()
    var updatedAt = createdAt
    var lastSeen = createdAt
    /** X-Device-ID -> first seen. */
    val devices = LinkedHashMap<String, String>()
}

internal class Chat(
    val id: String, val kind: String, var name: String?, var description: String?,
    var image: String?, var private: Boolean, var activity: Long,
) {
    val createdAt = now()
    var updatedAt = createdAt
    /** user id -> record, in the order they were added. */
    val members = LinkedHashMap<String, Member>()
}

internal class Member(val chatId: String, val userId: String, var role: String) {
    val createdAt = now()
}

internal class Message(
    val id: String, val seq: Long, val chatId: String, val userId: String, val system: String?,
    val text: String?, val parentId: String?, val attachments: List<Any?>, val mentions: List<Map<String, Any>>,
) {
    val createdAt = now()
    var updatedAt = createdAt
    var replyCount = 0
    /** emoji -> user ids, in first-reaction order. */
    val reactions = LinkedHashMap<String, LinkedHashSet<String>>()
}

internal class Store {
    private val users = LinkedHashMap<String, User>()
    private val tokens = HashMap<String, String>()
    private val chats = LinkedHashMap<String, Chat>()
    /** In creation (seq) order. */
    private val messages = LinkedHashMap<String, Message>()
    private val favorites = HashMap<String, LinkedHashSet<String>>()
    /** (blocker, blocked) */
    private val blocks = HashSet<Pair<String, String>>()
    /** (user, chat) -> seq when the user last listed the chat at offset 0. */
    private val readMarks = HashMap<Pair<String, String>, Long>()
    private var seq = 0L
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    private fun newId(prefix: String) = prefix + UUID.randomUUID().toString().take(8)

    fun reset() {
        listOf(users, tokens, chats, messages, favorites, readMarks).forEach { it.clear() }
        blocks.clear()
    }

    /** The sign-in stand-in: a new user and a token naming it. */
    fun signIn(username: String, displayName: String?): Pair<String, String> {
        val user = User(newId("u"), username, displayName)
        users[user.id] = user
        val token = UUID.randomUUID().toString()
        tokens[token] = user.id
        return user.id to token
    }

    /** The user the token names, or null; records the device and the time seen. */
    fun caller(token: String?, deviceId: String?): User? {
        val user = token?.let { tokens[it] }?.let { users[it] } ?: return null
        user.lastSeen = now()
        if (deviceId != null) user.devices.getOrPut(deviceId) { user.lastSeen }
        return user
    }

    private fun visible(c: Chat, u: User) = (c.kind == "Group" && !c.private) || u.id in c.members
    private fun active(c: Chat, u: User) = c.members[u.id]?.role in ACTIVE
    private fun visibleChat(id: String, u: User) = chats[id]?.takeIf { visible(it, u) }
    private fun visibleMessage(id: String, u: User) = messages[id]?.takeIf { visible(chats.getValue(it.chatId), u) }

    private fun addMessage(c: Chat, u: User, system: String?, text: String?, parentId: String?, attachments: List<Any?>): Message {
        val mentions = text?.let { t ->
            Regex("@([\\w.-]*\\w)").findAll(t).mapNotNull { m ->
                users.values.firstOrNull { it.username == m.groupValues[1] }
                    ?.let { mapOf("user_id" to it.id, "username" to it.username, "offset" to m.range.first) }
            }.toList()
        }.orEmpty()
        val message = Message(newId("m"), ++seq, c.id, u.id, system, text, parentId, attachments, mentions)
        messages[message.id] = message
        c.activity = seq
        return message
    }

    // ------------------------------------------------------------ results

    private fun userOut(u: User) = mapOf(
        "id" to u.id, "updated_at" to u.updatedAt, "created_at" to u.createdAt, "last_seen" to u.lastSeen,
        "username" to u.username, "display_name" to u.displayName, "description" to null, "image" to u.image,
        "is_bot" to false, "status" to u.status,
        "devices" to u.devices.map { (id, at) ->
            mapOf("id" to id, "created_at" to at, "updated_at" to at, "ik" to "", "spk" to "", "pks" to "", "opk" to emptyList<String>())
        },
    )

    private fun memberOut(m: Member) = mapOf(
        "role" to m.role, "created_at" to m.createdAt, "user" to userOut(users.getValue(m.userId)), "chat_id" to m.chatId,
    )

    private fun messageOut(m: Message) = mapOf(
        "id" to m.id, "system" to m.system, "created_at" to m.createdAt, "updated_at" to m.updatedAt, "text" to m.text,
        "parent_id" to m.parentId, "reply_count" to m.replyCount, "reactions" to gson.toJson(m.reactions),
        "chat_id" to m.chatId, "user" to userOut(users.getValue(m.userId)), "attachments" to m.attachments,
        "mentions" to m.mentions,
    )

    private fun chatOut(c: Chat, u: User): Map<String, Any?> {
        val mark = readMarks[u.id to c.id] ?: 0L
        return mapOf(
            "id" to c.id, "kind" to c.kind, "created_at" to c.createdAt, "updated_at" to c.updatedAt, "name" to c.name,
            "description" to c.description, "image" to c.image, "_private" to c.private, "encrypted" to false,
            "unread_count" to messages.values.count { it.chatId == c.id && it.userId != u.id && it.seq > mark },
            "members" to c.members.values.map(::memberOut),
            "last_message" to messages.values.lastOrNull { it.chatId == c.id }?.let(::messageOut),
            "notification_setting" to u.notificationSetting,
        )
    }

    // ------------------------------------------------------------ Query

    fun chat(u: User, id: String) = visibleChat(id, u)?.let { chatOut(it, u) }

    fun message(u: User, id: String) = visibleMessage(id, u)?.let(::messageOut)

    fun users(u: User, count: Int?, offset: Int?) =
        users.values.filter { it !== u }.sortedBy { it.username }.page(offset, count).map(::userOut)

    fun groups(u: User, count: Int?, offset: Int?) = chats.values
        .filter { it.kind == "Group" && visible(it, u) && it.members[u.id]?.role !in setOf("Kicked", "RejectedInvite") }
        .sortedByDescending { it.activity }.page(offset, count).map { chatOut(it, u) }

    fun favorites(u: User, count: Int?, offset: Int?) = favorites[u.id].orEmpty()
        .mapNotNull { visibleMessage(it, u) }.sortedByDescending { it.seq }.page(offset, count).map(::messageOut)

    fun replies(u: User, message: String, count: Int?, offset: Int?) = visibleMessage(message, u)
        ?.let { parent -> messages.values.filter { it.parentId == parent.id } }.orEmpty().page(offset, count).map(::messageOut)

    fun messages(u: User, chat: String, count: Int?, offset: Int?, searchTerm: String?): List<Map<String, Any?>> {
        val c = visibleChat(chat, u) ?: return emptyList()
        if ((offset ?: 0) == 0) readMarks[u.id to c.id] = seq
        return messages.values
            .filter { it.chatId == c.id && it.parentId == null && (searchTerm == null || it.text?.contains(searchTerm, true) == true) }
            .reversed().page(offset, count).map(::messageOut)
    }

    // ------------------------------------------------------------ Mutation

    fun createGroup(u: User, input: Map<String, Any?>): Map<String, Any?> {
        val c = Chat(newId("c"), "Group", input["name"] as String, input["description"] as String?,
            input["image"] as String?, input["_private"] as Boolean? ?: false, ++seq)
        chats[c.id] = c
        c.members[u.id] = Member(c.id, u.id, "Owner")
        (input["invites"] as List<*>?).orEmpty().forEach { id ->
            if (id is String && id in users && id !in c.members) c.members[id] = Member(c.id, id, "Invited")
        }
        return chatOut(c, u)
    }

    private fun managed(u: User, id: String) = chats[id]?.takeIf { it.members[u.id]?.role in setOf("Owner", "Admin") }

    fun updateGroup(u: User, input: Map<String, Any?>): Boolean {
        val c = managed(u, input["id"] as String) ?: return false
        (input["name"] as String?)?.let { c.name = it }
        (input["description"] as String?)?.let { c.description = it }
        (input["image"] as String?)?.let { c.image = it }
        (input["_private"] as Boolean?)?.let { c.private = it }
        c.updatedAt = now()
        return true
    }

    fun deleteGroup(u: User, id: String): Boolean {
        val c = managed(u, id) ?: return false
        chats.remove(c.id)
        messages.values.removeAll { it.chatId == c.id }
        favorites.values.forEach { ids -> ids.removeAll { it !in messages } }
        readMarks.keys.removeAll { it.second == c.id }
        return true
    }

    fun dm(u: User, user: String): Map<String, Any?>? {
        val other = users[user]?.takeIf { it !== u } ?: return null
        if ((u.id to other.id) in blocks || (other.id to u.id) in blocks) return null
        val c = chats.values.firstOrNull { it.kind == "DirectMessage" && it.members.keys == setOf(u.id, other.id) }
            ?: Chat(newId("c"), "DirectMessage", null, null, null, true, ++seq).also { c ->
                chats[c.id] = c
                c.members[u.id] = Member(c.id, u.id, "Member")
                c.members[other.id] = Member(c.id, other.id, "Member")
            }
        return chatOut(c, u)
    }

    fun join(u: User, chat: String): Map<String, Any?>? {
        val c = chats[chat] ?: return null
        val record = c.members[u.id]
        if (record?.role in ACTIVE) return memberOut(record!!)
        val invited = record?.role == "Invited"
        val public = c.kind == "Group" && !c.private && (record == null || record.role == "RejectedInvite")
        if (!invited && !public) return null
        val member = Member(c.id, u.id, "Member")
        c.members[u.id] = member
        addMessage(c, u, "UserJoined", null, null, emptyList())
        return memberOut(member)
    }

    fun leave(u: User, chat: String): Boolean {
        val c = chats[chat] ?: return false
        val record = c.members.remove(u.id) ?: return false
        if (record.role in ACTIVE) addMessage(c, u, "UserLeft", null, null, emptyList())
        return true
    }

    fun dismissInvites(u: User, chat: String): Boolean {
        val record = chats[chat]?.members?.get(u.id)?.takeIf { it.role == "Invited" } ?: return false
        record.role = "RejectedInvite"
        return true
    }

    fun inviteMany(u: User, chat: String, ids: List<String>): List<Map<String, Any?>> {
        val c = chats[chat]?.takeIf { active(it, u) } ?: throw IllegalStateException("not an active member of $chat")
        return ids.distinct().filter { it in users && c.members[it].let { m -> m == null || m.role == "RejectedInvite" } }
            .map { id -> Member(c.id, id, "Invited").also { c.members[id] = it } }
            .map(::memberOut)
    }

    fun sendMessage(u: User, input: Map<String, Any?>): Map<String, Any?> {
        val c = chats[input["chat"] as String]?.takeIf { active(it, u) }
            ?: throw IllegalStateException("not an active member of ${input["chat"]}")
        val parent = (input["parent"] as String?)?.let { id ->
            messages[id]?.takeIf { it.chatId == c.id } ?: throw IllegalArgumentException("parent $id is not in ${c.id}")
        }
        val message = addMessage(c, u, null, input["text"] as String?, parent?.id, (input["attachments"] as List<*>?).orEmpty())
        parent?.let { it.replyCount++ }
        return messageOut(message)
    }

    fun react(u: User, id: String, reaction: String?): Boolean {
        val m = visibleMessage(id, u)?.takeIf { active(chats.getValue(it.chatId), u) } ?: return false
        if (reaction == null) m.reactions.values.forEach { it.remove(u.id) }
        else m.reactions.getOrPut(reaction) { LinkedHashSet() }.let { if (!it.add(u.id)) it.remove(u.id) }
        m.reactions.values.removeAll { it.isEmpty() }
        m.updatedAt = now()
        return true
    }

    fun favorite(u: User, id: String): Boolean {
        visibleMessage(id, u) ?: return false
        favorites.getOrPut(u.id) { LinkedHashSet() }.add(id)
        return true
    }

    fun unfavorite(u: User, id: String): Boolean {
        favorites[u.id]?.remove(id)
        return true
    }

    fun block(u: User, user: String): Boolean {
        if (user == u.id || user !in users) return false
        blocks += u.id to user
        return true
    }

    fun unblock(u: User, user: String): Boolean {
        blocks -= u.id to user
        return true
    }

    fun updateProfile(u: User, input: Map<String, Any?>): Boolean {
        (input["username"] as String?)?.let { u.username = it }
        (input["display_name"] as String?)?.let { u.displayName = it }
        (input["image"] as String?)?.let { u.image = it }
        (input["status"] as String?)?.let { u.status = it }
        (input["notification_setting"] as String?)?.let { u.notificationSetting = it }
        u.updatedAt = now()
        return true
    }

    fun logout(token: String): Boolean {
        tokens.remove(token)
        return true
    }
}
