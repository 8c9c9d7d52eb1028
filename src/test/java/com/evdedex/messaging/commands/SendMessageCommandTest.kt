package com.evdedex.messaging.commands

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evdedex.api.response.types.ConversationStatus
import com.evdedex.infra.callbacks.c
import com.evdedex.infra.database.DatabaseManager
import com.evdedex.infra.i
import com.evdedex.infra.utils.MaskedMessage
import com.evdedex.messaging.MessagingCore
import com.evdedex.messaging.MessagingManager
import com.evdedex.messaging.model.MessagingChatMessage.MessageState
import com.evdedex.messaging.sdk.api.MessagingSdk
import com.evdedex.messaging.sdk.api.a
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        ChatServer.Tls.trustInJvm()
        server = ChatServer().start()
        var error: Exception? = null
        var done = false
        a.h(context, i(brand, "com.tmi.selfcare", object : c {
            override fun a(error0: Exception) { error = error0 }
            override fun b() { done = true }
        }))
        await("init") { done || error != null }
        assertNull(error)
    }

    @After
    fun tearDown() {
        var loggedOut = false
        a.m(context, brand, "com.tmi.selfcare", object : com.evdedex.messaging.sdk.api.callbacks.a {
            override fun a() { loggedOut = true }
            override fun b() { loggedOut = true }
        })
        await("logout") { loggedOut }
        server.stop()
        MessagingManager.instance = null
        MessagingSdk.brandId = null
        DatabaseManager.getInstance().removeDatabase()
        stopKoin()
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
    }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Sends as the chat input does and waits until the server holds the text and the SDK marked it sent. */
    private fun send(text: String): ChatStore.Conversation {
        SendMessageCommand(core, brand, brand, MaskedMessage(text)).execute()
        await("'$text' on the server") { server.store().openConversationOf(consumerId)?.texts()?.contains(text) == true }
        val conversation = server.store().openConversationOf(consumerId)!!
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

        assertEquals(first.id, second.id)
        assertEquals(listOf("Hello", "Are you there?"), second.texts())
        assertEquals(1, server.store().conversationsOf(consumerId).size)
    }

    @Test
    fun aTextAfterTheConversationIsResolvedOpensANewOne() {
        val first = send("Thanks, bye")
        core.resolveConversation()
        await("closed in the store") {
            core.amsConversations.getConversation(brand)?.state == ConversationStatus.CLOSE && core.amsDialogs.activeDialog == null
        }

        val second = send("One more thing")

        assertNotEquals(first.id, second.id)
        assertEquals(listOf("One more thing"), second.texts())
        assertEquals(2, server.store().conversationsOf(consumerId).size)
    }
}
