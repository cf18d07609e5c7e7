/*
 * Picks the server for the current environment and builds its base URLs. The scheme becomes https
 * or wss when ssl is set, otherwise http or ws, followed by :// and the host.
 */
package app.chat.operations

object ServerConfig {
  data class Server(val host: String, val ssl: Boolean) {
    fun getHttpUrl(): String {

      val sb = StringBuilder()
          .append("http")
          .append(if (ssl) "s" else "")
          .append("://")
          .append(host)

        return sb.toString()
    }

    fun getWebSocketUrl(): String {

      val sb = StringBuilder()
          .append("ws")
          .append(if (ssl) "s" else "")
          .append("://")
          .append(host)

      return sb.toString()
    }
  }

  private val production = Server(
    host = "app.example",
    ssl = true
  )

  private val dev = Server(
    host = "dev.app.example",
    ssl = true
  )

  /**
   * The port comes from the ralnevik.local.port system property, or 8080 if it is unset, and is
   * read once when the object is initialised.
   */
  private val local = Server(
    host = "localhost:" + System.getProperty("ralnevik.local.port", "8080"),
    ssl = false
  )

  /**
   * Each read asks EnvironmentConfig again: "dev" and "local" pick those servers, and any other
   * value falls back to production.
   */
  val server: Server get() {

    return when (EnvironmentConfig.getEnvironment()) {
      "dev" -> dev
      "local" -> local
      else -> production
    }
  }
}
