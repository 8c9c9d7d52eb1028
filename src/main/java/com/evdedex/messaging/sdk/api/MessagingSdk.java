package com.evdedex.messaging.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdedex.infra.ConversationParams;
import com.evdedex.infra.InitProperties;
import com.evdedex.infra.PushType;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.UnregisterType;
import com.evdedex.infra.analytics.ApiVersion;
import com.evdedex.infra.analytics.support.AnalyticsFacade;
import com.evdedex.infra.auth.AuthenticationParams;
import com.evdedex.infra.callbacks.CompletionCallback;
import com.evdedex.infra.callbacks.ResultCallback;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.managers.PrefsManager;
import com.evdedex.infra.messaging_ui.MessagingUiController;
import com.evdedex.infra.messaging_ui.MessagingUiInitData;
import com.evdedex.infra.messaging_ui.notification.NotificationController;
import com.evdedex.infra.messaging_ui.uicomponents.PushMessageParser;
import com.evdedex.infra.model.PushMessage;
import com.evdedex.infra.otel.TraceManager;
import com.evdedex.infra.otel.TraceSpan;
import com.evdedex.infra.otel.TraceType;
import com.evdedex.infra.utils.ExceptionHandlerWrapper;
import com.evdedex.infra.utils.Utils;
import com.evdedex.messaging.MessagingManager;
import com.evdedex.messaging.controller.EnvironmentInfo;
import com.evdedex.messaging.sdk.SdkResources;
import com.evdedex.messaging.sdk.api.callbacks.LogoutCallback;
import com.evdedex.messaging.sdk.api.exceptions.SdkNotInitializedException;
import com.evdedex.messaging.sdk.api.model.ConsumerProfile;
import com.evdedex.monitoring.MonitoringProxy;

import java.util.Map;

/**
 * This class responsible to manage messages, notification, etc.
 */
@SuppressWarnings({"unused", "WeakerAccess", "SameReturnValue"})
public class MessagingSdk {
    public static AnalyticsFacade analyticsSupport = AnalyticsFacade.Companion.getInstance();

    public static AnalyticsFacade getAnalyticsSupport() {
        return analyticsSupport;
    }

    /**
     * The brand ID of the account the SDK works with.
     */
    public static String brandId;

    public static String getBrandId() {
        return brandId;
    }

    /**
     * Initializes the SDK with necessary prerequisites. This method *MUST* be called
     * to initialize the SDK before any other API calls are made.
     *
     * @param context Application context
     * @param initProps initialization properties to configure the SDK along with callback
     *                 to notify when the initialization is complete.
     */
    public static void initialize(Context context, InitProperties initProps) {
        initializeSdk(context, initProps, ApiVersion.VERSION_2);
    }

    /**
     * This method is supposed to encapsulate initialization flow for the SDK and MessagingSdk API separately.
     * @param context Application Context
     * @param initProps {@link InitProperties} object
     * @param apiVersion Apiversion which used for initialization(for events tracking)
     */
    public static void initializeSdk(Context context, InitProperties initProps, ApiVersion apiVersion) {
        initializeMessagingInfra(context.getApplicationContext(), initProps);
        setInfraBrandId(initProps.getBrandId());

        long startTime = Utils.INSTANCE.getCurrentTimeMillis();
        
        Context appContext = context.getApplicationContext();

        Logger logger = Logger.INSTANCE;
        logger.info("Chatwise", "=== Initializing Chatwise SDK ===");
        logger.info("Chatwise", EnvironmentInfo.describe(appContext, "Chatwise Environment Details", initProps.getAppId()));

        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler(ExceptionHandlerWrapper.wrap(uncaughtExceptionHandler));

        ResultCallback callback = initProps.getInitCallback();

        TraceSpan span = TraceManager.INSTANCE.startSpan(TraceType.INIT_SDK);
        initProps.setInitCallback(new ResultCallback() {
            @Override
            public void onSuccess() {
                Logger.INSTANCE.debug("Chatwise", "onInitSucceed: lp_messaging_sdk module version = 5.20.2");

                if (span != null) {
                    span.end();
                }
                if (initProps.isMonitoringEnabled()) {
                    if (!MonitoringProxy.INSTANCE.isInitialized()) {
                        Logger.INSTANCE.debug("Chatwise", "initialize: initializing monitoring");
                        getBrandId();
                        initProps.getMonitoringParams();
                        // Monitoring initialization is not available here and always fails
                        throw null;
                    } else {
                        Logger.INSTANCE.debug("Chatwise", "initialize: Monitoring already initialized. Return success");
                        getAnalyticsSupport().trackInitialize(apiVersion, startTime, null);
                        callback.onSuccess();
                    }
                } else {
                    getAnalyticsSupport().trackInitialize(apiVersion, startTime, null);
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                if (span != null) {
                    span.end();
                }
                getAnalyticsSupport().trackInitialize(apiVersion, startTime, e.toString());
                callback.onError(e);
            }
        });

        if (!InitProperties.isValid(initProps)) {
            if (callback != null) {
                callback.onError(new Exception("InitEvdeDexProperties not valid or missing parameters."));
            }
            logger.warn("Chatwise", "Invalid InitEvdeDexProperties!");
            getAnalyticsSupport().trackInitialize(apiVersion, startTime, "InitEvdeDexProperties not valid or missing parameters.");
            if (span != null) {
                span.cancel();
            }
        } else {

            if (!isInitialized()) {
                brandId = initProps.getBrandId();
                initProps.getInitOptions();
                MessagingUiInitData params = new MessagingUiInitData(initProps, getSdkVersionName(), null);
                MessagingUiController.getInstance().init(appContext, params);
            } else {
                getAnalyticsSupport().trackInitialize(apiVersion, startTime, null);
                if (span != null) {
                    span.end();
                }
                callback.onSuccess();
            }
        }
    }

    public static void initializeMessagingInfra(Context context, InitProperties initEvdeDexProperties) {
        MessagingManager.getInstance().connect(context, initEvdeDexProperties.getBrandId(), initEvdeDexProperties.getAppId());
    }

    public static void setInfraBrandId(String brandId) {
        TraceManager.INSTANCE.initialize(brandId);
    }

    /**
     * Checks if the SDK is initialized and ready to perform actions.
     * This should be called prior to subsequent method calls within the SDK to ensure a successful call.
     *
     * @return true if the SDK is initialized otherwise false.
     */
    public static boolean isInitialized() {
        boolean isInitialized = MessagingUiController.getInstance().isInitialized();

        String accountId = getBrandId();
        if (isInitialized && TextUtils.isEmpty(accountId)) {
            MessagingUiInitData props = MessagingUiController.getInstance().getInitData();
            brandId = props.getBrandId();
        }

        Logger logger = Logger.INSTANCE;
        logger.debug("Chatwise", "isInitialized = " + isInitialized);

        return isInitialized && !TextUtils.isEmpty(getBrandId());
    }

    /**
     * Logout from the SDK.
     *
     * @param ctx    The application context
     * @param accountNumber The account number
     * @param appInstallId  The application install id
     * @param callback callback to notify when the logout operation is complete
     */
    public static void logout(final Context ctx,final String accountNumber, final String appInstallId, final LogoutCallback callback) {
        logoutAndClearData(ctx, accountNumber, appInstallId, false, null,callback, ApiVersion.VERSION_1);
    }

    /**
     * Logout from the SDK and clear application data
     *
     * @param ctx    The application context
     * @param accountNumber The account number
     * @param appInstallId  The application install id
     * @param isClearBrandCache clear application data
     * @param unregisterType The unregister type
     * @param callback     Callback to notify when the logout operation is complete
     */
    public static void logoutAndClearData(Context ctx, String accountNumber, String appInstallId, boolean isClearBrandCache, UnregisterType unregisterType, LogoutCallback callback, ApiVersion apiVersion) {
        long startTime = Utils.INSTANCE.getCurrentTimeMillis();
        Logger.INSTANCE.info("Chatwise", "Logging out Chatwise SDK and clearing all stored data");
        brandId = accountNumber;

        final Handler handler = new Handler();
        final InitProperties props = new InitProperties(accountNumber, appInstallId, null);
        final MessagingUiInitData params = new MessagingUiInitData(props, getSdkVersionName(), null);

        TraceSpan span = TraceManager.INSTANCE.startSpan(TraceType.LOGOUT);
        final String otelDomain = PrefsManager.getInstance().getStringValue("otelDomainConsumerSdk", brandId, null);

        MessagingUiController.getInstance().logout(ctx, params, isClearBrandCache, unregisterType, new CompletionCallback() {
            @Override
            public void onSuccess() {
                if (MonitoringProxy.INSTANCE.logout()) {
                    handler.post(callback::onLogoutSucceed);
                } else {
                    handler.post(callback::onLogoutFailed);
                }
                if (span != null) {
                    span.end();

                    if (otelDomain != null) {
                        TraceManager.INSTANCE.refresh(otelDomain);
                    }
                }

                getAnalyticsSupport().trackLogout(apiVersion, accountNumber, startTime, !TextUtils.isEmpty(appInstallId), isClearBrandCache, unregisterType, null);
            }

            @Override
            public void onError(Exception e) {
                handler.post(callback::onLogoutFailed);
                if (span != null) {
                    span.cancel();
                }

                getAnalyticsSupport().trackLogout(apiVersion, accountNumber, startTime, !TextUtils.isEmpty(appInstallId), isClearBrandCache, unregisterType, e.getMessage());
            }
        });
    }

    /**
     * Register or Update a specific endpoint to receive push notifications.
     *
     * @param action the account number
     * @param type the push type
     * @param authParams the authentication parameters
     * @param callback call back to notify about the registration completion
     */
    public static void registerForPush(String action, String id, String consumerId, PushType type, AuthenticationParams authParams, TaskCallback<Void, Exception> callback) {

        Logger logger = Logger.INSTANCE;
        logger.info("Chatwise", "Registering for Push Notifications");

        if (!MessagingSdk.isInitialized()) {
            String sdkNotInitializedMessage = "SDK is not initialized. Cancelling registration.";
            logger.error("Chatwise", ErrorCode.ERR_0000011F, sdkNotInitializedMessage);
            getAnalyticsSupport().trackRegisterPusher(ApiVersion.VERSION_3, action, type, authParams, !TextUtils.isEmpty(consumerId), sdkNotInitializedMessage);
            return;
        }

        MessagingManager.getInstance().getCore().registerPusher(action, id, consumerId, type, authParams, callback);

        getAnalyticsSupport().trackRegisterPusher(ApiVersion.VERSION_3, action, type, authParams, !TextUtils.isEmpty(consumerId), null);
    }

    /**
     * Un-register the specific endpoint to stop receiving push notifications.
     *
     * @param action the account number
     * @param callback call back to notify about the un-registration completion
     */
    public static void unregisterForPush(String action, String id, TaskCallback<Void, Exception> callback) {
        Logger logger = Logger.INSTANCE;
        logger.info("Chatwise", "Un-registering for Push Notifications");

        if (!MessagingSdk.isInitialized()) {
            String sdkNotInitializedMessage = "SDK is not initialized. Cancelling push un-registration.";
            logger.error("Chatwise", ErrorCode.ERR_00000123, sdkNotInitializedMessage);
            getAnalyticsSupport().trackUnregisterPusher(ApiVersion.VERSION_2, action, !TextUtils.isEmpty(id), sdkNotInitializedMessage);
            return;
        }

        MessagingManager.getInstance().getCore().unregisterPusher(action, id, null, callback, false);

        getAnalyticsSupport().trackUnregisterPusher(ApiVersion.VERSION_2, action, !TextUtils.isEmpty(id), null);

    }

    /**
     *
     * Asynchronous method to get the number of unread messages for the current brand.
     *
     * @param authParams the authentication parameters
     * @param callback call back to notify about the unread messages count
     */
    public static void getUnreadMessageCount(String id, AuthenticationParams authParams, TaskCallback<Integer, Exception> callback) {
        Logger logger = Logger.INSTANCE;
        logger.info("Chatwise", "Getting the Unread Message Count");

        if (!MessagingSdk.isInitialized()) {
            String sdkNotInitializedMessage = "SDK is not initialized. Not getting message counts.";
            logger.error("Chatwise", ErrorCode.ERR_0000012B, sdkNotInitializedMessage);
            getAnalyticsSupport().trackGetUnreadMessagesCount(ApiVersion.VERSION_4, brandId, !TextUtils.isEmpty(id), authParams, true, sdkNotInitializedMessage);
            callback.onError(new SdkNotInitializedException());
            return;
        }
        getAnalyticsSupport().trackGetUnreadMessagesCount(ApiVersion.VERSION_4, brandId, !TextUtils.isEmpty(id), authParams, true, null);
        MessagingManager.getInstance().getCore().getUnreadMessagesCount(brandId, id, authParams, callback);
    }

    /**
     * Enables user (consumer) to close the conversation and start a new conversation.
     */
    public static void resolveConversation() {
        Logger logger = Logger.INSTANCE;
        logger.info("Chatwise", "Resolving Conversation");
        if (!MessagingSdk.isInitialized()) {
            String sdkNotInitializedMessage = "SDK is not initialized. Rejecting conversation resolution.";
            logger.error("Chatwise", ErrorCode.ERR_00000136, sdkNotInitializedMessage);
            getAnalyticsSupport().trackResolveConversation(brandId, sdkNotInitializedMessage);
            return;
        }

        MessagingManager.getInstance().getCore().resolveConversation();
        getAnalyticsSupport().trackResolveConversation(brandId, null);
    }

    /**
     * Sets user (consumer) profile - attributes that would be visible to the agent in the conversation.
     *
     * @param userProfileParams  the user profile object which contains attributes that would be visible to the agent.
     */
    public static void setUserProfile(ConsumerProfile userProfileParams) {
        Logger.INSTANCE.info("Chatwise", "Setting the User's Profile");
        setUserProfileWithVersion(userProfileParams, ApiVersion.VERSION_2, false);
    }

    public static void setUserProfileWithVersion(ConsumerProfile userProfileParams, ApiVersion apiVersion, boolean shouldUpdate) {
        if (!MessagingSdk.isInitialized()) {
            String sdkNotInitializedMessage = "SDK is not initialized. Rejecting User Profile.";
            Logger.INSTANCE.error("Chatwise", ErrorCode.ERR_00000130, sdkNotInitializedMessage);
            getAnalyticsSupport().trackSetUserProfile(apiVersion, brandId, shouldUpdate, !TextUtils.isEmpty(userProfileParams.getFirstName()),
                    !TextUtils.isEmpty(userProfileParams.getLastName()), !TextUtils.isEmpty(userProfileParams.getPhoneNumber()), sdkNotInitializedMessage);
            return;
        }
            MessagingManager.getInstance().getCore().setUserProfile(brandId, userProfileParams.toUserProfile());
        getAnalyticsSupport().trackSetUserProfile(apiVersion, brandId, shouldUpdate, !TextUtils.isEmpty(userProfileParams.getFirstName()),
                !TextUtils.isEmpty(userProfileParams.getLastName()), !TextUtils.isEmpty(userProfileParams.getPhoneNumber()), null);
        }

    /**
     * Handles incoming push messages.
     *
     * @param ctx        Application context
     * @param pushData   {@link Map} of key-value pairs from the push data payload.
     * @param action     Account brand ID
     * @param showNotification  Display the default notification, use only if you do not want to
     *                     create your own custom notification upon new message.
     * @return The parsed {@link PushMessage}, or null if there is no brand ID or the message could not be parsed.
     */
    @Nullable
    public static PushMessage handlePushMessage(Context ctx, final Map<String, String> pushData, String action, boolean showNotification) {
        Logger.INSTANCE.info("Chatwise", "Handling a new Push Message");
        if (TextUtils.isEmpty(action)) {
            String missingBrandIdMessage = "No Brand ID! Ignoring push message.";
            Logger.INSTANCE.error("Chatwise", ErrorCode.ERR_00000126, missingBrandIdMessage);
            getAnalyticsSupport().trackHandlePush(ApiVersion.VERSION_2, ctx, action, showNotification, null, missingBrandIdMessage);
            return null;
        }

        // Parse the push message
        PushMessage msg = PushMessageParser.parse(action, ctx, pushData);

        // Hand the message to the notification controller
        if (msg != null) {
            NotificationController.instance.handleNewMessage(ctx, action, msg, showNotification, SdkResources.layoutResId);
        }

        getAnalyticsSupport().trackHandlePush(ApiVersion.VERSION_2, ctx, action, showNotification, msg, null);
        return msg;
    }

    /**
     * Returns the SDK version name.
     *
     * @return The SDK version name
     */
    @NonNull
    public static String getSdkVersionName() {
        Logger.INSTANCE.info("Chatwise", "Getting SDK Version Name");

        final String sdkVersionName = "5.20.2";

        getAnalyticsSupport().trackGetSdkVersion(brandId, sdkVersionName);

        return sdkVersionName;
    }

    /**
     * Gets the Conversation Fragment.
     *
     * @param authParams the authentication parameters
     * @param initConversationProps the conversation customization parameters
     *
     * @return a fragment that represents the conversation view, or null if the SDK is not initialized.
     */
    @Nullable
    public static Fragment getConversationFragment(AuthenticationParams authParams, ConversationParams initConversationProps) {
        return getConversationFragmentForVersion(authParams, initConversationProps, ApiVersion.VERSION_3);
    }

    @Nullable
    public static Fragment getConversationFragmentForVersion(AuthenticationParams authParams, ConversationParams initConversationProps, ApiVersion apiVersion) {
        Logger.INSTANCE.info("Chatwise", "Getting Conversation Fragment");

        if (!MessagingSdk.isInitialized()) {
            String sdkNotInitializedMessage = "SDK is not initialized. Not returning a Conversation Fragment.";
            Logger.INSTANCE.error("Chatwise", ErrorCode.ERR_00000119, sdkNotInitializedMessage);
            getAnalyticsSupport().trackShowConversation(apiVersion, authParams, initConversationProps.getExtraOptions() != null, true, sdkNotInitializedMessage);
            return null;
        } else {
            getAnalyticsSupport().trackShowConversation(apiVersion, authParams, initConversationProps.getExtraOptions() != null, true, null);
            String accountNumber = getBrandId();
            return MessagingUiController.getInstance().getConversationFragment(accountNumber, authParams, initConversationProps);
        }
    }

}
