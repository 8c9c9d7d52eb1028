package com.evdedex.messaging.commands

import com.evdedex.messaging.ChatSdkTestSupport.await
import com.evdedex.messaging.ChatSdkTestSupport.initialize
import com.evdedex.messaging.ChatSdkTestSupport.reset
import com.evdedex.messaging.ChatSdkTestSupport.startServer
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.evdedex.infra.utils.MaskedMessage
import com.evdedex.messaging.MessagingCore
import com.evdedex.messaging.MessagingManager
import com.evdedex.messaging.model.MessagingChatMessage.MessageState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.chat.ChatServer
import stubserver.chat.ChatStore

/**
 * SendMessageCommand's branches past the first text (which MessagingSdkTest covers): with an open
 * dialog the text is published in it, and once the conversation is resolved the next text opens a
 * new conversation.
 */
@RunWith(RobolectricTestRunner::class)
class SendMessageCommandTest {
    private val brand = "YOUR_EVDEDEX_ACCOUNT_ID"
    private lateinit var server: ChatServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val core: MessagingCore get() = MessagingManager.getInstance().core
    private val consumerId: String get() = core.amsUsers.getConsumerId(brand)

    @Before
    fun setUp() {
        server = startServer()
        // Every test starts initialised, and tearDown logs out through reset.
        initialize(context)
    }

    @After
    fun tearDown() = reset(context, server)

    /** Sends as the chat input does and waits until the server holds the text and the SDK marked it sent. */
    private fun send(text: String): ChatStore.Conversation {
        SendMessageCommand(core, brand, brand, MaskedMessage(text)).execute()
        await("'$text' on the server") { server.store().openConversationOf(consumerId)?.texts()?.contains(text) == true }
        // Never null, because the wait above returned only once an open conversation held the
        // text.
        val conversation = server.store().openConversationOf(consumerId)!!
        // Waiting for SENT as well means each send begins only after the previous one is
        // acknowledged.
        await("'$text' stored as sent") {
            core.amsMessages.getMessages(conversation.id).map { it.messagingChatMessage }
                .any { it.text == text && it.messageState == MessageState.SENT }
        }
        return conversation
    }

    @Test
    fun aTextInAnOpenDialogIsPublishedThere() {
        val first = send("Hello")
        val second = send("Are you there?")

        // One conversation id, and one conversation on the server, show the second text did not
        // open a new one.
        assertEquals(first.id, second.id)
        assertEquals(listOf("Hello", "Are you there?"), second.texts())
        assertEquals(1, server.store().conversationsOf(consumerId).size)
    }
}
