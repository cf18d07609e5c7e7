package io.ralnevik.sdk

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The start example (README): the chat server stand-in on this machine, a signed-in user with a
 * channel of theirs and a second user's messages in it, then RalneVikActivity as an embedding app
 * starts it. Prints the text the screen shows and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample : ChatTest() {
    @Test fun start() {
        val ann = user("ann")
        val general = Backend.channel(me, "General", "Welcome to General", invites = listOf(ann.id))
        Backend.gql(ann.token, "mutation(\$c: ID!) { join(chat: \$c) { role } }", mapOf("c" to general))
        Backend.send(ann, general, "Hi everyone")
        Backend.send(ann, general, "Glad to be here")
        val scenario = launch()
        waitFor("General")
        rule.waitForIdle()
        println("== The screen shows:")
        texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println(it) }
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("== Wrote target/start.png")
        server.stop()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
