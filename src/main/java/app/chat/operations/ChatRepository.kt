/*
 * Singleton that wraps one Apollo GraphQL client for the chat backend and turns each call into app
 * models. Queries and mutations go over OkHttp, which adds the auth, API key and device headers to
 * each request. Subscriptions use a graphql-ws websocket whose handshake carries the token. Each
 * suspend method builds one operation, executes it and maps the returned fragments through
 * Message.getOrCreate, Chat.fromChat, User.of or Member.create. Methods that call dataOrThrow
 * throw when the response has no data, while the rest return null. authToken is shared state,
 * saved to RalneVikManager prefs whenever it is assigned and read again on each request.
 */
package app.chat.operations

import android.util.Log
import app.chat.Chat
import app.chat.Member
import app.chat.Message
import app.chat.User
import app.schema.Attachment
import app.schema.CreateGroupInput
import app.schema.NotificationSettingEnum
import app.schema.SendMessageInput
import app.schema.UpdateGroupInput
import app.schema.UpdateProfileInput
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.dataOrThrow
import com.apollographql.apollo3.network.http.LoggingInterceptor
import com.apollographql.apollo3.network.okHttpCallFactory
import com.apollographql.apollo3.network.ws.GraphQLWsProtocol
import com.apollographql.apollo3.network.ws.WebSocketNetworkTransport
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Logger
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

object ChatRepository {

    //Properties
    //---------------------------------------------------------
    var authToken by Delegates.observable(null as String?) { p, old, new ->
        RalneVikManager.getInstance().prefs.edit().putString("auth-token", new).apply()
    }
    /**
     * Read by AuthHeaderInterceptor on every HTTP request, so it must be assigned before the first
     * query or mutation, or the read throws UninitializedPropertyAccessException.
     */
    lateinit var deviceId: String
    /**
     * When non-null, AuthHeaderInterceptor sends it as the X-API-Key header.
     */
    val apiKey: String? = null


    //Implementation
    //---------------------------------------------------------
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Built once when the object is first used, so both URLs come from ServerConfig.server at that
     * moment and later changes there are not picked up by this client.
     */
    private val apolloClient: ApolloClient = ApolloClient.Builder()
        .serverUrl("${ServerConfig.server.getHttpUrl()}/graphql")
        .subscriptionNetworkTransport(
            WebSocketNetworkTransport.Builder()
                .protocol(GraphQLWsProtocol.Factory(
                    // the websocket handshake carries the auth token, if there is one
                    connectionPayload = {
                        authToken?.let { mapOf("authToken" to it) } ?: emptyMap()
                    }
                ))
                .serverUrl("${ServerConfig.server.getWebSocketUrl()}/graphql")
                .build()
        )
        .okHttpCallFactory(
            OkHttpClient.Builder()
                // requests are logged before the auth headers are added, so tokens stay out of the log
                .addInterceptor(CurlInterceptor(object : Logger {
                    override fun log(message: String) {
                        // Curl lines go to the verbose log under the "RalneVik" tag.
                        Log.v("RalneVik", message)
                    }
                }))
                .addInterceptor(AuthHeaderInterceptor)
                .build()
        )
        .addHttpInterceptor(LoggingInterceptor())
        .build()

    /**
     * Reads authToken at request time, so assigning a new token affects the next request without
     * rebuilding the client. addHeader appends, so a request that already had one of these headers
     * would carry two copies.
     */
    private object AuthHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val requestBuilder = chain.request().newBuilder()
            authToken?.let { token ->
                requestBuilder.addHeader("Authorization", "Bearer $token")
            }
            apiKey?.let { apiKey ->
                requestBuilder.addHeader("X-API-Key", apiKey)
            }
            requestBuilder.addHeader("X-Device-ID", deviceId)
            return chain.proceed(requestBuilder.build())
        }
    }

    //Lifecycle
    //---------------------------------------------------------
    fun disconnect() {
        // A cancelled CoroutineScope cannot be restarted, so coroutines launched in scope after
        // this call will not run.
        scope.cancel()
    }


    //System Ops
    //---------------------------------------------------------
    suspend fun updateGroup(input: UpdateGroupInput): Boolean? {
        // Reads data with safe calls, so a response without data gives null instead of an
        // exception.
        return apolloClient
            .mutation(UpdateGroupMutation(input))
            .execute()
            .data
            ?.updateGroup
    }

    /**
     * skip maps to offset and limit to count, so skip = 20 with limit = 10 asks for items 21 to
     * 30. dataOrThrow makes a data-less response throw instead of returning an empty list.
     */
    suspend fun fetchFavorites(skip: Int, limit: Int): List<Message> {
        return apolloClient
            .query(ListFavoritesQuery(count = Optional.present(limit), offset = Optional.present(skip)))
            .execute()
            .dataOrThrow()
            .favorites
            .map { Message.getOrCreate(it.fMessage) }
    }


    //Accounts
    //---------------------------------------------------------
    suspend fun fetchChat(id: String): Chat? {
        // Null when the response has no data or no chat, so callers cannot tell a missing chat
        // from a failed request.
        return apolloClient
            .query(GetChatQuery(id = id))
            .execute()
            .data?.chat?.fChat?.let { Chat.fromChat(it) }
    }

    /**
     * message is passed positionally as the first query argument. Unlike the other list calls, the
     * paging arguments here are named skip and limit directly.
     */
    suspend fun fetchReplies(message: String, skip: Int, limit: Int): List<Message> {
        return apolloClient
            .query(ListRepliesQuery(message, skip = Optional.present(skip), limit = Optional.present(limit)))
            .execute()
            .dataOrThrow()
            .replies
            .map { Message.getOrCreate(it.fMessage) }
    }

    /**
     * Same paging as fetchFavorites: limit becomes count and skip becomes offset, and a response
     * without data throws.
     */
    suspend fun fetchUsers(skip: Int, limit: Int): List<User> {
        return apolloClient
            .query(ListUsersQuery(count = Optional.present(limit), offset = Optional.present(skip)))
            .execute()
            .dataOrThrow()
            .users
            .map { User.of(it.fUser) }
    }

    suspend fun updateProfile(input: UpdateProfileInput): Boolean? {
        return apolloClient
            .mutation(UpdateProfileMutation(input))
            .execute()
            .data?.updateProfile
    }

    /**
     * Builds an input with only notificationSetting given and delegates to updateProfile, so it
     * returns that method's result, including null when no data comes back.
     */
    suspend fun updateSettingsFor(type: NotificationSettingEnum): Boolean? {
        return updateProfile(UpdateProfileInput(notificationSetting = Optional.present(type)))
    }

    suspend fun fetchMessages(
        chat: String,
        skip: Int,
        limit: Int,
        search: String? = null,
    ): List<Message> {
        // presentIfNotNull leaves search out of the request when it is null, but an empty string
        // is still sent as a search value.
        return apolloClient
            .query(MessagesQuery(chat, count = Optional.present(limit), offset = Optional.present(skip), search = Optional.presentIfNotNull(search)))
            .execute()
            .dataOrThrow()
            .messages
            .map { Message.getOrCreate(it.message) }
    }

    suspend fun dismissInvites(id: String): Boolean? {
        return apolloClient
            .mutation(DismissInvitesMutation(id))
            .execute()
            .data
            ?.dismissInvites
    }


    /**
     * true sends FavoriteMutation and false sends UnfavoriteMutation. Each path returns its own
     * result field, or null when there is no data.
     */
    suspend fun setFavorite(id: String, state: Boolean): Boolean? {
        if (state)
            return apolloClient
                .mutation(FavoriteMutation(id))
                .execute()
                .data
                ?.favorite
        else
            return apolloClient
                .mutation(UnfavoriteMutation(id))
                .execute()
                .data
                ?.unfavorite
    }


    /**
     * The logout mutation runs first, while the token is still set, so that request still carries
     * the Authorization header. Its result is discarded. If execute throws, the later steps are
     * skipped and the token stays set. Setting authToken to null also writes null to prefs through
     * the observer.
     */
    suspend fun logout() {
        apolloClient
            .mutation(LogoutMutation())
            .execute()
            .data
            ?.logout
        disconnect()
        authToken = null
    }

    /**
     * The branches mirror setFavorite but test the negated flag: false sends UnblockMutation and
     * true sends BlockMutation.
     */
    suspend fun setBlocked(id: String, state: Boolean): Boolean? {
        if (!state)
            return apolloClient
                .mutation(UnblockMutation(id))
                .execute()
                .data
                ?.unblock
        else
            return apolloClient
                .mutation(BlockMutation(id))
                .execute()
                .data
                ?.block
    }


    //Chat
    //---------------------------------------------------------
    suspend fun createChannel(name: String, isPrivate: Boolean, description: String? = null,
        image: String? = null, recipients: List<String> = emptyList()): Chat? {

        // isPrivate is a non-null Boolean, so presentIfNotNull always sends it. recipients
        // defaults to an empty list, which is sent as an empty invites list rather than left out.
        return apolloClient
            .mutation(CreateGroupMutation(CreateGroupInput(
                _private = Optional.presentIfNotNull(isPrivate),
                description = Optional.presentIfNotNull(description),
                image = Optional.presentIfNotNull(image),
                invites = Optional.presentIfNotNull(recipients),
                name = name
            )))
            .execute()
            .dataOrThrow()
            .createGroup
            ?.fChat
            ?.let { Chat.fromChat(it) }
    }

    /**
     * Returns the deleteGroup result, or null when the response has no data.
     */
    suspend fun deleteChannel(id: String): Boolean? {
        return apolloClient
            .mutation(DeleteGroupMutation(id = id))
            .execute()
            .data
            ?.deleteGroup
    }

    /**
     * Returns the Member built from the join result, or null when data, join or its fragment is
     * missing.
     */
    suspend fun joinChannel(id: String): Member? {
        return apolloClient
            .mutation(JoinChatMutation(id = id))
            .execute()
            .data
            ?.join
            ?.fMember
            ?.let { Member.create(it) }
    }

    /**
     * Returns the leave result, or null when the response has no data.
     */
    suspend fun leaveChannel(id: String): Boolean? {
        return apolloClient
            .mutation(LeaveChatMutation(id = id))
            .execute()
            .data
            ?.leave
    }

    /**
     * Pages groups the same way as the other list calls and throws when the response has no data.
     */
    suspend fun fetchChannels(skip: Int, limit: Int): List<Chat> {
        return apolloClient
            .query(ListGroupsQuery(count = Optional.present(limit), offset = Optional.present(skip)))
            .execute()
            .dataOrThrow()
            .groups
            .map { Chat.fromChat(it.fChat) }
    }

    /**
     * The recipients come first and the chat id second, the reverse of most methods here. The
     * result is null when there is no data.
     */
    suspend fun addMembers(recipients: List<String>, id: String): List<Member>? {
        return apolloClient
            .mutation(InviteUsersMutation(chat = id, users = recipients))
            .execute()
            .data
            ?.inviteMany
            ?.map { Member.create(it.fMember) }
    }

    /**
     * Throws when the response has no data, but returns null when the data is present without a
     * message.
     */
    suspend fun fetchMessage(id: String): Message? {
        return apolloClient
            .query(GetMessageQuery(id = id))
            .execute()
            .dataOrThrow()
            .message
            ?.fMessage
            ?.let { Message.getOrCreate(it) }
    }

    /**
     * Sent as DMMutation even though the name says fetch, and keyed by user id. It throws on
     * missing data and returns null when dm is absent.
     */
    suspend fun fetchDirectMessage(id: String): Chat? {
        return apolloClient
            .mutation(DMMutation(user = id))
            .execute()
            .dataOrThrow()
            .dm
            ?.fChat
            ?.let { Chat.fromChat(it) }
    }

    /**
     * Each null argument is left out of the input, so sendMessage(id, "hi", null, null) sends
     * only id and text.
     */
    suspend fun sendMessage(id: String, text: String?, parent: String?, attachments: List<Attachment>?): Message? {
        // An empty attachments list is still sent, because only null is left out of the input.
        return apolloClient
            .mutation(SendMessageMutation(SendMessageInput(
                chat = id,
                text = Optional.presentIfNotNull(text),
                parent = Optional.presentIfNotNull(parent),
                attachments = Optional.presentIfNotNull(attachments)
            )))
            .execute()
            .data
            ?.sendMessage
            ?.fMessage
            ?.let { Message.getOrCreate(it) }
    }

    /**
     * Optional.present keeps a null reaction as an explicit null in the request rather than omitting
     * the field.
     */
    suspend fun react(id: String, reaction: String?): Boolean? {
        return apolloClient
            .mutation(ReactMutation(id, reaction = Optional.present(reaction)))
            .execute()
            .data
            ?.react
    }
}
