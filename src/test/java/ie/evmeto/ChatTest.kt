/*
 * Each test launches the whole app under Robolectric and drives it as a user would, while a local
 * ChatServer started in setUp plays the other side of the conversation. openChat walks consent,
 * login, onboarding and the More and Contact us screens into the chat. sendAndWait sends a text
 * and waits for both the server's copy and the "Sent" label, and inConversation joins the two, so
 * most tests begin with "Hello" already delivered. The server then posts agent messages, typing
 * state, events, files and rich content, and each test checks the screen and the server's store
 * for the outcome. tearDown logs the messaging SDK out if it was initialised, then stops the
 * server and resets the app so that the next test starts clean.
 */
package ie.evmeto

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.graphics.drawable.GradientDrawable
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.evdedex.infra.messaging_ui.IdRes
import com.evdedex.infra.messaging_ui.SecureFormActivity
import com.evdedex.messaging.MessagingManager
import com.evdedex.messaging.sdk.api.MessagingSdk
import com.evdedex.messaging.sdk.api.callbacks.LogoutCallback
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.answerConsent
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.logIn
import ie.evmeto.AppTestSupport.navController
import ie.evmeto.AppTestSupport.redirectOf
import ie.evmeto.AppTestSupport.shownWhole
import ie.evmeto.AppTestSupport.tapOnScreen
import ie.evmeto.AppTestSupport.texts
import ie.evmeto.AppTestSupport.waitUntil
import ie.evmeto.pushnotifications.TescoFirebaseService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.chat.ChatServer
import stubserver.chat.ChatStore
import java.net.URL
import java.time.Duration
import java.io.File
import java.util.Base64

/** The app's chat (More → Contacts → chat now, and a chat notification) against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class ChatTest {
    /**
     * One value keys the consumer id lookup, the logout and the push's brandId, so all three refer
     * to the same account.
     */
    private val brand = "YOUR_EVDEDEX_ACCOUNT_ID"
    /**
     * openChat treats this text on screen as the sign that the chat has loaded.
     */
    private val welcome = "Hi, how can we help you today?"
    /**
     * Set afresh in setUp before every test and stopped in tearDown.
     */
    private lateinit var chat: ChatServer

    @Before
    fun setUp() {
        // Called before the server starts, so its TLS settings are in place for the app's
        // connections.
        ChatServer.Tls.trustInJvm()
        chat = ChatServer().start()
    }

    @After
    fun tearDown() {
        // Logout is tried only if the SDK was set up, which a test that fails before the chat
        // opens never reaches.
        if (MessagingSdk.isInitialized()) {
            // Either callback ends the wait, so a failed logout still lets tearDown go on.
            var done = false
            MessagingSdk.logout(ApplicationProvider.getApplicationContext(), brand, "com.tmi.selfcare", object : LogoutCallback {
                override fun onLogoutSucceed() { done = true }
                override fun onLogoutFailed() { done = true }
            })
            waitUntil { done }
        }
        // The server is stopped only after logout has finished, so the logout can still reach it.
        chat.stop()
        AppTestSupport.resetApp()
    }

    /**
     * The decor view holds the window's whole view tree, so text searches are not limited to one
     * fragment's views.
     */
    private fun root(activity: FragmentActivity): View = activity.window.decorView

    /**
     * Null while no destination is set.
     */
    private fun destination(activity: FragmentActivity) = navController(activity).currentDestination?.id

    /**
     * The SDK's consumer id for the brand, which the server's store uses to find the consumer's
     * conversation and profile.
     */
    private fun consumerId(): String = MessagingManager.getInstance().core.amsUsers.getConsumerId(brand)

    /**
     * Null until the server holds an open conversation for this consumer.
     */
    private fun conversation(): ChatStore.Conversation? = chat.store().openConversationOf(consumerId())

    /** From the app's start: consent, log in, onboarding, More → Contact us → Chat now; waits for the welcome message. */
    private fun openChat(activity: FragmentActivity) {
        answerConsent(activity)
        logIn(activity, "087 123 4567", "Password1")
        // The loop ends as soon as onboarding is left, or after 8 pages at most: page++ < 8 holds
        // only for page 0 to 7.
        var page = 0
        while (destination(activity) == R.id.onBoardingFragment && page++ < 8) {
            (findByText(root(activity), "Next") ?: findByText(root(activity), "Get started"))?.performClick()
            // Each page gets 300 ms of wall-clock time before the destination is checked again.
            val end = System.currentTimeMillis() + 300
            waitUntil { System.currentTimeMillis() > end }
        }
        // Onboarding ends on the balances screen, from which the More tab is opened.
        waitUntil { destination(activity) == R.id.balancesFragment }
        activity.findViewById<View>(R.id.bottomNavigationMoreFragment).performClick()
        waitUntil { findByText(root(activity), "Contact us") != null }
        tap(activity, "Contact us")
        waitUntil { findByText(root(activity), "Chat now") != null }
        tap(activity, "Chat now")
        // Reaching the chat destination is not enough: the welcome text must also be on screen.
        waitUntil { destination(activity) == R.id.chatFragment && findByText(root(activity), welcome) != null }
    }

    private fun tap(activity: FragmentActivity, text: String) {
        // Fails with a null pointer if no view shows the text.
        val view = findByText(root(activity), text)!!
        (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
        waitUntil { true }
    }

    /** Types [text] in the chat's input bar and presses send. */
    private fun send(activity: FragmentActivity, text: String) {
        // The text is set first because the send button's enabled state follows the input, as the
        // empty-text test shows.
        activity.findViewById<EditText>(IdRes.input_text).setText(text)
        activity.findViewById<View>(IdRes.send_button).performClick()
    }

    /** Sends [text] and waits until the chat server holds it and the row reads "Sent". */
    private fun sendAndWait(activity: FragmentActivity, text: String): ChatStore.Conversation {
        send(activity, text)
        // First the server must hold the text, then the screen must show it with its "Sent" label.
        waitUntil { conversation()?.texts()?.contains(text) == true }
        waitUntil { texts(root(activity)).let { it.contains(text) && it.contains("Sent") } }
        return conversation()!!
    }

    /** From the app's start: opens the chat, sends "Hello" and runs the block in that conversation. */
    private fun inConversation(block: (FragmentActivity, ChatStore.Conversation) -> Unit) {
        // use closes the scenario once the block returns or throws.
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openChat(activity)
                // The conversation passed on is the server's record after "Hello" arrived.
                block(activity, sendAndWait(activity, "Hello"))
            }
        }
    }

    @Test
    fun chatNowInitialisesTheSdkWithTheProfileAndShowsTheWelcome() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openChat(activity)
                // The welcome row shows no time of its own.
                val list = activity.findViewById<ViewGroup>(IdRes.message_list)
                // Climbs from the welcome text's view to the child directly under the message
                // list, which is its whole row.
                val welcomeRow = generateSequence(findByText(list, welcome)) { it.parent as? View }.first { it.parent == list }
                assertEquals("", welcomeRow.findViewById<TextView>(IdRes.message_timestamp).text.toString())
                // The profile reaches the server some time after the chat opens, so the test waits
                // for it.
                waitUntil { chat.store().profiles[consumerId()] != null }
                val profile = chat.store().profiles[consumerId()]!!
                assertEquals("Aoife", profile.get("firstName").asString)
                assertEquals("Byrne", profile.get("lastName").asString)
                // The number typed at login as "087 123 4567" arrives with its spaces removed.
                assertEquals("0871234567", profile.getAsJsonObject("privateData").get("mobileNum").asString)
            }
        }
    }

    @Test
    fun aTextIsListedAndMarkedSentButAnEmptyOneCannotBeSent() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openChat(activity)
                // Three spaces count as empty: once they are set, the send button is disabled.
                send(activity, "   ")
                assertFalse(activity.findViewById<View>(IdRes.send_button).isEnabled)

                sendAndWait(activity, "Hello")
                assertEquals(listOf("Hello"), conversation()!!.texts())
                // A successful send clears the input.
                assertEquals("", activity.findViewById<EditText>(IdRes.input_text).text.toString())
            }
        }
    }

    @Test
    fun theAgentsMessageShowsWithItsNameAndTypingWhileTheAgentTypes() {
        // Typing on must show the indicator, and typing off must hide it again.
        inConversation { activity, conversation ->
            chat.setAgentTyping(conversation.id, true)
            waitUntil { activity.findViewById<View>(IdRes.agent_typing_indicator)?.isShown == true }
            chat.setAgentTyping(conversation.id, false)
            waitUntil { activity.findViewById<View>(IdRes.agent_typing_indicator)?.isShown != true }

            chat.postAgentMessage(conversation.id, "How can I help?")
            waitUntil { texts(root(activity)).contains("How can I help?") }
            // The agent's row names its agent in what it reads out, once the agent's profile is in: "Agent says Alex: …".
            val list = activity.findViewById<ViewGroup>(IdRes.message_list)
            waitUntil { (0 until list.childCount).any { list.getChildAt(it).contentDescription?.startsWith("Agent says Alex: How can I help?") == true } }
            // Beside the consumer's blue bubble, the agent's bubble keeps its own colour.
            fun colour(text: String) = (findByText(list, text)!!.background as GradientDrawable).color!!.defaultColor
            // The consumer's "Hello" bubble and the agent's bubble are checked against their own
            // colour resources.
            assertEquals(activity.getColor(R.color.evdx_ui_consumer_bubble_background), colour("Hello"))
            assertEquals(activity.getColor(R.color.evdx_ui_agent_bubble_background), colour("How can I help?"))
        }
    }

    @Test
    fun aTextWithALinkShowsItsPagesPreviewForTheConsumerAndTheAgent() {
        // The consumer's page gives its title and description in a title tag and a meta
        // description, the agent's page in og: properties, so both kinds of markup are covered.
        val consumerPage = chat.serve("/offers.html", "text/html",
            "<html><head><title>Roaming offers</title><meta name=\"description\" content=\"Your bundle abroad\"></head></html>".toByteArray())
        val agentPage = chat.serve("/help.html", "text/html",
            "<html><head><meta property=\"og:title\" content=\"Help centre\"><meta property=\"og:description\" content=\"Answers\"></head></html>".toByteArray())
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openChat(activity)
                val conversation = sendAndWait(activity, "Is this right? $consumerPage")
                // The preview's title on screen shows the consumer's page was fetched and read.
                waitUntil { texts(root(activity)).contains("Roaming offers") }

                // The link sits mid-sentence with text after it, and the whole text must still
                // show beside the preview.
                val agentText = "Here is how to top up: $agentPage - it only takes a minute"
                chat.postAgentMessage(conversation.id, agentText)
                waitUntil { texts(root(activity)).let { it.contains("Help centre") && it.contains(agentText) } }
                // The agent's row shows its text and preview whole.
                assertTrue(listOf(agentText, "Help centre", "Answers").all { shownWhole(findByText(root(activity), it)!!) })
            }
        }
    }

    @Test
    fun resolveClosesTheConversationAndTheResolvedRowShowsOnReopening() {
        inConversation { activity, conversation ->
            shadowOf(activity).clickMenuItem(R.id.menuItemResolveChat)
            // The server must record the conversation as closed, and the app must return to the
            // contacts screen.
            waitUntil { !chat.store().conversation(conversation.id).isOpen() }
            waitUntil { destination(activity) == R.id.contactsFragment }

            // Opening the chat again brings the resolved row into view.
            tap(activity, "Chat now")
            waitUntil { destination(activity) == R.id.chatFragment }
            waitUntil { texts(root(activity)).any { it.startsWith("Conversation resolved at") } }
        }
    }

    @Test
    fun aChatPushShowsTheUnreadCountAndOpensTheChatWhoseBackGoesToBalances() {
        inConversation { activity, conversation ->
            activity.onBackPressedDispatcher.onBackPressed()
            // Back from the chat lands on contacts, so the agent's message arrives while the chat
            // is off screen.
            waitUntil { destination(activity) == R.id.contactsFragment }
            chat.postAgentMessage(conversation.id, "Are you there?")

            // The push data names the brand, conversation, agent, message text and unread count;
            // the count "1" becomes the notification's number.
            val push = RemoteMessage.Builder("app@fcm.googleapis.com").setData(
                mapOf(
                    "brandId" to brand, "conversationId" to conversation.id, "agentName" to ChatStore.AGENT_FIRST_NAME,
                    "message" to "Are you there?", "unreadCount" to "1"
                )
            ).build()
            // The messaging service is created by Robolectric and handed the push directly, as if
            // it had come from Firebase.
            Robolectric.setupService(TescoFirebaseService::class.java).onMessageReceived(push)
            val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The notification is posted under this fixed id, and the test looks it up by it.
            waitUntil { shadowOf(manager).getNotification(143434567) != null }
            val notification = shadowOf(manager).getNotification(143434567)
            assertEquals(1, notification.number)
            val lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() }
            // The notification's text lines are the message and an unread line built from the
            // count.
            assertEquals(listOf("Are you there?", "1 unread messages"), lines)

            // The intent saved in the notification's pending intent is delivered to the running
            // activity as a new intent, as a tap would deliver it.
            val tapped = shadowOf(notification.contentIntent).savedIntent
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, tapped)
            waitUntil { destination(activity) == R.id.chatFragment && texts(root(activity)).contains("Are you there?") }
            // Once the chat is open, the notification is removed.
            waitUntil { shadowOf(manager).getNotification(143434567) == null }

            activity.onBackPressedDispatcher.onBackPressed()
            // Back from a chat opened by the notification goes to balances, not to contacts where
            // the user was.
            waitUntil { destination(activity) == R.id.balancesFragment }
        }
    }

    @Test
    fun anAgentsFormInvitationOpensItsFormWhoseSubmissionShows() {
        inConversation { activity, conversation ->
            val invitation = JsonObject().apply {
                // formId, invitationId and title make up the invitation, and the title shows as
                // the row's heading.
                addProperty("formId", "form-1"); addProperty("invitationId", "invitation-1"); addProperty("title", "Card details")
            }
            // Sent as a "forms/secure-invitation" event, which the chat shows as a row with a Fill
            // in button.
            chat.postAgentEvent(conversation.id, "forms/secure-invitation", invitation)
            waitUntil { texts(root(activity)).containsAll(listOf("Card details", "Please fill in this secure form")) }
            // Fill in starts SecureFormActivity, which the next line builds from the intent the
            // app started.
            tap(activity, "Fill in")

            // The form's page opens in the SDK's web view; its user fills it in and submits it.
            val controller = Robolectric.buildActivity(SecureFormActivity::class.java, shadowOf(activity.application).nextStartedActivity).setup()
            // The device turns while the page is open: the form stays open, so its dialog keeps it as pending.
            controller.recreate()
            // recreate is a configuration change, so SecureFormActivity.onDestroy does not report
            // the page closed and the dialog still has a pending submission.
            val core = MessagingManager.getInstance().core
            assertTrue(core.hasPendingSubmission(core.messagesModel.formsManager.getForm("invitation-1").dialogId))
            val form = controller.get()
            // SecureFormActivity set its web view as the content view, so it is the first child of
            // android.R.id.content.
            val web = form.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            val pageUrl = shadowOf(web).lastLoadedUrl
            // The test fetches the form page itself from the server instead of rendering it in the
            // web view.
            val page = URL(pageUrl).readText()
            // Each hidden input's name and URL-encoded value is collected, and "value=4111" is
            // added as the user's entry.
            val fields = Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(page)
                .map { it.groupValues[1] + "=" + java.net.URLEncoder.encode(it.groupValues[2], "UTF-8") } + "value=4111"
            // The fields go to /pcigw/submit on the page's host, and redirectOf returns the
            // redirect address for that submission.
            val redirect = redirectOf(URL(URL(pageUrl), "/pcigw/submit"), fields.joinToString("&"))
            // Calling onPageFinished with that address acts as the web view loading it. The
            // address begins with the form's redirect parameter, so the activity reads
            // submissionId, reports it to the core and finishes.
            shadowOf(web).webViewClient.onPageFinished(web, redirect)
            assertTrue(form.isFinishing)

            // Both the submitted row's title and its status text must show.
            waitUntil { texts(root(activity)).containsAll(listOf("Card details submitted", "The form was submitted")) }
            // The submission is the newest event in the conversation.
            val submission = conversation.events.last().getAsJsonObject("event")
            assertEquals("forms/secure-submission", submission.get("contentType").asString)
            val submissionId = submission.getAsJsonObject("message").get("submissionId").asString
            assertEquals("invitation-1", submission.getAsJsonObject("message").get("invitationId").asString)
            // The server's form store holds the entered value under the id the app published.
            assertEquals("4111", chat.forms.submissions[submissionId]!!["value"])
        }
    }

    /**
     * Decoded once per test instance, then used both as a served file body and as a data-URI
     * preview.
     */
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")

    /** The agent sends a hosted file that the stand-in serves at [path], with a preview when [preview]. */
    private fun postFile(conversation: ChatStore.Conversation, path: String, fileType: String, body: ByteArray, preview: Boolean) {
        // Served as octet-stream whatever the file is; the event's fileType field tells the app
        // the kind.
        chat.serve(path, "application/octet-stream", body)
        val message = JsonObject()
        message.addProperty("caption", "")
        // relativePath is the same path the server serves, so a fetch by the app gets these bytes.
        message.addProperty("relativePath", path)
        message.addProperty("fileType", fileType)
        // When a preview is wanted, it is the png bytes as a base64 data URI.
        if (preview) message.addProperty("preview", "data:image/png;base64," + Base64.getEncoder().encodeToString(png))
        // Posted as a "hosted/file" event from the agent.
        chat.postAgentEvent(conversation.id, "hosted/file", message)
    }

    /** The agent's file row reads [described]; a tap on it fetches the file, the next opens it in a viewer: returns the file opened. */
    private fun fetchAndOpen(activity: FragmentActivity, described: String): File {
        val list = activity.findViewById<ViewGroup>(IdRes.message_list)
        // The row's content description names the kind of file sent; waiting for it means the row
        // is in the list.
        waitUntil { (0 until list.childCount).any { list.getChildAt(it).contentDescription?.contains(described) == true } }
        val status = activity.findViewById<View>(IdRes.fileStatusImage)
        // Before the first tap the status image is visible; it turns invisible once the file is
        // fetched.
        assertEquals(View.VISIBLE, status.visibility)
        // The first tap fetches the file.
        activity.findViewById<View>(IdRes.file_thumbnail).performClick()
        waitUntil { activity.findViewById<View>(IdRes.fileStatusImage).visibility == View.INVISIBLE }
        // The second tap opens the fetched file, which starts a chooser activity.
        activity.findViewById<View>(IdRes.file_thumbnail).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser wraps the real ACTION_VIEW intent in EXTRA_INTENT.
        @Suppress("DEPRECATION") val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // Only the part of the URI before the SDK's file folder is checked: the file provider's
        // authority and its "files" path.
        assertEquals("content://com.tmi.selfcare.fileprovider/files/", view.data.toString().substringBefore("evdedex_files/"))
        // The URI path after "/files/" is relative to the app's files directory, so this gives the
        // file on disk.
        return File(activity.filesDir, view.data!!.path!!.removePrefix("/files/"))
    }

    @Test
    fun anAgentsImageShowsItsPreviewAndATapFetchesItThenOpensIt() {
        inConversation { activity, conversation ->
            postFile(conversation, "/files/photo.png", "PNG", png, preview = true)
            // Picasso hands its images over in batches, 200 ms apart on Robolectric's clock.
            waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); activity.findViewById<ImageView>(IdRes.file_thumbnail)?.drawable is BitmapDrawable }
            // The image row is described as an image, not as a file.
            val file = fetchAndOpen(activity, "Alex sent an image")
            assertTrue(file.name.endsWith("photo.png"))
            // The file on disk holds exactly the bytes the server served.
            assertTrue(file.readBytes().contentEquals(png))
        }
    }

    @Test
    fun anAgentsStructuredContentCardShowsAndItsButtonSendsItsText() {
        inConversation { activity, conversation ->
            chat.postAgentRichContent(conversation.id, JsonParser.parseString("""{"type":"vertical","elements":[
                {"type":"text","text":"Your new plan"},
                {"type":"button","title":"Choose 10GB","click":{"actions":[{"type":"publishText","text":"10GB please"}]}}]}""").asJsonObject)
            // The card is built from the rich content, and its button shows once it is rendered.
            waitUntil { findByText(root(activity), "Choose 10GB") != null }
            assertTrue(texts(root(activity)).contains("Your new plan"))

            // tap clicks the nearest clickable ancestor of the title.
            tap(activity, "Choose 10GB")
            // The button's publishText action reaches the server as a consumer text.
            waitUntil { conversation()!!.texts().contains("10GB please") }
        }
    }

    @Test
    fun anAgentsDocumentShowsAndATapFetchesItThenOpensIt() {
        inConversation { activity, conversation ->
            val pdf = "%PDF-1.4 terms".toByteArray()
            // Posted with a preview, yet the row is still described as a file, not as an image.
            postFile(conversation, "/files/terms.pdf", "PDF", pdf, preview = true)
            val file = fetchAndOpen(activity, "Alex sent a file")
            assertTrue(file.name.endsWith("terms.pdf"))
            // The same checks as for the image: name and exact bytes.
            assertTrue(file.readBytes().contentEquals(pdf))
        }
    }

    @Test
    fun aCobrowseInvitationCanBeAcceptedAndDeclined() {
        inConversation { activity, conversation ->
            val dialogId = chat.cobrowse.invite(conversation.id, true)
            waitUntil { texts(root(activity)).contains("The agent invites you to a video call") }

            // The invitation and both buttons are shown whole, and a tap on Join reaches it.
            assertTrue(listOf(findByText(root(activity), "The agent invites you to a video call")!!,
                activity.findViewById(IdRes.cobrowse_join_button), activity.findViewById<View>(IdRes.cobrowse_decline_button)).all { shownWhole(it) })
            tapOnScreen(activity.findViewById(IdRes.cobrowse_join_button))
            // Join is recorded as "join".
            waitUntil { chat.cobrowse.answers(dialogId) == listOf("join") }
            // One second of looper time lets the app show the joined row.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(texts(root(activity)).contains("You joined the video call"))

            tapOnScreen(activity.findViewById(IdRes.cobrowse_decline_button))
            // Answers build up in order, so declining after joining adds "declineCall" as a second
            // entry.
            waitUntil { chat.cobrowse.answers(dialogId) == listOf("join", "declineCall") }
        }
    }

    @Test
    fun aVoiceMessageIsFetchedOnATapThenPlaysAndStops() {
        // Every media file reports 3000 ms, which the player shows as "00:03".
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        inConversation { activity, conversation ->
            postFile(conversation, "/files/voice.m4a", "M4A", "voice".toByteArray(), preview = false)
            waitUntil { activity.findViewById<View>(IdRes.fileStatusImage)?.isShown == true }
            // Tapping the status image fetches the file; the play button and the length then
            // appear.
            activity.findViewById<View>(IdRes.fileStatusImage).performClick()
            waitUntil { activity.findViewById<View>(IdRes.voicePlayButton).isShown && texts(root(activity)).contains("00:03") }

            // Frames no longer move the clock on, so the 3 s of audio stay playing until stopped.
            ShadowChoreographer.setPaused(true)
            activity.findViewById<View>(IdRes.voicePlayButton).performClick()
            // Playing switches the button's description to "Pause", and a second click switches it
            // back to "Play".
            waitUntil { activity.findViewById<View>(IdRes.voicePlayButton).contentDescription == "Pause" }
            activity.findViewById<View>(IdRes.voicePlayButton).performClick()
            waitUntil { activity.findViewById<View>(IdRes.voicePlayButton).contentDescription == "Play" }
        }
    }
}
