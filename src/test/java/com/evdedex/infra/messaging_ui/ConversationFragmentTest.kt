/*
 * Drives the conversation screen end to end under Robolectric. setUp starts a ChatServer,
 * initialises the SDK, and commits the fragment from EvdeDex.getConversationFragment into a plain
 * FragmentActivity with a welcome message. Tests act through the real views or through the server,
 * and every check polls with await because answers come back asynchronously. rows forces a layout
 * on a very tall list so that RecyclerView binds every message as a child. texts and row then find
 * a row by any text in its view tree. tearDown passes the server to reset so the next test starts
 * cleared.
 */
package com.evdedex.infra.messaging_ui

import com.evdedex.messaging.ChatSdkTestSupport.await
import com.evdedex.messaging.ChatSdkTestSupport.initialize
import com.evdedex.messaging.ChatSdkTestSupport.reset
import com.evdedex.messaging.ChatSdkTestSupport.startServer
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evdedex.api.response.events.ConversationEvent
import com.evdedex.infra.ConversationViewParams
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment
import com.evdedex.infra.model.LPWelcomeMessage
import com.evdedex.messaging.MessagingCore
import com.evdedex.messaging.MessagingManager
import com.evdedex.messaging.sdk.api.EvdeDex
import com.tmi.selfcare.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.chat.ChatServer

/** The conversation screen, opened as the app opens it, against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
class ConversationFragmentTest {
    /**
     * The account id under which send and conversationId look up this consumer's id.
     */
    private val brand = "YOUR_EVDEDEX_ACCOUNT_ID"
    private val welcome = "Hi, how can we help?"
    private lateinit var server: ChatServer
    private lateinit var activity: FragmentActivity
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val core: MessagingCore get() = MessagingManager.getInstance().core
    /**
     * The getters look up again on each use, so they always see the current fragment views and
     * core.
     */
    private val list: RecyclerView get() = activity.findViewById(IdRes.message_list)

    @Before
    fun setUp() {
        server = startServer()
        initialize(context)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val params = ConversationViewParams().h(LPWelcomeMessage(welcome))
        val fragment = EvdeDex.getConversationFragment(LPAuthenticationParams(), params) as ConversationFragment
        // commitNow attaches the fragment synchronously, so its views exist before any test runs.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
    }

    @After
    fun tearDown() = reset(context, server)

    /** The list's rows as laid out on a tall screen. */
    private fun rows(): List<View> {
        // An exact 1080 by 20000 px measure and layout lets RecyclerView bind every row of a short
        // chat. It is repeated on each call, since new messages change the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Collects text depth-first from every TextView in the tree. EditText and Button are
     * TextViews, so their text is included too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first row whose tree contains exactly this text, or null. Each call lays the
     * list out again.
     */
    private fun row(text: String): View? = rows().firstOrNull { texts(it).contains(text) }

    private fun send(text: String) {
        activity.findViewById<EditText>(IdRes.input_text).setText(text)
        activity.findViewById<Button>(IdRes.send_button).performClick()
        // Waits until the server's open conversation for this consumer holds the text. Later
        // server calls rely on that conversation existing.
        await("'$text' on the server") { server.store().openConversationOf(core.amsUsers.getConsumerId(brand))?.texts()?.contains(text) == true }
    }

    /**
     * !! fails when no conversation is open, so this is only called after send.
     */
    private fun conversationId() = server.store().openConversationOf(core.amsUsers.getConsumerId(brand))!!.id

    @Test
    fun showsTheWelcomeMessage() {
        await("the welcome message") { row(welcome) != null }
    }

    @Test
    fun sendsATextThatIsMarkedSent() {
        val sendButton = activity.findViewById<Button>(IdRes.send_button)
        activity.findViewById<EditText>(IdRes.input_text).setText("   ")
        // Input that is only whitespace must keep the send button disabled.
        assertFalse(sendButton.isEnabled)

        send("Hello")
        val sent = context.getString(R.string.evdx_ui_state_sent)
        // The row is matched when it shows both the sent text and the "sent" state string.
        await("the text shown as sent") { row("Hello")?.let { texts(it).contains(sent) } == true }
    }

    @Test
    fun showsTheAgentsMessageWithTheAgentsName() {
        send("Hello")
        server.postAgentMessage(conversationId(), "Hi, this is Alex")
        await("the agent's message") { row("Hi, this is Alex") != null }
        // The check is on the row's contentDescription, which must contain "Alex:", not on its
        // visible text.
        assertTrue(row("Hi, this is Alex")!!.contentDescription.toString().contains("Alex:"))
    }

    @Test
    fun showsTheAgentTyping() {
        send("Hello")
        // Typing counts as shown when any bound row has a visible agent_typing_indicator.
        val typing = { rows().any { it.findViewById<View>(IdRes.agent_typing_indicator)?.visibility == View.VISIBLE } }
        server.setAgentTyping(conversationId(), true)
        await("typing shown") { typing() }
        server.setAgentTyping(conversationId(), false)
        await("typing gone") { !typing() }
    }

    @Test
    fun showsTheResolvedRow() {
        send("Thanks, bye")
        EvdeDex.p()
        await("the resolved row") { rows().any { texts(it).any { t -> t.startsWith("Conversation resolved") } } }
    }

    @Test
    fun showsTheConsumersImageWhichATapFetchesAndTheNextOpens() {
        send("Hello")
        // The file message below points at this path, so the tap's download is served from it.
        server.serve("/files/mine.png", "image/png", "png".toByteArray())
        // The consumer's own file message, as the socket hands it to the dialogs store (the app itself sends none).
        val consumer = core.amsUsers.getConsumerId(brand)
        // The event must carry the consumer's current dialog id to land in the open conversation.
        val dialogId = core.amsDialogs.currentDialog.dialogId
        val message = JSONObject().put("caption", "My bill").put("relativePath", "/files/mine.png").put("fileType", "PNG")
        val event = JSONObject().put("sequence", 50).put("originatorId", consumer).put("serverTimestamp", System.currentTimeMillis())
            .put("dialogId", dialogId).put("eventId", "consumer-file").put("originatorMetadata", JSONObject().put("id", consumer).put("role", "CONSUMER"))
            .put("event", JSONObject().put("type", "ContentEvent").put("contentType", "hosted/file").put("message", message))
        core.dialogsManager.handleDialogEvents(dialogId, listOf(ConversationEvent(event)), false, false, null)

        await("the consumer's image") { row("My bill")?.findViewById<View>(IdRes.file_preview) != null }
        row("My bill")!!.findViewById<View>(IdRes.file_preview).performClick()
        // The fetch counts as done once fileStatusImage turns INVISIBLE.
        await("the image fetched") { row("My bill")!!.findViewById<View>(IdRes.fileStatusImage).visibility == View.INVISIBLE }
        row("My bill")!!.findViewById<View>(IdRes.file_preview).performClick()
        // The second tap starts an activity whose Intent carries another Intent under
        // EXTRA_INTENT. The class-less getParcelableExtra used to read it is deprecated, hence the
        // suppression.
        @Suppress("DEPRECATION") val view = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The URI itself is the failure message, so a mismatch shows the actual path.
        assertTrue(view.data.toString(), view.data.toString().endsWith("_mine.png"))
    }
}
