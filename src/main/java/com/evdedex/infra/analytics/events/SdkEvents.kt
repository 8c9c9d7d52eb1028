/*
 * Builds SDK-level analytics events, one method per SDK operation, and sends each one through the
 * AnalyticsService held from construction. Eight of the ten methods first call updateBrandId with
 * the caller's appId, and trackHandlePush also calls updateContext, before the single logEvent
 * call. trackHandlePush and trackLogout build their parameters in a mutable list and add optional
 * entries only when they carry a value. They then spread that list into the AnalyticsEvent vararg.
 * Only the methods marked open can be overridden by a subclass.
 */
package com.evdedex.infra.analytics.events

import android.content.Context
import com.evdedex.infra.PushType
import com.evdedex.infra.UnregisterType
import com.evdedex.infra.analytics.AnalyticsEvent
import com.evdedex.infra.analytics.AnalyticsService
import com.evdedex.infra.analytics.ApiVersion
import com.evdedex.infra.analytics.EventParam
import com.evdedex.infra.analytics.SdkEventType
import com.evdedex.infra.auth.AuthType

open class SdkEvents internal constructor(private val analyticsService: AnalyticsService) {

    fun trackShowConversation(version: ApiVersion, authType: AuthType?, hasCampaignInfo: Boolean, isHostControl: Boolean, error: String?) {
        // isHostControl selects the event type and is not sent as a parameter: true logs
        // SHOW_CONVERSATION_HOST_CONTROL and false logs SHOW_CONVERSATION_LP_CONTROL.
        val eventType = if (isHostControl) SdkEventType.SHOW_CONVERSATION_HOST_CONTROL else SdkEventType.SHOW_CONVERSATION_LP_CONTROL
        // api_version carries version.value, not the ApiVersion object, here and in every other
        // method that takes a version.
        analyticsService.logEvent(AnalyticsEvent(eventType,
                EventParam("api_version", version.value),
                EventParam("auth_type", authType),
                EventParam("has_campaign_info", hasCampaignInfo),
                EventParam("error", error)))
    }

    open fun trackGetSdkVersion(appId: String?, lpSdkVersion: String?) {
        // appId may be null and is handed to updateBrandId unchanged. This call runs before the
        // event is logged.
        analyticsService.updateBrandId(appId)
        analyticsService.logEvent(AnalyticsEvent(SdkEventType.GET_SDK_VERSION,
                EventParam("lp_sdk_version", lpSdkVersion)))
    }

    fun trackGetUnreadMessagesCount(version: ApiVersion, appId: String?, hasAppId: Boolean, authType: AuthType?, isCallbackListener: Boolean, error: String?) {
        analyticsService.updateBrandId(appId)
        analyticsService.logEvent(AnalyticsEvent(SdkEventType.GET_UNREAD_MESSAGES_COUNT,
                EventParam("api_version", version.value),
                EventParam("auth_type", authType),
                EventParam("is_callback_listener", isCallbackListener),
                EventParam("has_app_id", hasAppId),
                EventParam("error", error)))
    }

    fun trackHandlePush(version: ApiVersion, context: Context?, appId: String?, showNotification: Boolean, isOutboundCampaignPush: Boolean, backendService: String?, error: String?, richContent: Boolean) {
        analyticsService.updateBrandId(appId)
        analyticsService.updateContext(context)
        // These four parameters are always sent. The list is mutable only so that the two optional
        // ones below can be appended after them.
        val allEventParams = mutableListOf(
                EventParam("is_outbound_campaign_push", isOutboundCampaignPush),
                EventParam("api_version", version.value),
                EventParam("show_notification", showNotification),
                EventParam("richContent", richContent)
        )

        // A null or empty backendService leaves the key out entirely. This differs from methods
        // such as trackInitialize, which send a null error as a parameter.
        if (!backendService.isNullOrEmpty()) {
            allEventParams.add(EventParam("backend_service", backendService))
        }

        if (!error.isNullOrEmpty()) {
            allEventParams.add(EventParam("error", error))
        }

        // The spread on the next line needs an Array, so the list is converted first.
        val eventParams = allEventParams.toTypedArray()

        analyticsService.logEvent(AnalyticsEvent(SdkEventType.HANDLE_PUSH, *eventParams))
    }

    fun trackInitialize(version: ApiVersion, startupTime: Long, error: String?) {
        analyticsService.logEvent(AnalyticsEvent(SdkEventType.INITIALIZE,
                EventParam("api_version", version.value),
                EventParam("startup_time", startupTime),
                EventParam("error", error)
        ))
    }

    fun trackLogout(version: ApiVersion, appId: String?, executionTime: Long, hasAppId: Boolean, forceLogout: Boolean, pushUnregisterType: UnregisterType?, error: String?) {
        analyticsService.updateBrandId(appId)
        val params = mutableListOf(EventParam("api_version", version.value), EventParam("execution_time", executionTime),
                EventParam("has_app_id", hasAppId),
                EventParam("force_logout", forceLogout))
        // The unregister type is sent as its name string, and only when it is non-null with a
        // non-empty name. Otherwise push_unregister_type is absent, and a null or empty error is
        // likewise left out.
        if (pushUnregisterType != null && pushUnregisterType.name.isNotEmpty()) {
            params.add(EventParam("push_unregister_type", pushUnregisterType.name))
        }
        if (!error.isNullOrEmpty()) {
            params.add(EventParam("error", error))
        }
        analyticsService.logEvent(AnalyticsEvent(SdkEventType.LOGOUT, *params.toTypedArray()))
    }

    /**
     * pushType is non-null, so push_platform always carries pushType.platform, not the PushType
     * object.
     */
    fun trackRegisterPusher(version: ApiVersion, appId: String?, pushType: PushType, authType: AuthType?, hasNotificationToken: Boolean, error: String?) {
        analyticsService.updateBrandId(appId)
        analyticsService.logEvent(AnalyticsEvent(SdkEventType.REGISTER_PUSHER,
                EventParam("api_version", version.value),
                EventParam("auth_type", authType),
                EventParam("push_platform", pushType.platform),
                EventParam("has_notification_token", hasNotificationToken),
                EventParam("error", error)
        ))
    }

    open fun trackResolveConversation(appId: String?, error: String?) {
        analyticsService.updateBrandId(appId)
        analyticsService.logEvent(AnalyticsEvent(SdkEventType.RESOLVE_CONVERSATION,
                EventParam("error", error)))
    }

    open fun trackSetUserProfile(version: ApiVersion, appId: String?, hasAppId: Boolean, hasFirstName: Boolean, hasLastName: Boolean, hasPhoneNumber: Boolean, error: String?) {
        analyticsService.updateBrandId(appId)
        analyticsService.logEvent(AnalyticsEvent(SdkEventType.SET_USER_PROFILE,
                EventParam("api_version", version.value),
                EventParam("has_app_id", hasAppId),
                EventParam("has_first_name", hasFirstName),
                EventParam("has_last_name", hasLastName),
                EventParam("has_phone_number", hasPhoneNumber),
                EventParam("error", error)))
    }

    open fun trackUnregisterPusher(version: ApiVersion, appId: String?, hasAppId: Boolean, error: String?) {
        analyticsService.updateBrandId(appId)
        analyticsService.logEvent(AnalyticsEvent(SdkEventType.UNREGISTER_PUSHER,
                EventParam("api_version", version.value),
                EventParam("has_app_id", hasAppId),
                EventParam("error", error)
        ))
    }

}
