/*
 * Feeds hand-written JSON frames to the API response models and checks what comes out. change
 * wraps one UPSERT in a cqm.ExConversationChangeNotification frame, with the conversation state,
 * the stage and the single dialog's state as parameters. conversationData turns that frame's first
 * change into the ConversationData the messaging layer keeps. The messaging-event and rejection
 * tests build their frames inline. The only state the tests share is process-wide, and tearDown
 * clears it after each one.
 */
package com.evdedex.api

import com.evdedex.api.exception.BadMessageException
import com.evdedex.api.response.events.ConversationChangeNotification
import com.evdedex.api.response.events.EventNotification
import com.evdedex.api.response.model.Event
import com.evdedex.api.response.types.ChatPriority
import com.evdedex.api.response.types.ConversationState
import com.evdedex.api.response.types.DialogState
import com.evdedex.infra.model.types.ChatState
import com.evdedex.messaging.model.ConversationData
import com.evdedex.messaging.model.FeatureFlags
import com.evdedex.messaging.model.IncaGetConversationsListResponse
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import org.json.JSONException
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The chat models read the stand-in server's frames (protocol.md): a conversation change
 * becomes the ConversationData the store keeps, messaging events parse, and bad input is rejected.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationChangeParsingTest {

    @After
    fun tearDown() {
        // Koin, Picasso's singleton and the default FirebaseApp live for the whole process, so
        // each is cleared here; otherwise the next test would inherit them.
        stopKoin()
        // Picasso has no public reset, so its private static singleton field is set to null by
        // reflection. The receiver is null because the field is static.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * An empty state yields "state":"", which closedConversationClosesItsDialogs uses for a dialog
     * sent without a state.
     */
    private fun dialog(state: String) =
        """{"dialogId":"c1","convId":"c1","state":"$state","dialogType":"MAIN","channelType":"MESSAGING",
           "creationTs":1000,"endTs":-1,"participantsDetails":[{"id":"consumer-1","role":"CONSUMER"}],
           "participants":["consumer-1"],"metaData":{}}"""

    /**
     * extra is spliced in verbatim just before "ttr", so it must end with a comma, as the
     * closeReason argument does. state fills both "state" and "stage".
     */
    private fun change(state: String, dialogState: String, extra: String = "") = JSONObject(
        """{"kind":"notification","type":"cqm.ExConversationChangeNotification","body":{"subscriptionId":"s1",
           "changes":[{"type":"UPSERT","result":{"convId":"c1","effectiveTTR":-1,"conversationDetails":{
             "convId":"c1","brandId":"brand","state":"$state","stage":"$state","startTs":1000,"endTs":-1,$extra
             "ttr":{"ttrType":"NORMAL","value":600},
             "participants":[{"id":"consumer-1","role":"CONSUMER"},{"id":"agent-1","role":"ASSIGNED_AGENT"}],
             "dialogs":[${dialog(dialogState)}],"csat":{"csatRate":0,"csatResolutionConfirmation":false}}}}]}}"""
    )

    /**
     * Only the first change's result is read, and it is paired with the conversation's current
     * state. The brand argument and the frame's brandId are both "brand", so the dialog's brandId
     * check holds whichever one it takes.
     */
    private fun conversationData(frame: JSONObject): ConversationData {
        val info = ConversationChangeNotification(frame).body.changes[0].result
        return ConversationData(info.conversationDetails.getCurrentState(), info, "brand")
    }

    @Test
    fun openConversationChangeBuildsConversationData() {
        val data = conversationData(change("OPEN", "OPEN"))

        assertEquals("c1", data.conversationId)
        assertEquals("consumer-1", data.consumerId)
        // participantId is the ASSIGNED_AGENT participant, not the consumer listed first.
        assertEquals("agent-1", data.participantId)
        assertEquals(ConversationState.OPEN, data.status)
        assertEquals(ChatPriority.NORMAL, data.state)
        // The ttr value 600 in the frame must come out as 600_000 ms.
        assertEquals(600_000L, data.timeoutMs)
        // The server sends "stage", so state changes go out as the Stage field.
        assertTrue(FeatureFlags.isStageEnabled())
        // extractDialogs and getPrimaryDialog are static helpers on FeatureFlags. The frame holds
        // one MAIN dialog, so the primary dialog must be c1.
        val dialog = FeatureFlags.getPrimaryDialog(FeatureFlags.extractDialogs(data))
        assertEquals("c1", dialog.dialogId)
        assertEquals(DialogState.OPEN, dialog.state)
        assertEquals("brand", dialog.brandId)
    }

    @Test
    fun closedConversationClosesItsDialogs() {
        // A lone dialog still OPEN in a CLOSE conversation is rebuilt from the conversation.
        val data = conversationData(change("CLOSE", "OPEN", """"closeReason":"CONSUMER","""))
        assertEquals(ConversationState.CLOSE, data.status)
        // single() also fails if the rebuild produced anything other than exactly one dialog.
        assertEquals(DialogState.CLOSE, data.dialogs.single().state)

        // A dialog sent without a state takes the conversation's.
        val noDialogState = conversationData(change("CLOSE", ""))
        assertEquals(DialogState.CLOSE, noDialogState.dialogs.single().state)
    }

    @Test
    fun messagingEventsParse() {
        val frame = JSONObject(
            """{"kind":"notification","type":"ms.MessagingEventNotification","body":{"changes":[
               {"sequence":1,"originatorId":"agent-1","serverTimestamp":5,"dialogId":"c1","conversationId":"c1",
                "originatorMetadata":{"id":"agent-1","role":"ASSIGNED_AGENT"},"metadata":[],
                "event":{"type":"ContentEvent","contentType":"text/plain","message":" hi there "}},
               {"sequence":2,"originatorId":"agent-1","serverTimestamp":6,"dialogId":"c1",
                "originatorMetadata":{"id":"agent-1","role":"ASSIGNED_AGENT"},
                "event":{"type":"ChatStateEvent","chatState":"COMPOSING"}}]}}"""
        )
        // The second change has neither conversationId nor metadata, so both fields must be
        // optional for it to parse.
        val events = EventNotification(frame).events

        assertEquals(2, events.size)
        assertEquals("c1", events[0].dialogId)
        assertEquals(Event.EventType.ContentEvent, events[0].event.type)
        // The spaces around " hi there " are trimmed from content.
        assertEquals("hi there", events[0].event.message.content)
        assertEquals(ChatState.COMPOSING, events[1].event.chatState)
    }

    @Test
    fun badInputIsRejected() {
        // Without a subscription id the whole notification is refused.
        assertThrows(JSONException::class.java) {
            // The failure surfaces as org.json's JSONException, not as BadMessageException.
            ConversationChangeNotification(JSONObject("""{"body":{"changes":[]}}"""))
        }
        // A change without a conversation id is dropped, the others stay.
        val body = ConversationChangeNotification(
            JSONObject("""{"body":{"subscriptionId":"s1","changes":[{"type":"UPSERT","result":{}}]}}""")
        ).body
        // The rejected change is kept as a null entry, not removed from the list, so single()
        // succeeds and returns null.
        assertNull(body.changes.single())
        // A history conversation with a zero timestamp is skipped.
        val history = IncaGetConversationsListResponse(
            """{"_responseMetadata":{"count":2},"conversationHistoryMetadataRecords":[
               {"convId":"old","state":"CLOSE","startTs":0,"endTs":5},
               {"convId":"c1","state":"CLOSE","startTs":1000,"endTs":2000}]}"""
        )
        // The record with startTs 0 is left out even though _responseMetadata gives a count of 2.
        assertEquals(listOf("c1"), history.conversations.map { it.convId })
        // An unknown accept status is a bad message.
        assertThrows(BadMessageException::class.java) {
            // LOST is not an accepted status, so Event's constructor throws instead of returning
            // an event.
            Event(JSONObject("""{"type":"AcceptStatusEvent","status":"LOST","sequenceList":[1]}"""))
        }
    }
}
