package io.ralnevik.sdk

import app.chat.operations.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.Test

/** The server address setting; a plain JVM test, so the app's own ServerConfig under Robolectric is left alone. */
class ServerAddressTest {
    @Test fun productionByDefaultAndThisMachineWhenLocal() {
        // The harness points the whole JVM at the stand-in through these; they are put back after.
        val saved = listOf("ralnevik.environment", "ralnevik.local.port").associateWith { System.getProperty(it) }
        try {
            System.setProperty("ralnevik.local.port", "9123")
            System.setProperty("ralnevik.environment", "local")
            assertEquals("http://localhost:9123", ServerConfig.server.getHttpUrl())
            assertEquals("ws://localhost:9123", ServerConfig.server.getWebSocketUrl())
            System.clearProperty("ralnevik.environment")
            assertEquals("https://app.example", ServerConfig.server.getHttpUrl())
            assertEquals("wss://app.example", ServerConfig.server.getWebSocketUrl())
        } finally {
            saved.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        }
    }
}
