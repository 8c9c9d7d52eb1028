/*
 * Sends a socket request asking the server to open a new conversation for one consumer and brand,
 * then turns the reply into events, analytics and, on failure, local error state. getBody builds
 * the payload with a freshly generated conversation id, copies that id into conversationId and
 * tracks the creation attempt. The response handler later publishes results under that same id. A
 * cm.RequestConversationResponse reply is split on its status code into a success or failure
 * event. A StringResponse is handed to a nested handler that may mark the conversation failed, and
 * a closed socket marks it failed only when it is the conversation stored for this consumer.
 */
package com.evdedex.messaging.network.socket.requests;

import android.text.TextUtils;

import com.evdedex.api.request.ConversationResponse;
import com.evdedex.api.request.NewConversationBody;
import com.evdedex.infra.network.socket.SocketRequest;
import com.evdedex.api.request.StringResponse;
import com.evdedex.api.response.types.ChatPriority;
import com.evdedex.infra.CampaignInfo;
import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.analytics.service.AnalyticsService;
import com.evdedex.infra.auth.LPAuthenticationParams;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.eventmanager.EventType;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketResponseHandler;
import com.evdedex.infra.utils.DeviceUtils;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.ConversationData;
import com.evdedex.messaging.model.MessagingChatMessage;

import org.json.JSONObject;

public class NewConversationRequest
        extends SocketRequest<ConversationResponse.Envelope, NewConversationRequest> {
    public final MessagingCore messaging;
    public final String brandId;
    public final String consumerId;
    /**
     * Compared with the stored conversation's id in isStoredConversation, and written as the
     * conversation id by saveFailedConversation.
     */
    public String visitorId;
    /**
     * Null until getBody runs, because only the built body knows the generated id;
     * logConversationEvent publishes this value, so results logged before serialization carry
     * null.
     */
    public String conversationId;
    /**
     * Sent as the conversation subject; stays empty unless the field is assigned directly.
     */
    public String subject = "";
    /**
     * The message that saveFailedConversation moves to the ERROR state.
     */
    public String messageId;
    /**
     * Priority written into the body; NORMAL unless the field is reassigned before sending.
     */
    public ChatPriority conversationType = ChatPriority.NORMAL;
    /**
     * The skill the conversation is routed to; empty unless setSkillId is called.
     */
    public String skillId = "";

    public NewConversationRequest(MessagingCore messaging, String consumerId, String brandId, String visitorId, String messageId) {
        // The server URL is looked up per brand, so messaging must be non-null before any field is
        // assigned.
        super(messaging.brandsStore.getServerUrl(brandId));

        this.messaging = messaging;
        this.brandId = brandId;
        this.consumerId = consumerId;
        this.visitorId = visitorId;
        this.messageId = messageId;

    }

    @Override
    public String getCommandName() {
        return "NewConversationRequest";
    }

    /**
     * Stores the numeric skill as its decimal string, e.g. 42 becomes "42", which getBody passes
     * into the body.
     */
    public void setSkillId(long skillId) {
        this.skillId = String.valueOf(skillId);
    }

    @Override
    public String getBody() {
        // Campaign info is read when the body is built, not at construction, so a campaign set in
        // between still reaches the request.
        CampaignInfo campaignInfo = messaging.getCampaignHolder().getCampaignInfo();

        Logger.INSTANCE.debug(getCommandName(), "getData: campaignInfo = " + campaignInfo);
        NewConversationBody body = new NewConversationBody(subject, conversationType, brandId, skillId, campaignInfo);
        // build generates the conversation id, so it must run before the id is read on the next
        // step.
        String dataStr = body.build(getRequestId());

        conversationId = body.conversationId;

        // The creation is tracked only when auth params exist for the brand; otherwise the case is
        // just logged, and the body is returned either way.
        LPAuthenticationParams lpAuthenticationParams = messaging.brandsStore.getLPAuthenticationParams(brandId);
        if (lpAuthenticationParams != null) {
            new AnalyticsService().tracker.trackConversationCreate(
                    lpAuthenticationParams.getAuthType(),
                    DeviceUtils.getInstance().getDeviceId(),
                    body.campaignId,
                    body.engagementId,
                    conversationId);
        } else {
            Logger.INSTANCE.debug(getCommandName(), "getLPAuthenticationParams: getLPAuthenticationParams returns null for brand with id: " + brandId);
        }

        return dataStr;
    }

    @Override
    public SocketResponseHandler<ConversationResponse.Envelope, NewConversationRequest> getResponseHandler() {
        return new SocketResponseHandler<ConversationResponse.Envelope, NewConversationRequest>() {
            @Override
            public String getType() {
                return "cm.RequestConversationResponse";
            }

            @Override
            public ConversationResponse.Envelope parseResponse(JSONObject object) {
                return new ConversationResponse.Envelope(object);
            }

            @Override
            public boolean handleResponse(ConversationResponse.Envelope response) {
                // This id only selects the event handler in logConversationEvent; the published
                // conversation id is the one saved in getBody.
                String reportingId = response.getBody().conversationId;

                // Check if response status is successful for creating new conversation (status is 2xx)
                if (response.statusCode >= 200 && response.statusCode < 300) {
                    Logger.INSTANCE.debug(getCommandName(), "Succeeded, create conversation response code: " + response.statusCode);
                    // Success passes null code and body, so the event carries no status string.
                    logConversationEvent(reportingId, true, null, null);
                } else {
                    Logger.INSTANCE.error(getCommandName(), ErrorCode.ERR_000000AB, "Error, create conversation response code: " + response.statusCode);
                    // Failure passes the numeric code, e.g. 404 becomes "404" in
                    // logConversationEvent, together with the body text.
                    logConversationEvent(reportingId, false, response.statusCode, response.getBody().toString());
                }

                // The reply counts as handled on both success and failure.
                return true;
            }

            @Override
            public void onClosed() {
                super.onClosed();
                // Error state is written only when the consumer's stored conversation id equals
                // visitorId; otherwise the closed socket leaves local data as it was.
                if (isStoredConversation()) {
                    Logger.INSTANCE.error(getCommandName(), ErrorCode.ERR_000000AC, getRequestId() + ": Request lost (socket closed) for newConversationRequest, Changing all messages of this conversation to error state");
                    saveFailedConversation();
                }
            }

            @Override
            public SocketResponseHandler resolve(String type) {
                // A handler returned by handlerFor takes precedence; when it returns null, this
                // handler is used.
                SocketResponseHandler otherHandler = handlerFor(type);
                if (otherHandler != null) {
                    return otherHandler;
                }
                return this;
            }

            @Override
            public SocketResponseHandler handlerFor(String type) {
                if (TextUtils.equals(type, "StringResponse")) {
                    return new SocketResponseHandler<StringResponse, NewConversationRequest>() {
                        @Override
                        public String getType() {
                            return "StringResponse";
                        }

                        @Override
                        public StringResponse parseResponse(JSONObject object) {
                            return new StringResponse(object);
                        }

                        @Override
                        public boolean handleResponse(StringResponse response) {
                            Logger.INSTANCE.info(getCommandName(), "Received String response (" + response.statusCode + ").");
                            // Statuses below 400 return false, so the reply is not treated as
                            // handled here.
                            if (response.statusCode >= 400) {
                                // When offline and the server reports an existing open
                                // conversation, messages stay pending; any other error while
                                // offline, or any error while connected, marks the conversation
                                // failed.
                                if (!messaging.getSocketManager().isConnected()) {
                                    if (response.getContent().contains("already has open conversation")) {
                                        Logger.INSTANCE.error(getCommandName(), ErrorCode.ERR_000000AD, "Bad response (" + response.statusCode + ") for newConversationRequest. Offline messaging. Leaving all messages of this conversation with pending state\nString response: " + Logger.INSTANCE.formatForLog(response));
                                    } else {
                                        Logger.INSTANCE.error(getCommandName(), ErrorCode.ERR_000000AD, "Bad response (" + response.statusCode + ") for newConversationRequest, Changing all messages of this conversation to error state\nString response: " + Logger.INSTANCE.formatForLog(response));
                                        saveFailedConversation();
                                    }
                                } else {
                                    Logger.INSTANCE.error(getCommandName(), ErrorCode.ERR_000000AD, "Bad response (" + response.statusCode + ") for newConversationRequest, Changing all messages of this conversation to error state\nString response: " + Logger.INSTANCE.formatForLog(response));
                                    saveFailedConversation();
                                }
                                return true;
                            }
                            return false;
                        }
                    };
                }

                // Types other than StringResponse defer to the base class lookup.
                return super.handlerFor(type);
            }
        };
    }

    /**
     * Writes a conversation record whose offset is this request id, with visitorId as conversation
     * id and brandId as local id. It runs the conversation and event inserts with execute(), then
     * sets the originating message to ERROR.
     */
    public final void saveFailedConversation() {
        ConversationData data = new ConversationData();
        data.offset = getRequestId();
        data.conversationId = visitorId;
        data.localId = brandId;
        data.consumerId = consumerId;
        messaging.conversationStore.insertConversation(data, false).execute();
        messaging.eventStore.insertEvent(data, false).execute();
        messaging.messageStore.updateMessageState(messageId, MessagingChatMessage.MessageState.ERROR);
    }

    /**
     * Looks up the consumer's stored conversation twice. Returns true only when one exists and its
     * id equals visitorId.
     */
    public final boolean isStoredConversation() {
        return (messaging.conversationStore.getConversation(consumerId) != null &&
            messaging.conversationStore.getConversation(consumerId).getConversationId().equals(visitorId));
    }

    /**
     * Publishes the result through the event handler chosen by id, then tracks it in analytics
     * when auth params exist. A null responseCode leaves the status string null. Any exception is
     * caught and logged at info level, so a logging failure does not escape the response handler.
     */
    public final void logConversationEvent(String id, boolean isSuccess, Integer responseCode, String responseBody) {
        try {
            String statusCode = null;
            if(responseCode != null) {
                statusCode = String.valueOf(responseCode);
            }

            InfraComponents.instance.getEventManager().getEventHandler(id).publishEvent(
                    brandId,
                    conversationId,
                    isSuccess,
                    EventType.CONVERSATION,
                    statusCode,
                    responseBody,
                    messaging.getSessionId()
                    );

            LPAuthenticationParams lpAuthenticationParams = messaging.brandsStore.getLPAuthenticationParams(brandId);
            if (lpAuthenticationParams != null) {
                new AnalyticsService().tracker.trackConversationResult(
                        lpAuthenticationParams.getAuthType(),
                        DeviceUtils.getInstance().getDeviceId(),
                        isSuccess,
                        id,
                        conversationId,
                        responseBody);
            } else {
                Logger.INSTANCE.info(getCommandName(), "getLPAuthenticationParams: getLPAuthenticationParams returns null for brand with id: " + brandId);
            }
        } catch (Exception e) {
            Logger.INSTANCE.info(getCommandName(), "Failed to log new conversation event: " + e);
        }
    }
}
