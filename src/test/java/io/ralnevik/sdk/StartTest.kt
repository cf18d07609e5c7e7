/*
 * Checks that a launch with the session saved in preferences opens home with the user and token
 * restored.
 */
package io.ralnevik.sdk

import app.chat.User
import app.chat.operations.ChatRepository
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : ChatTest() {
    @Test fun opensHomeWithTheUserRestoredFromThePreferences() {
        launch()
        waitFor("Chats")
        assertEquals(me.id, User.current?.id)
        assertEquals(me.token, ChatRepository.authToken)
    }
}
