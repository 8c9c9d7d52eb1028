/*
 * Handles socket event notifications. parse builds an EventNotification from JSON and returns null
 * on a JSON error. handle passes every event to the dialogs manager under the dialog id of the
 * first event, along with that dialog's pending and open request state. Once the dialog resolves,
 * chat-state events from anyone other than the resolved target user broadcast agent_typing and set
 * the typing indicator. Accept-status events always clear typing. handle returns true in every
 * case, including an empty event list.
 */
package com.evdedex.messaging.network.socket

import android.os.Bundle
import com.evdedex.api.response.events.ConversationEvent
import com.evdedex.api.response.events.EventNotification
import com.evdedex.api.response.model.Event
import com.evdedex.infra.TaskCallback
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.Logger
import com.evdedex.infra.model.types.ChatState
import com.evdedex.infra.network.socket.BaseResponseHandler
import com.evdedex.infra.network.socket.SocketRequest
import com.evdedex.infra.utils.BroadcastHelper
import com.evdedex.messaging.MessagingCore
import com.evdedex.messaging.model.Dialog
import org.json.JSONException
import org.json.JSONObject

internal class MessagingEventNotificationHandler(mController: MessagingCore) :
    BaseResponseHandler<EventNotification, SocketRequest<*, *>>() {

    var controller: MessagingCore

    init {
        controller = mController
    }

    override fun getName(): String = "ms.MessagingEventNotification"

    override fun handle(event: EventNotification): Boolean {
        if (event.events.isEmpty())
            return true

        // The whole batch is treated as belonging to the first event's dialog, and the cast
        // expects every entry to be a ConversationEvent.
        val dialogId = (event.events[0] as ConversationEvent).dialogId
        val hasPendingRequest = controller.dialogStateTracker().hasPendingRequest(dialogId)
        val hasOpenRequest = controller.dialogStateTracker().hasOpenRequest(dialogId)
        controller.dialogsManager.handleDialogEvents(dialogId, event.events, hasPendingRequest, hasOpenRequest, object:
            TaskCallback<Dialog, Exception> {
            override fun onSuccess(value: Dialog) {
                // Chat-state events whose originator equals this resolved id are skipped; events
                // from any other originator drive the typing state.
                val id = controller.resolveUserId(value.targetId)
                for (evnt in event.events) {
                    Logger.debug(TAG, "saving message in dialog $dialogId")
                    when (evnt.event.type) {
                        Event.EventType.ChatStateEvent -> {
                            if (evnt.originatorId != id) {

                                val chatState = evnt.event.chatState
                                // Only COMPOSING counts as typing; any other chat state, such as
                                // an active or paused one, is sent as is_typing false.
                                val isTyping = chatState == ChatState.COMPOSING

                                val extras = Bundle()
                                extras.putBoolean("is_typing", isTyping)
                                extras.putString(
                                    "originator_id",
                                    evnt.originatorId
                                )
                                BroadcastHelper.sendBroadcast("agent_typing", extras)

                                // The broadcast and the indicator are given the same flag, so
                                // listeners and the in-process state agree.
                                controller.typingIndicator.setTyping(isTyping)
                            }
                        }
                        // An accept status clears typing whoever sent it; there is no originator
                        // check here, unlike chat-state events.
                        Event.EventType.AcceptStatusEvent->{
                            val extras = Bundle()
                            extras.putBoolean("is_typing", false)
                            extras.putString(
                                "originator_id",
                                evnt.originatorId
                            )
                            BroadcastHelper.sendBroadcast("agent_typing", extras)

                            controller.typingIndicator.setTyping(false)
                        }
                        // Content events were saved by handleDialogEvents.
                        else -> {}
                    }
                }
            }

            override fun onError(error: Exception?) {

            }

        })
        // The return value does not wait for, or depend on, the outcome of the dialog callback.
        return  true
    }

    override fun parse(jsonObject: JSONObject): EventNotification? {
        try {
            return EventNotification(jsonObject)
        } catch (e: JSONException) {
            Logger.error(TAG, ErrorCode.ERR_00000056, "Error parsing JSON", e)
        }
        // Reached only after a JSONException; null tells the caller that nothing could be parsed.
        return null
    }

    companion object {
        private const val TAG = "MessagingEventNotificationHandler"
    }

}
