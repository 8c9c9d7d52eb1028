/*
 * Runs one SDK job per test against a fresh chat server, through MessagingSdk, EvdeDex or
 * SendMessageCommand, and checks the outcome on both sides: the server's ChatStore and the SDK's
 * tables reached through MessagingManager's core. Callback outcomes go into nullable locals that
 * stay null until a callback fires, and await polls them while running the main looper.
 * refusesWhatItCannotServe and handlesAPushMessage skip a successful init; tearDown logs out if
 * still initialised and clears per-process singletons.
 */
package com.evdedex.messaging

import com.evdedex.messaging.ChatSdkTestSupport.await
import com.evdedex.messaging.ChatSdkTestSupport.reset
import com.evdedex.messaging.ChatSdkTestSupport.startServer
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.evdedex.api.response.types.ConversationStatus
import com.evdedex.infra.PushType
import com.evdedex.infra.TaskCallback
import com.evdedex.infra.InitProperties
import com.evdedex.infra.callbacks.ResultCallback
import com.evdedex.infra.utils.MaskedMessage
import com.evdedex.messaging.commands.SendMessageCommand
import com.evdedex.messaging.model.MessagingChatMessage.MessageState
import com.evdedex.messaging.model.MessagingChatMessage.MessageType
import com.evdedex.messaging.sdk.api.EvdeDex
import com.evdedex.messaging.sdk.api.MessagingSdk
import com.evdedex.messaging.sdk.api.exceptions.SdkNotInitializedException
import com.evdedex.messaging.sdk.api.model.ConsumerProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.chat.ChatServer
import stubserver.chat.ChatStore

/** The chat SDK's jobs, driven through the facade the app calls, against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
class MessagingSdkTest {
    private val brand = "YOUR_EVDEDEX_ACCOUNT_ID"
    private val app = "com.tmi.selfcare"
    private lateinit var server: ChatServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * A getter because reset nulls MessagingManager's instance between tests; reading it always
     * reaches the current one.
     */
    private val core: MessagingCore get() = MessagingManager.getInstance().core
    /**
     * Meaningful only after init; test 410 checks the server knows the same id.
     */
    private val consumerId: String get() = core.amsUsers.getConsumerId(brand)

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = reset(context, server)

    private fun initialize() = ChatSdkTestSupport.initialize(context)

    private fun logout() = ChatSdkTestSupport.logout(context)

    /** Sends a text as the chat input does; the first one opens the conversation. Returns the server's conversation. */
    private fun send(text: String): ChatStore.Conversation? {
        SendMessageCommand(core, brand, brand, MaskedMessage(text)).execute()
        // The first text opens the conversation, so the server's open conversation is looked up
        // only once the text shows up there.
        await("'$text' on the server") { server.store().openConversationOf(consumerId)?.texts()?.contains(text) == true }
        return server.store().openConversationOf(consumerId)
    }

    private fun rows(conversationId: String) = core.amsMessages.getMessages(conversationId).map { it.messagingChatMessage }

    /**
     * Adapts a two-argument lambda to TaskCallback: success passes (value, null) and error passes
     * (null, e), so callers detect failure by a non-null exception.
     */
    private fun <T> callback(onResult: (T?, Exception?) -> Unit) = object : TaskCallback<T, Exception> {
        override fun onSuccess(value: T) = onResult(value, null)
        override fun onError(e: Exception) = onResult(null, e)
    }

    @Test
    fun initializesThenLogsOutClearingItsData() {
        initialize()
        assertTrue(MessagingSdk.isInitialized())
        assertTrue(server.store().consumerIds().contains(consumerId))
        send("Hello")

        // Logout must report success and leave a conversation count of 0 and no consumer id for
        // the brand.
        assertTrue(logout())
        assertFalse(MessagingSdk.isInitialized())
        assertEquals(0, core.amsConversations.conversationCount)
        assertNull(core.amsUsers.getConsumerId(brand))
    }

    @Test
    fun setsTheUserProfile() {
        initialize()
        EvdeDex.setUserProfile(ConsumerProfile.Builder().d("0851234567").b("Ann").c("Byrne").a())
        await("profile on the server") { server.store().profiles[consumerId] != null }
        val profile = server.store().profiles[consumerId]!!
        assertEquals("Ann", profile.get("firstName").asString)
        assertEquals("Byrne", profile.get("lastName").asString)
        assertEquals("0851234567", profile.getAsJsonObject("privateData").get("mobileNum").asString)
    }

    @Test
    fun registersAndUnregistersThePushToken() {
        initialize()
        var registered: Boolean? = null
        // Success is e == null; the server must then map the consumer to exactly this token.
        EvdeDex.registerLPPusher(brand, app, "fcm-token-1", PushType.FCM, null, callback<Void> { _, e -> registered = e == null })
        await("register") { registered != null }
        assertEquals("fcm-token-1", server.store().pushTokens[consumerId])

        var unregistered: Boolean? = null
        MessagingSdk.unregisterForPush(brand, app, object : TaskCallback<Void, Exception> {
            // A Void success arrives as null and still counts as success; afterwards the server
            // must have dropped the token.
            override fun onSuccess(result: Void?) { unregistered = true }
            override fun onError(error: Exception) { unregistered = false }
        })
        await("unregister") { unregistered != null }
        assertNull(server.store().pushTokens[consumerId])
    }

    @Test
    fun countsTheAgentMessagesNotRead() {
        initialize()
        val conversation = send("Is my bill ready?")!!
        // Two agent messages follow the consumer's own text, and the expected count is 2, so the
        // consumer's text must not be counted.
        server.postAgentMessage(conversation.id, "Yes")
        server.postAgentMessage(conversation.id, "It is 20 euro")

        var count: Int? = null
        EvdeDex.getUnreadMessagesCount(brand, null, object : com.evdedex.infra.ICallback<Int, Exception> {
            override fun onSuccess(value: Int?) { count = value }
            // -1 ends the await on error, so a failure shows as a wrong count rather than a
            // timeout.
            override fun onError(error: Exception?) { count = -1 }
        })
        await("unread count") { count != null }
        assertEquals(2, count)
    }

    @Test
    fun startsAConversationAndSendsAText() {
        initialize()
        val conversation = send("Hello")!!
        await("the text stored as sent") {
            // Besides SENT, the stored row needs a serverSequence above 0, so a locally flipped
            // state alone does not pass.
            rows(conversation.id).any { it.text == "Hello" && it.messageState == MessageState.SENT && it.serverSequence > 0 }
        }
        assertEquals(listOf("Hello"), conversation.texts())
    }

    @Test
    fun receivesTheAgentsMessageAndTyping() {
        initialize()
        val conversation = send("Hello")!!
        server.setAgentTyping(conversation.id, true)
        // Typing must reach core.typingIndicator before the agent message is posted, and the
        // message must then be stored as AGENT and RECEIVED.
        await("agent typing") { core.typingIndicator.isTyping }

        server.postAgentMessage(conversation.id, "Hi, this is Alex")
        await("the agent's message stored") {
            rows(conversation.id).any { it.text == "Hi, this is Alex" && it.messageType == MessageType.AGENT && it.messageState == MessageState.RECEIVED }
        }
    }

    @Test
    fun resolvesTheConversation() {
        initialize()
        val conversation = send("Thanks, bye")!!
        EvdeDex.p()
        // After EvdeDex.p() the conversation must close on the server first, then locally as
        // CLOSE, with no active dialog left.
        await("closed on the server") { !server.store().conversation(conversation.id).isOpen }
        await("closed in the store") { core.amsConversations.getConversation(brand)?.state == ConversationStatus.CLOSE }
        assertNull(core.amsDialogs.activeDialog)
    }

    @Test
    fun refusesWhatItCannotServe() {
        // Init without an account id fails through the app's callback.
        var initError: Exception? = null
        // An empty account id must be reported through onError, not thrown, and leaves the SDK
        // uninitialised.
        MessagingSdk.initialize(context, InitProperties("", app, object : ResultCallback {
            override fun onError(error0: Exception) { initError = error0 }
            override fun onSuccess() {}
        }))
        await("init refused") { initError != null }
        assertFalse(MessagingSdk.isInitialized())

        // Before init the unread count is refused, not asked.
        var countError: Exception? = null
        // No await follows, so onError must run before getUnreadMessagesCount returns, carrying
        // SdkNotInitializedException.
        EvdeDex.getUnreadMessagesCount(brand, null, object : com.evdedex.infra.ICallback<Int, Exception> {
            override fun onSuccess(value: Int?) {}
            override fun onError(error: Exception?) { countError = error }
        })
        assertTrue(countError is SdkNotInitializedException)
    }

    @Test
    fun handlesAPushMessage() {
        val data = mapOf("brandId" to brand, "conversationId" to "c-1", "agentName" to "Alex", "message" to "Your bill is ready", "unreadCount" to "2")
        // No init runs in this test; the expected values are taken from data, with the string "2"
        // compared as the Int 2.
        val push = EvdeDex.handlePushMessage(context, data, brand, false)!!
        assertEquals(brand, push.c())
        assertEquals("Alex", push.j())
        assertEquals("Your bill is ready", push.h())
        assertEquals(2, push.g())
        // A push for another brand is not the SDK's.
        assertNull(EvdeDex.handlePushMessage(context, data, "another-brand", false))
    }
}
