/*
 * End-to-end tests for sending, receiving and showing chat attachments: files, GIFs from the
 * picker, locations, contact cards, audio and video. Most tests open a chat through the UI with
 * attach(), answer the activity the attach entry started, then poll the backend with attachments()
 * until the message lands, idling the main looper on each poll so work the app has posted can run.
 * Some tests call the upload, vCard and preview code directly instead of going through the
 * screens. They rely on ChatTest's rule, launch(), waitFor(), user(), me and server.
 */
package io.ralnevik.sdk

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import java.time.Duration
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.chat.ContactsPager
import app.chat.Message
import app.chat.Upload
import app.chat.fragment.FMessage
import app.chat.operations.RalneVikManager
import app.chat.toMarkdown
import app.chat.toVCard
import app.fixtures.contactToVCard
import app.fixtures.launchTask
import app.fixtures.vcardToAttachment
import app.schema.AttachmentTypeEnum
import contacts.core.Contacts
import contacts.core.entities.Email
import contacts.core.entities.Phone
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.datetime.Clock
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ui.views.VideoPlayer

/**
 * Each test builds its own chat on the backend through Backend before launching, so the
 * attachments it reads back are only those it sent.
 */
class AttachmentsTest : ChatTest() {
    /** Work the app still has in flight would be lost with the test's main looper: let it finish. */
    /** Runs what the app has posted to the main thread (the condition of a wait that reads no screen). */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Opens the chat from home and picks an entry of the attach sheet (the input's first button). */
    private fun attach(chat: String, entry: String): ActivityScenario<RalneVikActivity> = launch().also {
        // The chat's name must be on the home list before it can be clicked.
        waitFor(chat)
        rule.onNodeWithText(chat).performClick()
        // Waiting for at least two buttons makes sure the chat screen's input row has been
        // composed before buttons()[0] is tapped.
        rule.waitUntil(10_000) { buttons().fetchSemanticsNodes().size >= 2 }
        buttons()[0].performClick()
        rule.onNodeWithText(entry).performClick()
    }

    /**
     * Matches every node with the Button role, so the index used in attach() depends on the order
     * in which the chat screen draws its buttons.
     */
    private fun buttons() = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))

    /** Answers the activity the sheet started with the given result. */
    private fun ActivityScenario<RalneVikActivity>.answer(data: Intent) = onActivity {
        // Takes the intent the sheet started for a result and hands back RESULT_OK with data, as
        // if the picker or contact chooser had returned it.
        shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
    }

    /** The attachments of the chat's messages on the server, newest first. */
    @Suppress("UNCHECKED_CAST")
    private fun attachments(chat: String): List<Map<String, Any?>> =
        (Backend.gql(me.token, "query(\$c: ID!) { messages(chat: \$c) { attachments { type url data latitude longitude } } }",
            mapOf("c" to chat))["messages"] as List<Map<String, Any?>>).flatMap { it["attachments"] as List<Map<String, Any?>> }

    /**
     * Posts the raw bytes to the test server's upload route and returns the "url" field of its
     * JSON reply; the name becomes the file's name on the server.
     */
    private fun upload(name: String, bytes: ByteArray): String = OkHttpClient().newCall(
        Request.Builder().url("http://localhost:${server.port}/misc/upload/$name").post(bytes.toRequestBody()).build()
    ).execute().use { JSONObject(it.body!!.string()).getString("url") }

    /**
     * Each poll first runs posted main-thread work, then queries the server, until the chat has at
     * least one attachment or 10 seconds pass.
     */
    private fun waitForAttachment(chat: String) = rule.waitUntil(10_000) { idle(); attachments(chat).isNotEmpty() }

    @Test fun sendsAFile() {
        val chat = Backend.channel(me, "General", "hello")
        // Three bytes are enough here: the test only checks that the same bytes come back from the
        // served url.
        val file = File(app.filesDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        attach("General", "File or image").answer(Intent().setData(Uri.fromFile(file)))
        waitForAttachment(chat)
        // Picking an entry closed the attach sheet.
        assertTrue(rule.onAllNodesWithText("File or image").fetchSemanticsNodes().isEmpty())
        val sent = attachments(chat).single()
        assertEquals("image", sent["type"])
        assertTrue(sent["url"].toString().endsWith("/photo.png"))
        // Downloads the url the server stored and compares it byte for byte with what was written
        // to the file.
        val served = OkHttpClient().newCall(Request.Builder().url(sent["url"].toString()).build()).execute().use { it.body!!.bytes() }
        assertEquals(listOf<Byte>(1, 2, 3), served.toList())
        // The sent image must also be drawn in the chat, which is found by its content
        // description.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("shareed image").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun sendsAGifThroughThePicker() {
        val chat = Backend.channel(me, "General", "hello")
        // The GIF is uploaded before the picker opens, and its name carries the user's id so the
        // picker can be searched for this one file.
        val gif = upload("party-${me.id}.gif", byteArrayOf(0x47, 0x49, 0x46))
        attach("General", "GIF")
        waitFor("party-${me.id}.gif")
        rule.onNodeWithText("party-${me.id}.gif").performClick()
        waitForAttachment(chat)
        // Only type and url are compared; the other requested fields are not part of what a GIF
        // attachment is checked for.
        assertEquals(mapOf("type" to "image", "url" to gif), attachments(chat).single().filterKeys { it == "type" || it == "url" })
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("shareed image").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun sharesTheLocation() {
        val chat = Backend.channel(me, "General", "hello")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A last known GPS fix of 48.5, 2.25 is what the test expects the Location entry to send.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.5; longitude = 2.25 })
        val scenario = attach("General", "Location")
        waitForAttachment(chat)
        val sent = attachments(chat).single()
        assertEquals(listOf("location", 48.5, 2.25), listOf(sent["type"], sent["latitude"], sent["longitude"]))
        waitFor("Location")
        rule.onNodeWithText("Location", useUnmergedTree = true).performClick()
        // Tapping the shown location starts a maps search whose query is the coordinates, with the
        // comma percent-encoded as %2C.
        scenario.onActivity { assertEquals("https://www.google.com/maps/search/?api=1&query=48.5%2C2.25", shadowOf(it).nextStartedActivity.dataString) }
    }

    @Test fun sharesAContactCard() {
        val chat = Backend.channel(me, "General", "hello")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Contacts.clear()
        val ann = Contacts.add("Ann Smith", "Ann", "Smith", listOf(Phone("555 0101"), Phone("555 0102")))
        // The picker's answer is the contact's content URI, made by appending the new contact's id
        // to ContactsContract.Contacts.CONTENT_URI.
        attach("General", "Contact card").answer(Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "${ann.id}")))
        waitForAttachment(chat)
        val sent = attachments(chat).single()
        assertEquals("vcard", sent["type"])
        // The vCard text is passed as the assertion message, so a failure shows what was actually
        // sent.
        assertTrue(sent["data"].toString(), sent["data"].toString().contains("FN:Ann Smith"))
        // Substring matching is used because the name and the numbers are drawn inside longer
        // text.
        waitFor("Ann Smith", substring = true)
        waitFor("555 0101", substring = true)
        waitFor("555 0102", substring = true)
    }

    @Test fun audioAndVideoOpenTheirPlayers() {
        val ann = user("ann")
        val chat = Backend.channel(me, "General", "hello")
        // Ann joins first so that her message with the attachments is accepted into the channel.
        Backend.gql(ann.token, "mutation(\$c: ID!) { join(chat: \$c) { role } }", mapOf("c" to chat))
        // A minimal PCM WAV: a 44-byte header plus 16000 data bytes gives 16044; the RIFF size is
        // 16044 − 8 = 16036; format 1, one channel, 8000 Hz, 8000 bytes/s, block align 1, 8 bits.
        // 16000 bytes at 8000 bytes/s play for 2 s, which is the "0:02" waited for below.
        val audio = upload("tune.wav", ByteBuffer.allocate(16044).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(16036)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(16000).array())
        // Sixteen zero bytes: only the video's uri is compared, against the player's current media
        // item.
        val video = upload("clip.mp4", ByteArray(16))
        Backend.gql(ann.token, "mutation(\$i: SendMessageInput!) { sendMessage(input: \$i) { id } }", mapOf("i" to mapOf("chat" to chat,
            "attachments" to listOf(mapOf("id" to "a1", "type" to "audio", "url" to audio), mapOf("id" to "a2", "type" to "video", "url" to video)))))
        // Holds the uri the video player is expected to have loaded; playing() compares against
        // it, and the test later changes it.
        val shown = mutableStateOf(Uri.parse(video))
        val scenario = launch()
        waitFor("General")
        rule.onNodeWithText("General").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("play audio").fetchSemanticsNodes().isNotEmpty() }
        // The audio's duration, once its player has loaded it; the player's thread runs on the
        // looper clock, so the wait moves that clock on.
        rule.waitUntil(10_000) {
            // Advancing the main looper by 50 ms per poll lets time-based player work run between
            // checks of the screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rule.onAllNodesWithText("0:02").fetchSemanticsNodes().isNotEmpty()
        }
        // Walks the activity's view tree for PlayerView instances, requires exactly one, and
        // checks that its current media item's uri is the one in shown.
        fun playing() {
            val players = mutableListOf<PlayerView>()
            fun find(v: View) { if (v is PlayerView) players += v; if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i)) }
            scenario.onActivity { find(it.window.decorView) }
            assertEquals(shown.value.toString(), players.single().player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        }
        playing()
        // Given another uri in the same place, the player plays that one.
        scenario.onActivity { it.setContent { VideoPlayer(shown.value) } }
        rule.waitForIdle()
        // Changing the state recomposes the same VideoPlayer with the audio uri instead of
        // creating a new call site.
        shown.value = Uri.parse(audio)
        rule.waitForIdle()
        playing()
    }

    @Test fun loadsTheContactsPhoneNumbers() {
        launch()
        waitFor("Chats")
        Contacts.clear()
        Contacts.add("Ann", phones = listOf(Phone("555 0101", "+15550101"), Phone("555 0102")))
        Contacts.add("Bob")
        Contacts.add("Cy", phones = listOf(Phone("555 0103")))
        // Ann's first phone has a second value, and that value is returned instead of its number;
        // her second phone has none, so its number is returned. Bob has no phones and adds
        // nothing. The results keep the order in which the contacts were added.
        assertEquals(listOf("+15550101", "555 0102", "555 0103"), ContactsPager().loadPhoneNumbers())
    }

    /**
     * Runs a suspending block through launchTask and keeps its outcome as a Result, so failures
     * come back as values. Polling with idle() lets the task's posted work run; result!! holds
     * because waitUntil only returns once result is set, and it throws on timeout.
     */
    private fun <T> await(block: suspend () -> T): Result<T> {
        var result: Result<T>? = null
        launchTask { result = runCatching { block() } }
        rule.waitUntil(10_000) { idle(); result != null }
        return result!!
    }

    @Test fun anUploadResumesEachWaitingCallerOnFailureOrSuccessAndIsTypedByItsFile() {
        // A file that was never written makes awaitAttachment fail with an IOException.
        assertTrue(await { Upload(file = File(app.filesDir, "gone.png")).awaitAttachment() }.exceptionOrNull() is IOException)
        val shared = Upload(file = File(app.filesDir, "both.txt").apply { writeText("both") })
        val urls = mutableListOf<String>()
        // Two concurrent upload() calls on the same Upload must both resume with a url, or urls
        // never reaches two entries.
        repeat(2) { launchTask { urls += shared.upload() } }
        rule.waitUntil(10_000) { idle(); urls.size == 2 }
        // The type follows the file's extension: mp3 gives audio, mp4 gives video and txt gives
        // file. Each file holds its own name, so the download must echo that name back.
        for ((name, kind) in listOf("song.mp3" to AttachmentTypeEnum.audio, "clip.mp4" to AttachmentTypeEnum.video, "notes.txt" to AttachmentTypeEnum.file)) {
            val sent = await { Upload(file = File(app.filesDir, name).apply { writeText(name) }).awaitAttachment() }.getOrThrow()
            assertEquals(kind, sent.type)
            assertEquals(name, OkHttpClient().newCall(Request.Builder().url(sent.url).build()).execute().use { it.body!!.string() })
        }
    }

    @Test fun aContactsVCardReadsBackAsItsNameNumbersAndEmails() {
        RalneVikManager.getInstance().start(app)
        Contacts.clear()
        val ann = Contacts.add("Ann Smith", "Ann", "Smith", listOf(Phone("555 0101", "+15550101", Phone.Type.MOBILE), Phone("5550102")),
            listOf(Email("ann@example.org", Email.Type.WORK)))
        val sent = contactToVCard(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "${ann.id}")).vcardToAttachment()
        // The remaining fields of the attachment are null, so only id, type, url and the vCard
        // data feed toVCard().
        val read = FMessage.Attachment(sent.id, sent.type, sent.url, sent.data.getOrNull(), null, null, null, null, null, null, null)
        // Expected form: the full name, then one tel link per phone, labelled when the phone has a
        // type ("mobile:") and using the second value +15550101 for the first phone; the untyped
        // 5550102 stays unlabelled; the email becomes a mailto link labelled "work:".
        assertEquals("Ann Smith\n[mobile: +15550101](tel:+15550101)\n[5550102](tel:5550102)\n[work: ann@example.org](mailto:ann@example.org)\n",
            read.toVCard()!!.toMarkdown())
    }

    @Test fun aMessagePreviewNamesItsFirstAttachment() {
        fun preview(type: AttachmentTypeEnum?) = Message("m${System.nanoTime()}", Clock.System.now(), me.id, null, "c",
            listOfNotNull(type?.let { FMessage.Attachment("a", it, "http://x/f", null, null, null, null, null, null, 48.5, 2.25) }).toMutableStateList()
        ).apply { updateText("hi") }.preview
        // Media and file types show a bracketed label and the url, a location shows its
        // coordinates, a contact shows only [Contact], and a message with no attachment shows its
        // text.
        assertEquals(listOf("[Image] http://x/f", "[Video] http://x/f", "[Audio] http://x/f", "[File] http://x/f", "[Location] 48.5,2.25", "[Contact]", "hi"),
            listOf(AttachmentTypeEnum.image, AttachmentTypeEnum.video, AttachmentTypeEnum.audio, AttachmentTypeEnum.file, AttachmentTypeEnum.location,
                AttachmentTypeEnum.vcard, null).map(::preview))
    }
}
