// Stands in for the app's chat backend (../shared/design/server.md): GraphQL at POST /graphql
// (graphql-java over stubs/server/schema.graphqls and the in-memory Store), uploads at
// POST /misc/upload/{filename}, the GIF list at GET /misc/gifs, and a plain sign-in call.
package chatserver

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import graphql.ExecutionInput
import graphql.GraphQL
import graphql.GraphQLContext
import graphql.execution.CoercedVariables
import graphql.language.FloatValue
import graphql.language.IntValue
import graphql.language.StringValue
import graphql.language.Value
import graphql.schema.Coercing
import graphql.schema.CoercingParseLiteralException
import graphql.schema.DataFetcher
import graphql.schema.DataFetchingEnvironment
import graphql.schema.GraphQLScalarType
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import java.io.File
import java.net.InetSocketAddress
import java.net.URLConnection
import java.util.Locale

/**
 * `ChatServer().start(0)` serves on a free port ([port]); [signIn] creates a user and returns its
 * id and token; [reset] empties the store and the uploads; [stop] ends it. The schema is read from
 * stubs/server/schema.graphqls relative to the working directory (the project dir under `mvn`).
 */
class ChatServer {
    data class Account(val id: String, val token: String)

    private val store = Store()
    /** (raw file name, bytes); the index is the key in the file's url. */
    private val uploads = ArrayList<Pair<String, ByteArray>>()
    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
        .serializeNulls().disableHtmlEscaping().create()
    private val graphQL = GraphQL.newGraphQL(SchemaGenerator().makeExecutableSchema(
        SchemaParser().parse(File("stubs/server/schema.graphqls")), wiring())).build()
    private var http: HttpServer? = null

    val port: Int get() = http!!.address.port

    fun start(port: Int = 0): ChatServer {
        http = HttpServer.create(InetSocketAddress(port), 0).apply {
            createContext("/graphql", ::graphql)
            createContext("/misc/", ::misc)
            start()
        }
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    fun signIn(username: String, displayName: String?): Account =
        synchronized(store) { store.signIn(username, displayName).let { Account(it.first, it.second) } }

    fun reset() = synchronized(store) {
        store.reset()
        uploads.clear()
    }

    // ------------------------------------------------------------ HTTP

    private fun reply(ex: HttpExchange, status: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    private fun json(ex: HttpExchange, value: Any?) =
        reply(ex, 200, "application/json", gson.toJson(value).toByteArray())

    @Suppress("UNCHECKED_CAST")
    private fun graphql(ex: HttpExchange) {
        val request = gson.fromJson(ex.requestBody.reader().readText(), Map::class.java) as Map<String, Any?>
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val result = synchronized(store) {
            val user = store.caller(token, ex.requestHeaders.getFirst("X-Device-ID"))
            if (user == null) mapOf("data" to null, "errors" to listOf(
                mapOf("message" to "Unauthenticated", "extensions" to mapOf("code" to "UNAUTHENTICATED"))))
            else graphQL.execute(ExecutionInput.newExecutionInput()
                .query(request["query"] as String)
                .operationName(request["operationName"] as String?)
                .variables(request["variables"] as Map<String, Any?>? ?: emptyMap())
                .graphQLContext(mapOf("user" to user, "token" to token))
                .build()).toSpecification()
        }
        json(ex, result)
    }

    private fun base(ex: HttpExchange) = "http://" + (ex.requestHeaders.getFirst("Host") ?: "localhost:$port")

    private fun misc(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        when {
            ex.requestMethod == "POST" && path.startsWith("/misc/upload/") -> {
                val name = path.removePrefix("/misc/upload/")
                val bytes = ex.requestBody.readBytes()
                val key = synchronized(store) { uploads += name to bytes; uploads.size - 1 }
                json(ex, mapOf("url" to "${base(ex)}/misc/files/$key/$name"))
            }
            ex.requestMethod == "GET" && path == "/misc/gifs" -> {
                val gifs = synchronized(store) {
                    uploads.withIndex().filter { it.value.first.endsWith(".gif", true) }
                        .map { "${base(ex)}/misc/files/${it.index}/${it.value.first}" }
                }
                json(ex, mapOf("gifs" to gifs))
            }
            ex.requestMethod == "GET" && path.startsWith("/misc/files/") -> {
                val (key, name) = path.removePrefix("/misc/files/").split("/", limit = 2) + ""
                val file = synchronized(store) { key.toIntOrNull()?.let { uploads.getOrNull(it) } }
                if (file == null || file.first != name) reply(ex, 404, "text/plain", ByteArray(0))
                else reply(ex, 200, URLConnection.guessContentTypeFromName(ex.requestURI.path) ?: "application/octet-stream", file.second)
            }
            else -> reply(ex, 404, "text/plain", ByteArray(0))
        }
    }

    // ------------------------------------------------------------ GraphQL wiring

    /** Scalars pass through: DateTime as its ISO string, Latitude/Longitude as Double. */
    private fun scalar(name: String) = GraphQLScalarType.newScalar().name(name).coercing(object : Coercing<Any, Any> {
        override fun serialize(value: Any, context: GraphQLContext, locale: Locale): Any = value
        override fun parseValue(input: Any, context: GraphQLContext, locale: Locale): Any =
            if (input is Number) input.toDouble() else input
        override fun parseLiteral(input: Value<*>, variables: CoercedVariables, context: GraphQLContext, locale: Locale): Any =
            when (input) {
                is StringValue -> input.value!!
                is FloatValue -> input.value.toDouble()
                is IntValue -> input.value.toDouble()
                else -> throw CoercingParseLiteralException("$name literal expected")
            }
    }).build()

    /** A resolver given the store, the caller and the field's arguments. */
    private fun f(body: Store.(User, Map<String, Any?>) -> Any?) = DataFetcher { env: DataFetchingEnvironment ->
        store.body(env.graphQlContext.get<User>("user")!!, env.arguments)
    }

    @Suppress("UNCHECKED_CAST")
    private fun Any?.map() = this as Map<String, Any?>

    private fun wiring() = RuntimeWiring.newRuntimeWiring()
        .scalar(scalar("DateTime")).scalar(scalar("Latitude")).scalar(scalar("Longitude"))
        .type("Query") {
            it.dataFetcher("chat", f { u, a -> chat(u, a["id"] as String) })
                .dataFetcher("message", f { u, a -> message(u, a["id"] as String) })
                .dataFetcher("users", f { u, a -> users(u, a["count"] as Int?, a["offset"] as Int?) })
                .dataFetcher("groups", f { u, a -> groups(u, a["count"] as Int?, a["offset"] as Int?) })
                .dataFetcher("favorites", f { u, a -> favorites(u, a["count"] as Int?, a["offset"] as Int?) })
                .dataFetcher("replies", f { u, a -> replies(u, a["message"] as String, a["count"] as Int?, a["offset"] as Int?) })
                .dataFetcher("messages", f { u, a ->
                    messages(u, a["chat"] as String, a["count"] as Int?, a["offset"] as Int?, a["searchTerm"] as String?)
                })
        }
        .type("Mutation") {
            it.dataFetcher("block", f { u, a -> block(u, a["user"] as String) })
                .dataFetcher("unblock", f { u, a -> unblock(u, a["user"] as String) })
                .dataFetcher("createGroup", f { u, a -> createGroup(u, a["input"].map()) })
                .dataFetcher("updateGroup", f { u, a -> updateGroup(u, a["input"].map()) })
                .dataFetcher("deleteGroup", f { u, a -> deleteGroup(u, a["id"] as String) })
                .dataFetcher("dm", f { u, a -> dm(u, a["user"] as String) })
                .dataFetcher("dismissInvites", f { u, a -> dismissInvites(u, a["chat"] as String) })
                .dataFetcher("favorite", f { u, a -> favorite(u, a["id"] as String) })
                .dataFetcher("unfavorite", f { u, a -> unfavorite(u, a["id"] as String) })
                .dataFetcher("inviteMany", f { u, a -> inviteMany(u, a["chat"] as String, (a["users"] as List<*>).map { it as String }) })
                .dataFetcher("join", f { u, a -> join(u, a["chat"] as String) })
                .dataFetcher("leave", f { u, a -> leave(u, a["chat"] as String) })
                .dataFetcher("logout", DataFetcher { env -> store.logout(env.graphQlContext.get<String>("token")!!) })
                .dataFetcher("react", f { u, a -> react(u, a["id"] as String, a["reaction"] as String?) })
                .dataFetcher("sendMessage", f { u, a -> sendMessage(u, a["input"].map()) })
                .dataFetcher("updateProfile", f { u, a -> updateProfile(u, a["input"].map()) })
        }
        .build()
}
