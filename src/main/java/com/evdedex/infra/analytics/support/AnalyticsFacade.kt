/*
 * Gives callers one entry point for SDK analytics that accepts SDK objects and reduces them to the
 * plain values SdkEvents takes. Each method reads AnalyticsLocator.instance.sdkEvents at call time
 * and forwards to the SdkEvents method of the same name. The reductions are AuthenticationParams
 * to AuthType through getAuthType, AccountSettings to push flags, a Context to its application
 * context, and raw times through Utils.calculateDuration. The class has one instance, built by a
 * private constructor and reached through the companion's lazy instance property.
 */
package com.evdedex.infra.analytics.support

import android.content.Context
import com.evdedex.infra.PushType
import com.evdedex.infra.UnregisterType
import com.evdedex.infra.analytics.AnalyticsLocator
import com.evdedex.infra.analytics.ApiVersion
import com.evdedex.infra.auth.AuthenticationParams
import com.evdedex.infra.model.AccountSettings
import com.evdedex.infra.utils.Utils

open class AnalyticsFacade private constructor() {

    open fun trackShowConversation(version: ApiVersion, authParams: AuthenticationParams?, hasCampaignInfo: Boolean, isHostControl: Boolean, error: String?) {
        // A null authParams gives a null authType, which is forwarded and logged as null.
        val authType = authParams?.getAuthType()
        AnalyticsLocator.instance.sdkEvents.trackShowConversation(version, authType, hasCampaignInfo, isHostControl, error)
    }

    open fun trackGetSdkVersion(appId: String?, lpSdkVersion: String?) {
        AnalyticsLocator.instance.sdkEvents.trackGetSdkVersion(appId, lpSdkVersion)
    }

    open fun trackGetUnreadMessagesCount(version: ApiVersion, appId: String?, hasAppId: Boolean, authParams: AuthenticationParams?, isCallbackListener: Boolean, error: String?) {
        val authType = authParams?.getAuthType()
        AnalyticsLocator.instance.sdkEvents.trackGetUnreadMessagesCount(version, appId, hasAppId, authType, isCallbackListener, error)
    }

    open fun trackHandlePush(version: ApiVersion, context: Context?, appId: String?, showNotification: Boolean, accountSettings: AccountSettings?, error: String?) {
        // With null accountSettings, backendService is null and is omitted by SdkEvents,
        // isOutboundCampaignPush falls back to false, and richContent is false.
        val backendService = accountSettings?.backendService
        // Only the application context is forwarded to SdkEvents and then to updateContext; a null
        // context stays null.
        val appContext = context?.applicationContext
        val isOutboundCampaignPush = accountSettings?.campaignInfo?.isOutbound ?: false
        // This records only whether richContent is present: any non-null value gives true.
        val richContent = accountSettings?.richContent != null
        AnalyticsLocator.instance.sdkEvents.trackHandlePush(version, appContext, appId, showNotification, isOutboundCampaignPush, backendService, error, richContent)
    }

    open fun trackInitialize(version: ApiVersion, startupTime: Long, error: String?) {
        // startupTime is not forwarded as received. Utils.calculateDuration converts it first, and
        // its result is what SdkEvents logs as startup_time; trackLogout does the same for
        // execution_time.
        AnalyticsLocator.instance.sdkEvents.trackInitialize(version, Utils.calculateDuration(startupTime), error)
    }

    open fun trackLogout(version: ApiVersion, appId: String?, executionTime: Long, hasAppId: Boolean, forceLogout: Boolean, pushUnregisterType: UnregisterType?, error: String?) {
        AnalyticsLocator.instance.sdkEvents.trackLogout(version, appId, Utils.calculateDuration(executionTime), hasAppId, forceLogout, pushUnregisterType, error)
    }

    /**
     * brandId is non-null here and is passed in the appId position of trackRegisterPusher.
     */
    open fun trackRegisterPusher(version: ApiVersion, brandId: String, pushType: PushType, authParams: AuthenticationParams?, hasNotificationToken: Boolean, error: String?) {
        val authType = authParams?.getAuthType()
        AnalyticsLocator.instance.sdkEvents.trackRegisterPusher(version, brandId, pushType, authType, hasNotificationToken, error)
    }

    open fun trackResolveConversation(appId: String?, error: String?) {
        AnalyticsLocator.instance.sdkEvents.trackResolveConversation(appId, error)
    }

    open fun trackSetUserProfile(version: ApiVersion, appId: String?, hasAppId: Boolean, hasFirstName: Boolean, hasLastName: Boolean, hasPhoneNumber: Boolean, error: String?) {
        AnalyticsLocator.instance.sdkEvents.trackSetUserProfile(version, appId, hasAppId, hasFirstName, hasLastName, hasPhoneNumber, error)
    }

    open fun trackUnregisterPusher(version: ApiVersion, appId: String?, hasAppId: Boolean, error: String?) {
        AnalyticsLocator.instance.sdkEvents.trackUnregisterPusher(version, appId, hasAppId, error)
    }

    companion object {
        // Singleton, resolved lazily from the holder on first access
        val instance: AnalyticsFacade by lazy { InstanceHolder.facadeInstance }
    }

    /**
     * The private constructor is called only here, so this field holds the one AnalyticsFacade the
     * class creates.
     */
    private object InstanceHolder {
        val facadeInstance = AnalyticsFacade()
    }
}
