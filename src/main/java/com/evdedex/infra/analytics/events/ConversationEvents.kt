/*
 * Builds conversation analytics events and passes each one to the AnalyticsService given at
 * construction, which is the only state the class holds. Every method wraps one
 * ConversationEventType and a fixed set of named EventParam values in a single AnalyticsEvent and
 * makes one logEvent call, with no checks on its arguments. REQUEST_CONVERSATION and
 * START_NEW_CONVERSATION each have two producers, and the two producers of each type send
 * different parameter keys.
 */
package com.evdedex.infra.analytics.events

import com.evdedex.infra.analytics.AnalyticsEvent
import com.evdedex.infra.analytics.AnalyticsService
import com.evdedex.infra.analytics.ConversationEventType
import com.evdedex.infra.analytics.EventParam
import com.evdedex.infra.auth.AuthType

/**
 * Nullable arguments go into EventParam as they are, so a null authType, error or transactionId
 * still appears as a parameter holding null instead of being dropped.
 */
open class ConversationEvents internal constructor(private val analyticsService: AnalyticsService) {

    fun trackStructuredContentClick(authType: AuthType?, language: String, richContent: Boolean, scActionType: String) {
        analyticsService.logEvent(AnalyticsEvent(ConversationEventType.CLICK_STRUCTURED_CONTENT,
                EventParam("auth_type", authType),
                EventParam("language", language),
                EventParam("richContent", richContent),
                EventParam("action", scActionType)))
    }

    fun trackLoadScImageFailed(authType: AuthType?, language: String, imageUrl: String, error: String?) {
        analyticsService.logEvent(AnalyticsEvent(ConversationEventType.LOAD_SC_IMAGE_FAILED,
                EventParam("auth_type", authType),
                EventParam("language", language),
                EventParam("url", imageUrl),
                EventParam("error", error)))
    }

    fun trackRequestConversation(authType: AuthType?, language: String, isOutBoundCampaignConversation: Boolean, richContent: Boolean, transactionId: String?) {
        analyticsService.logEvent(AnalyticsEvent(ConversationEventType.REQUEST_CONVERSATION,
                EventParam("auth_type", authType),
                EventParam("language", language),
                EventParam("isOutBoundCampaignConversation", isOutBoundCampaignConversation),
                EventParam("richContent", richContent),
                EventParam("transaction_id", transactionId)))
    }

    fun trackShowProactiveMessage(authType: AuthType?, language: String, richContent: Boolean, transactionId: String?) {
        analyticsService.logEvent(AnalyticsEvent(ConversationEventType.SHOW_PROACTIVE_MESSAGE_IN_CONVERSATION,
                EventParam("auth_type", authType),
                EventParam("language", language),
                EventParam("richContent", richContent),
                EventParam("transaction_id", transactionId)))
    }

    /**
     * conversationId is non-null here, even when isSuccessRequest is false, while
     * trackConversationResult takes it as nullable.
     */
    fun trackStartNewConversation(authType: AuthType?, language: String, isSuccessRequest: Boolean, conversationId: String, transactionId: String?, errorMessage: String?) {
        analyticsService.logEvent(AnalyticsEvent(ConversationEventType.START_NEW_CONVERSATION,
                EventParam("auth_type", authType),
                EventParam("language", language),
                EventParam("isSuccessRequest", isSuccessRequest),
                EventParam("conversation_id", conversationId),
                EventParam("transaction_id", transactionId),
                EventParam("error_message", errorMessage)))
    }

    /** A new conversation request as sent: logged as a REQUEST_CONVERSATION event. */
    fun trackConversationCreate(authType: AuthType?, deviceId: String?, campaignId: Long?, engagementId: Long?, conversationId: String?) {
        // This method shares REQUEST_CONVERSATION with trackRequestConversation but sends device,
        // campaign and engagement ids instead of language and richContent, so events of this type
        // can carry either set of keys.
        analyticsService.logEvent(AnalyticsEvent(ConversationEventType.REQUEST_CONVERSATION,
                EventParam("auth_type", authType),
                EventParam("device_id", deviceId),
                EventParam("campaign_id", campaignId),
                EventParam("engagement_id", engagementId),
                EventParam("conversation_id", conversationId)))
    }

    /** The server's answer to a new conversation request: logged as a START_NEW_CONVERSATION event. */
    fun trackConversationResult(authType: AuthType?, deviceId: String?, isSuccessRequest: Boolean, requestId: String?, conversationId: String?, responseBody: String?) {
        // requestId is sent under "transaction_id". The body is kept only on failure: with
        // isSuccessRequest false and responseBody "timeout", error_message is "timeout", while
        // with isSuccessRequest true the same body gives a null error_message.
        analyticsService.logEvent(AnalyticsEvent(ConversationEventType.START_NEW_CONVERSATION,
                EventParam("auth_type", authType),
                EventParam("device_id", deviceId),
                EventParam("isSuccessRequest", isSuccessRequest),
                EventParam("conversation_id", conversationId),
                EventParam("transaction_id", requestId),
                EventParam("error_message", if (isSuccessRequest) null else responseBody)))
    }

}
