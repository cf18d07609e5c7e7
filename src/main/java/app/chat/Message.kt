/*
 * A chat message is held as observable Compose state that adds itself to the shared message cache
 * when constructed and links to its parent message, taken from the cache or fetched in the
 * background. The secondary constructor and getOrCreate build or refresh an instance from an API
 * fragment. updateFrom copies text, reply count and reactions into the existing state, so
 * observers see in-place changes. Derived properties give a one-line preview, a sender-prefixed
 * summary and a path.
 */
package app.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import app.chat.fragment.FMessage as MessageFragment
import app.chat.operations.ChatRepository
import app.fixtures.AttachmentParser
import app.fixtures.TextCipher
import app.fixtures.inBackground
import app.fixtures.launchCoroutine
import app.schema.AttachmentTypeEnum
import io.ralnevik.sdk.state.Identifiable
import kotlinx.datetime.Instant

data class Message(
    override val id: String,
    val createdAt: Instant,
    private val userID: String,
    val parentID: String?,
    val chatID: String,
    val attachments: SnapshotStateList<MessageFragment.Attachment> = mutableStateListOf(),
    val reactions: SnapshotStateList<Pair<String, SnapshotStateList<String>>> = mutableStateListOf()
) : Identifiable {
    var text by mutableStateOf("")
    var encryptedText by mutableStateOf("")
    var replyCount by mutableStateOf(0)
    var isFavorite by mutableStateOf(false)
    var myReaction by mutableStateOf<String?>(null)
    var replyMessage by mutableStateOf<Message?>(null)
    private val controller by lazy { MessageController(this) }
    var isPending by mutableStateOf(false)
    var failed by mutableStateOf(false)

    /**
     * Property initializers and init blocks run in file order, so anything this block assigns must
     * be declared above it; isReacting, isFavoriting and loading are not set yet here.
     */
    init {
        // Register in the shared cache, then resolve the parent message from the cache or fetch it.
        ChatRegistry.shared.caches.messages[id] = this

        // With no cached parent, replyMessage stays null until the fetch returns, and remains null
        // if the fetch yields nothing.
        parentID?.let { parent ->
            val parentMessage = findById(parent)

            if (parentMessage != null) {
                replyMessage = parentMessage
            } else launchCoroutine({
                val message: Message? = inBackground { ChatRepository.fetchMessage(parent) }
                replyMessage = message
            })
        }
    }

    var isReacting by mutableStateOf(false)
    var isFavoriting by mutableStateOf(false)
    var loading by mutableStateOf(false)

    /**
     * The non-null assertions make these throw if the id is absent from the user or chat cache.
     */
    val user: User get() = User.findById(userID)!!
    val chat: Chat get() = Chat.findById(chatID)!!

    constructor(msg: MessageFragment) : this(
        msg.id, msg.created_at, User.of(msg.user.fUser).id, msg.parent_id, msg.chat_id, msg.attachments?.toMutableStateList() ?: mutableStateListOf(), msg.reactions?.let { AttachmentParser.parseReactions(it) } ?: mutableStateListOf())  {
        updateFrom(msg)
    }

    val preview: String
        get() {
        // The first attachment decides the preview; no attachments or an unlisted type fall back
        // to text, and missing coordinates print as 0.0, e.g. "[Location] 0.0,0.0".
        return attachments.firstOrNull()?.let { attachment ->
            when (attachment.type) {
                AttachmentTypeEnum.image -> "[Image] ${attachment.url}"
                AttachmentTypeEnum.video -> "[Video] ${attachment.url}"
                AttachmentTypeEnum.audio -> "[Audio] ${attachment.url}"
                AttachmentTypeEnum.file -> "[File] ${attachment.url}"
                AttachmentTypeEnum.location -> "[Location] ${attachment.latitude ?: 0.0},${attachment.longitude ?: 0.0}"
                AttachmentTypeEnum.vcard -> "[Contact]"
                else -> null
            }
        } ?: text
    }
    val summary: String get() = "${user.name}: $preview"
    fun updateText(s: String) {
        text = s
        // encryptedText is recomputed from the normalized text on every call, keeping both in
        // step; assigning text directly leaves encryptedText stale.
        encryptedText = TextCipher.encode(TextCipher.encrypt(TextCipher.normalize(text)))
    }

    /**
     * User.current must be set, since the last step asserts it non-null; a null fragment text
     * counts as empty.
     */
    fun updateFrom(msg: MessageFragment) {
        if (text != (msg.text ?: "")) {
            updateText(msg.text ?: "")
        }
        replyCount = msg.reply_count
        msg.reactions?.let {
            val reactions = AttachmentParser.parseReactions(it)
            if (reactions != null) {
                // Clears and refills the same list instead of replacing it, so the
                // SnapshotStateList observers hold keeps updating; when parsing yields null the
                // old reactions stay.
                this.reactions.removeAll { true }
                this.reactions.addAll(reactions)
            }
        }
        // Reaction chosen by the current user, if any
        myReaction = reactions.firstOrNull { it.second.contains(User.current!!.id) }?.first
    }

    companion object {
        fun findById(id: String): Message? = ChatRegistry.shared.caches.messages[id]
        /**
         * Reuses and refreshes a cached instance so holders of it see the update; otherwise the
         * new Message caches itself in its init block.
         */
        fun getOrCreate(apiMessage: MessageFragment): Message {
            val message = findById( apiMessage.id )
            return if (message != null) {
                message.updateFrom(apiMessage)
                message
            }else {
                Message(apiMessage)
            }
        }
    }
    val messagePath: String get() = "/message/${id}"
}

/** Per-message controller; Message creates one lazily and nothing reads it yet. */
class MessageController(val message: Message)
