/*
 * Exercises failures by arming the server with a one-shot error or hold on a named request type,
 * triggering the SDK action that sends it, and then checking both the server's ChatStore and the
 * SDK's tables in core. The SDK answers on background threads and posts to the main looper, so
 * every wait polls through await. tearDown logs out and clears per-process singletons, so each
 * test starts from nothing.
 */
package com.evdedex.messaging

import com.evdedex.messaging.ChatSdkTestSupport.await
import com.evdedex.messaging.ChatSdkTestSupport.reset
import com.evdedex.messaging.ChatSdkTestSupport.startServer
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evdedex.api.response.types.ConversationStatus
import com.evdedex.infra.InfraConfiguration
import com.evdedex.infra.network.socket.SocketManager
import com.evdedex.infra.statemachine.InitCallback
import com.evdedex.infra.utils.MaskedMessage
import com.evdedex.messaging.commands.SendMessageCommand
import com.evdedex.messaging.model.MessagingChatMessage.MessageState
import com.evdedex.messaging.sdk.api.EvdeDex
import com.evdedex.messaging.sdk.api.model.ConsumerProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.chat.ChatServer
import stubserver.chat.ChatStore

/**
 * The error paths the chat SDK handles, through the facade the app calls, against the
 * stand-in chat server: the server refusing a request with an error code, and the socket closing.
 */
@RunWith(RobolectricTestRunner::class)
class ChatErrorPathsTest {
    /**
     * Must equal ChatSdkTestSupport.BRAND: initialize there uses that constant, while consumer and
     * conversation lookups here use this value.
     */
    private val brand = "YOUR_EVDEDEX_ACCOUNT_ID"
    private val app = "com.tmi.selfcare"
    private lateinit var server: ChatServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * This is a getter rather than a stored value because reset nulls MessagingManager's instance,
     * so each read reaches the current test's instance.
     */
    private val core: MessagingCore get() = MessagingManager.getInstance().core
    private val consumerId: String get() = core.amsUsers.getConsumerId(brand)

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = reset(context, server)

    /** Waits until the server has given the queued error answer, then lets the SDK handle it. */
    private fun awaitRefusal(type: String) {
        // failurePending clears once the server has sent the queued error. The SDK may not have
        // handled it yet, hence the extra rounds below.
        await("the $type refusal") { !server.failurePending(type) }
        // About 200 ms of real time in ten slices, each running the main looper, so work the SDK
        // posts while handling the error runs before the state is asserted.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    private fun initialize() = ChatSdkTestSupport.initialize(context)

    /** Opens the session again, as the conversation screen's start does (the facade has no reconnect call). */
    private fun reconnect() {
        // Null until a callback fires, so await can tell "not yet" apart from a failure.
        var opened: Boolean? = null
        MessagingManager.getInstance().start(context, MessagingConfig(brand, app, brand, InfraConfiguration()), object : InitCallback {
            override fun onInitSucceed() { opened = true }
            override fun onInitFailed(e: Exception) { opened = false }
        })
        await("the session reopened") { opened != null }
        assertEquals(true, opened)
    }

    private fun sendText(text: String) = SendMessageCommand(core, brand, brand, MaskedMessage(text)).execute()

    private fun openConversation(text: String): ChatStore.Conversation {
        sendText(text)
        await("'$text' on the server") { server.store().openConversationOf(consumerId)?.texts()?.contains(text) == true }
        return server.store().openConversationOf(consumerId)!!
    }

    private fun rows(dialogId: String) = core.amsMessages.getMessages(dialogId).map { it.messagingChatMessage }

    @Test
    fun aRefusedConversationLeavesItsMessageFailed() {
        initialize()
        // holdNext delays the armed refusal until release. This lets the test first see the
        // message PENDING under TEMP_DIALOG, the dialog id used before the server has any
        // conversation.
        server.failNext("cm.ConsumerRequestConversation", 503, "conversation service unavailable")
        server.holdNext("cm.ConsumerRequestConversation")
        sendText("Hello")
        await("the message stored") { rows("TEMP_DIALOG").any { it.text == "Hello" && it.messageState == MessageState.PENDING } }

        server.release("cm.ConsumerRequestConversation")
        // Once the refusal lands, the message must flip to ERROR and the server must hold no
        // conversation for the consumer.
        await("the message failed") { rows("TEMP_DIALOG").any { it.text == "Hello" && it.messageState == MessageState.ERROR } }
        assertTrue(server.store().conversationsOf(consumerId).isEmpty())
    }

    @Test
    fun aRefusedResolveLeavesTheConversationOpen() {
        initialize()
        val conversation = openConversation("Thanks, bye")
        // After EvdeDex.p() the test waits for this refusal to be consumed. It then requires the
        // conversation to be open on both sides and the active dialog to be kept.
        server.failNext("cm.UpdateConversationField", 500, "try again later")
        EvdeDex.p()

        awaitRefusal("cm.UpdateConversationField")
        assertTrue(server.store().conversation(conversation.id).isOpen)
        assertEquals(ConversationStatus.OPEN, core.amsConversations.getConversation(brand)?.state)
        assertNotNull(core.amsDialogs.activeDialog)
    }

    @Test
    fun aRefusedProfileIsNotKept() {
        initialize()
        server.failNext("userprofile.SetUserProfile", 403, "profile not allowed")
        EvdeDex.setUserProfile(ConsumerProfile.Builder().b("Ann").c("Byrne").a())

        awaitRefusal("userprofile.SetUserProfile")
        // A 403 must leave no profile anywhere: the SDK's consumerProfile stays null and the
        // server has no entry.
        assertNull(core.amsUsers.consumerProfile)
        assertNull(server.store().profiles[consumerId])
    }

    @Test
    fun aTextSentWhileTheSocketIsClosedGoesOutOnceItReopens() {
        initialize()
        val conversation = openConversation("First")
        server.closeSockets()
        // Waiting for SocketManager to see the close ensures the next send takes the offline path
        // instead of racing it.
        await("the socket closed") { !SocketManager.getInstance().isConnected }

        sendText("Second")
        await("'Second' kept pending") { rows(conversation.id).any { it.text == "Second" && it.messageState == MessageState.PENDING } }
        assertEquals(listOf("First"), server.store().conversation(conversation.id).texts())

        // After reopening, the pending text must reach the server after "First" and then be marked
        // SENT locally.
        reconnect()
        await("'Second' on the server") { server.store().conversation(conversation.id).texts() == listOf("First", "Second") }
        await("'Second' marked sent") { rows(conversation.id).any { it.text == "Second" && it.messageState == MessageState.SENT } }
    }
}
