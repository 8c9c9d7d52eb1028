package com.evdedex.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.PushType;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.UnregisterType;
import com.evdedex.infra.auth.AuthenticationParams;
import com.evdedex.infra.database.DatabaseManager;
import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.infra.messaging_ui.SecureFormActivity;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.infra.utils.AudioPlayer;
import com.evdedex.infra.sdkstatemachine.shutdown.ShutdownCallback;
import com.evdedex.infra.statemachine.InitCallback;
import com.evdedex.infra.statemachine.SdkStateHandler;
import com.evdedex.messaging.commands.InitAmsSessionCommand;
import com.evdedex.messaging.commands.ResolveConversationCommand;
import com.evdedex.messaging.commands.SendSetUserProfileCommand;
import com.evdedex.messaging.controller.AccountsController;
import com.evdedex.messaging.controller.CampaignHolder;
import com.evdedex.messaging.controller.TokenExpiryHandler;
import com.evdedex.messaging.model.AgentData;
import com.evdedex.messaging.model.ProfileData;
import com.evdedex.api.b;
import com.evdedex.messaging.background.DownloadFileTask;
import com.evdedex.messaging.background.filesharing.ContextFileRequest;
import com.evdedex.messaging.background.filesharing.FileType;
import com.evdedex.messaging.controller.ConnectionController;
import com.evdedex.messaging.controller.ConversationErrorHandler;
import com.evdedex.messaging.controller.ConversationIdStore;
import com.evdedex.messaging.controller.ConversationsStore;
import com.evdedex.messaging.controller.DialogsStore;
import com.evdedex.messaging.controller.MessagesQueryController;
import com.evdedex.messaging.controller.MessagesStore;
import com.evdedex.messaging.controller.PusherController;
import com.evdedex.messaging.controller.RequestTracker;
import com.evdedex.messaging.controller.SdkNotifier;
import com.evdedex.messaging.controller.SubscriptionManager;
import com.evdedex.messaging.controller.TypingIndicator;
import com.evdedex.messaging.controller.UsersStore;
import com.evdedex.messaging.model.Dialog;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.model.FilesDao;
import com.evdedex.messaging.model.FormValidator;
import com.evdedex.messaging.model.PciForm;
import com.evdedex.messaging.model.UserProfile;
import com.evdedex.messaging.network.http.HttpConfig;
import com.evdedex.messaging.network.socket.requests.SendFormSubmissionMessageRequest;
import com.evdedex.messaging.network.socket.requests.SubscribeExConversationsRequest;
import com.evdedex.messaging.offline.CoreOfflineController;
import com.evdedex.messaging.offline.OfflineManager;
import com.evdedex.messaging.offline.OfflineMessagesRepositoryImpl;
import com.evdedex.infra.managers.PrefsManager;
import com.evdedex.messaging.wm.WelcomeMessageManager;
import com.evdedex.infra.utils.UniqueIdGenerator;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The running messaging core: the stores on the SDK's database, the account's connection state and
 * the operations the facade calls. Several fields name the same store, as the callers do.
 */
public class MessagingCore {
    private static final String TAG = "MessagingCore";

    public final AccountsController accountsController = new AccountsController();
    /**
     * Every alias points at one instance, so a change made through any of these names is seen
     * through all of them.
     */
    public final AccountsController brandsStore = accountsController;
    public final AccountsController authProvider = accountsController;
    public final UsersStore amsUsers = new UsersStore();
    public final UsersStore consumerProvider = amsUsers;
    public final MessagesStore amsMessages = new MessagesStore(this);
    public final MessagesStore messageStore = amsMessages;
    public final MessagesStore messages = amsMessages;
    public final MessagesStore messageManager = amsMessages;
    public final DialogsStore amsDialogs = new DialogsStore(this);
    public final DialogsStore dialogRepository = amsDialogs;
    public final DialogsStore dialogsManager = amsDialogs;
    public final DialogsStore dialogs = amsDialogs;
    public final ConversationsStore amsConversations = new ConversationsStore(this);
    public final ConversationsStore conversationRepository = amsConversations;
    public final ConversationsStore conversationStore = amsConversations;
    public final ConversationsStore conversations = amsConversations;
    public final ConversationsStore eventStore = amsConversations;
    public final ConversationErrorHandler errorHandler = new ConversationErrorHandler(this);
    public final SdkNotifier sdkNotifier = new SdkNotifier();
    public final TypingIndicator typingIndicator = new TypingIndicator();
    public final ConnectionController connectionController = new ConnectionController(this);
    public final ConversationIdStore conversationIdStore = new ConversationIdStore();
    public final TokenExpiryHandler tokenExpiryHandler = new TokenExpiryHandler(this);
    /** The forms data manager and the messages model: the messages store, which keeps the forms. */
    public final MessagesStore dataManager = amsMessages;
    public final MessagesStore messagesModel = amsMessages;
    public final FormValidator formValidator = new FormValidator(amsMessages);
    /** Dialogs whose form is open in its web page. */
    private final Set<String> pendingSubmissions = ConcurrentHashMap.newKeySet();
    private final CampaignHolder campaignHolder = new CampaignHolder();
    /**
     * Random for each core object, so every new instance gets a new session id, even within one
     * process.
     */
    private final String sessionId = java.util.UUID.randomUUID().toString();
    /** The files table; opened in setUp, once the database can be. */
    public FilesDao fileMessages;

    private final PusherController pusherController = new PusherController(this);
    private final SubscriptionManager subscriptionManager = new SubscriptionManager();
    private final MessagesQueryController messagesQueryController = new MessagesQueryController();
    private final RequestTracker requestTracker = new RequestTracker(this);
    private final AudioPlayer audioPlayer = new AudioPlayer();
    private OfflineManager offlineManager;
    private WelcomeMessageManager welcomeMessageManager;
    private Context context;
    private String brandId;
    private String appId;
    private boolean active;

    /** Wires the core to the database and the socket; run once before the core starts. */
    public static void setUp(MessagingCore core, Context context, MessagingConfig config) {
        // Keeps the application context, not the one passed in, so an Activity passed here is not
        // held beyond its life.
        core.context = context.getApplicationContext();
        core.brandId = config.getAccountId();
        InfraComponents.instance.init(core.context, core.brandId);
        core.fileMessages = new FilesDao();
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        SharedPreferences preferences = core.context.getSharedPreferences("evdedex_messaging", Context.MODE_PRIVATE);
        core.welcomeMessageManager = new WelcomeMessageManager(preferences);
        CoreOfflineController offlineController = new CoreOfflineController(core);
        // Both listener events only refresh the message list; the deleted event id and the time
        // range are not read here.
        OfflineMessagesRepositoryImpl offlineMessages = new OfflineMessagesRepositoryImpl(PrefsManager.getInstance(),
                rowId -> core.fileMessages.getFileByMessageId(rowId), () -> null,
                new OfflineMessagesRepositoryImpl.OfflineMessagesListener() {
                    @Override
                    public void onEventDeleted(String eventId) {
                        core.amsMessages.notifyChanged();
                    }

                    @Override
                    public void onDialogTimeRange(long minTimeStamp, long maxTimeStamp) {
                        core.amsMessages.notifyChanged();
                    }
                });
        core.offlineManager = new OfflineManager(offlineController, offlineController, offlineController,
                offlineMessages, core.welcomeMessageManager);
        SocketManager.getInstance().setGeneralHandler(new GeneralMessagingResponseHandler(core));
        // Set only after every field above is in place; cleanup sets it back to false.
        core.active = true;
    }

    /** Disconnects and releases the core; the callback hears once it is done. */
    public static void performShutdown(MessagingCore core, ShutdownCallback callback) {
        // The callback reports success only after cleanup returns; if cleanup throws, the callback
        // is never called.
        core.cleanup();
        if (callback != null) {
            callback.onShutdownSucceed();
        }
    }

    /** Keeps the account and app ids; nothing goes on the network until start. */
    public void connect(Context context, String brandId, String appId) {
        // Holds the application context for the same reason as setUp.
        this.context = context.getApplicationContext();
        this.brandId = brandId;
        InfraComponents.instance.init(this.context, brandId);
        this.appId = appId;
    }

    /** Runs the session set-up (auth, service map, socket), then subscribes to the consumer's conversations. */
    public void start(Context context, MessagingConfig config, InitCallback callback) {
        // The account id from the config replaces any id that connect stored; the context argument
        // is not read.
        brandId = config.getAccountId();
        new InitAmsSessionCommand(this, brandId, new TaskCallback<Object, Throwable>() {
            @Override
            public void onSuccess(Object value) {
                // Marked connected before the subscription is sent, and subscribeConversations
                // reads this brand's connection URL.
                accountsController.setConnected(brandId, true);
                subscribeConversations();
                callback.onInitSucceed();
            }

            @Override
            public void onError(Throwable error) {
                Logger.INSTANCE.warn(TAG, "Session set-up failed: " + error);
                // A Throwable that is not an Exception, such as an Error, is wrapped so the
                // callback always receives an Exception.
                callback.onInitFailed(error instanceof Exception ? (Exception) error : new Exception(error));
            }
        }).execute();
    }

    private void subscribeConversations() {
        String consumerId = amsUsers.getConsumerId(brandId);
        SocketManager.getInstance().send(new SubscribeExConversationsRequest(errorHandler, 0, consumerId,
                accountsController.getConnectionUrl(brandId), brandId));
    }

    /** Sets up the core through the state handlers, the delegate's init running after the core's. */
    public void launch(Context context, MessagingConfig config, boolean restart, UnregisterType unregisterType, SdkStateHandler delegate) {
        // On restart the old socket and session are dropped first, so the new init starts from a
        // disconnected state.
        if (restart) {
            cleanup();
        }
        new ManagedStateHandler(this, context, config, delegate, false, unregisterType).init();
    }

    public boolean isActive() {
        return active;
    }

    /** Closes the socket and forgets the session. */
    public void cleanup() {
        SocketManager.getInstance().disconnect();
        // brandId is null before setUp or connect; in that case there is no account to mark as
        // disconnected.
        if (brandId != null) {
            accountsController.setConnected(brandId, false);
        }
        active = false;
    }

    /** Logs out: unregisters push when asked, closes the session and, with clearData, deletes the SDK's data. */
    public void logoutInternal(String brandId, String appId, UnregisterType unregisterType, TaskCallback<Void, Exception> callback, boolean clearData) {
        Logger.INSTANCE.info(TAG, "logoutInternal: clearData = " + clearData);
        // Push is unregistered only when a real unregister type is given and a token is stored for
        // the brand.
        if (unregisterType != null && unregisterType != UnregisterType.NONE && accountsController.getToken(brandId) != null) {
            pusherController.unregister(brandId, appId, null);
        }
        // Runs after the unregister request has started; cleanup acts on the core's brandId field,
        // not this method's brandId parameter.
        cleanup();
        if (clearData) {
            // With clearData, the database and the account, user, dialog, conversation and error
            // stores are all emptied.
            DatabaseManager.getInstance().deleteAllData();
            InfraComponents.instance.getConsumerManager().clearSession();
            accountsController.clear();
            amsUsers.clear();
            amsDialogs.clear();
            amsConversations.clear();
            errorHandler.clear();
            if (welcomeMessageManager != null) {
                // Sets this brand's welcome message to null; before setUp there is no manager, so
                // this step is skipped.
                welcomeMessageManager.setWelcomeMessage(brandId, null);
            }
        }
        if (callback != null) {
            // Success is reported whether or not clearData was set.
            callback.onSuccess(null);
        }
    }

    public void registerPusher(String brandId, String appId, String token, PushType pushType, AuthenticationParams authParams, TaskCallback<Void, Exception> callback) {
        pusherController.register(brandId, appId, token, pushType, callback);
    }

    public void unregisterPusher(String brandId, String appId, PushType pushType, TaskCallback<Void, Exception> callback, boolean immediately) {
        pusherController.unregister(brandId, appId, callback);
    }

    public void getUnreadMessagesCount(String brandId, String appId, AuthenticationParams authParams, TaskCallback<Integer, Exception> callback) {
        pusherController.getUnreadMessagesCount(brandId, callback);
    }

    /** Closes the open conversation on the server; the CLOSE change notification closes it in the store. */
    public void resolveConversation() {
        // Only the active dialog's conversation is resolved; when there is none, a warning is the
        // only effect.
        Dialog dialog = amsDialogs.getActiveDialog();
        if (dialog == null) {
            Logger.INSTANCE.warn(TAG, "resolveConversation: no open conversation");
            return;
        }
        // The connection URL comes from the core's brandId field.
        new ResolveConversationCommand(amsConversations, dialog.getConversationId(), accountsController.getConnectionUrl(brandId)).execute();
    }

    /** Sends a message that failed again, as it was last sent; -1: no error. */
    public int resendMessage(String conversationId, String eventId, MessagingChatMessage.MessageType type, boolean fromQueue) {
        // The message is marked PENDING before the resend is handed to the socket.
        amsMessages.updateMessageState(eventId, MessagingChatMessage.MessageState.PENDING);
        getSocketManager().resendMessage(brandId, eventId);
        // Always returns -1.
        return -1;
    }

    /** Sends the message of this file row again, as it was last sent; -1: no error. */
    public int resendFileMessage(String brandId, String targetId, long fileRowId, MessagingChatMessage.MessageType type, boolean fromQueue) {
        // The event id is looked up from the file row; resendMessage resends under the core's
        // brandId field, not this method's brandId parameter.
        return resendMessage(targetId, amsMessages.getEventIdByFileRowId(fileRowId), type, fromQueue);
    }

    /**
     * Fetches a message's file from the file storage (the account's "swift" domain) into the app's files: its
     * signed URL comes over the socket, or over HTTP while the socket is not open. The file's row keeps its load
     * status and then its local path; the message list hears of each change.
     */
    public void downloadFile(FileType fileType, String brandId, String targetId, String relativePath, long fileRowId, long duration, String fileTypeName) {
        HttpConfig httpConfig = new HttpConfig();
        // The account's "swift" service domain is where the file's signed URL is requested.
        httpConfig.swiftSettings = accountsController.getServiceDomain(brandId, "swift");
        // Keeps the last path segment: "a/b/report.pdf" gives "report.pdf". A path with no '/' is
        // used whole, since lastIndexOf returns -1 and substring(0) is the full string.
        String fileName = relativePath.substring(relativePath.lastIndexOf('/') + 1);
        ContextFileRequest request = new ContextFileRequest().withUrl(relativePath).withTitle(relativePath).withRowId(fileRowId)
                .withRemoteId(fileName).withFileName(fileName).withHttpConfig(httpConfig).withContext(context);
        new DownloadFileTask(request) {
            @Override
            public String saveToFile(byte[] bytes) {
                // Prefixing the row id keeps two rows with the same file name apart: row 42 with
                // "report.pdf" is saved as "42_report.pdf".
                File file = new File(new File(context.getFilesDir(), "evdedex_files"), fileRowId + "_" + fileName);
                // Creates evdedex_files on first use; mkdirs returns false when the folder already
                // exists, and writing goes on.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                } catch (IOException e) {
                    // Rethrown unchecked because an override of saveToFile cannot add a checked
                    // exception.
                    throw new UncheckedIOException(e);
                }
                return file.getAbsolutePath();
            }

            @Override
            public void updateStatus(FilesTable.LoadStatus newStatus) {
                super.updateStatus(newStatus);
                // Runs after the status is stored (the database's one thread keeps the order).
                amsMessages.getEmptyDbCommand().setBackgroundCallback(v -> amsMessages.notifyChanged()).executeAsync();
            }
        }.startDownload(!connectionController.isSocketReady(brandId));
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    public void setUserProfile(String brandId, UserProfile profile) {
        new SendSetUserProfileCommand(this, brandId, profile).execute();
    }

    public OfflineManager getOfflineManager() {
        return offlineManager;
    }

    public RequestTracker dialogStateTracker() {
        return requestTracker;
    }

    public SocketManager getSocketManager() {
        return SocketManager.getInstance();
    }

    public MessagesQueryController getMessagesQueryController() {
        return messagesQueryController;
    }

    public SubscriptionManager getSubscriptionManager() {
        return subscriptionManager;
    }

    /** The brand's welcome message JSON, kept until the next new conversation carries it. */
    public String getWelcomeMessage(String brandId) {
        // Null until setUp has created the manager.
        return welcomeMessageManager == null ? null : welcomeMessageManager.getWelcomeMessageJson(brandId);
    }

    public void setWelcomeMessage(String welcomeMessageJson, String brandId) {
        if (welcomeMessageManager != null) {
            welcomeMessageManager.setWelcomeMessage(brandId, welcomeMessageJson);
        }
    }

    /** The consumer id the given brand (target) talks as. */
    public String resolveUserId(String targetId) {
        return amsUsers.getConsumerId(targetId);
    }

    public String getAccountId() {
        return brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }

    /** The campaign a new conversation is opened for, if any. */
    public CampaignHolder getCampaignHolder() {
        return campaignHolder;
    }

    /** Identifies this run of the core in the conversation requests it sends. */
    public String getSessionId() {
        return sessionId;
    }

    /** The consumer's first name as their profile gives it, or "" before a profile was set. */
    public String getConsumerName(String consumerId) {
        ProfileData profile = amsUsers.getConsumerProfile();
        // Returns an empty string, never null, when there is no profile or it has no first name.
        return profile == null || profile.getFirstName() == null ? "" : profile.getFirstName();
    }

    /** The assigned agent changed (null: none): the app hears it (LP_ON_AGENT_DETAILS_CHANGED_INTENT_ACTION). */
    public void onAgentDetailsChanged(AgentData agent, boolean dialogOpen) {
        b.b(context, agent);
    }

    /** Structured content is shown as it comes. */
    public boolean isRichContentEnabled() {
        return true;
    }

    /** True while a form of this dialog is open in its web page. */
    public boolean hasPendingSubmission(String dialogId) {
        // True from sendFormSubmission until onFormPageClosed, whether or not the form was
        // submitted.
        return pendingSubmissions.contains(dialogId);
    }

    /** Opens the invitation's form in its web page (SecureFormActivity), which reports back through onFormPageClosed. */
    public void sendFormSubmission(String formId, String messageId, String invitationId) {
        // The form is found by invitation id, and its dialog is marked pending before the page
        // starts.
        PciForm form = messagesModel.formsManager.getForm(invitationId);
        pendingSubmissions.add(form.getDialogId());
        context.startActivity(new Intent(context, SecureFormActivity.class)
                .putExtra(SecureFormActivity.EXTRA_INVITATION_ID, invitationId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The form's web page closed. With a submission id the form was submitted: the submission
     * (invitation and submission ids) is published in the form's dialog. Without one the form can
     * be opened again.
     */
    public void onFormPageClosed(String invitationId, String submissionId) {
        PciForm form = messagesModel.formsManager.getForm(invitationId);
        // Removed on every close, so a page closed without submitting lets the form be opened
        // again.
        pendingSubmissions.remove(form.getDialogId());
        if (submissionId != null) {
            messagesModel.formsManager.markFormSubmitted(invitationId, submissionId);
            // Each send gets a new unique id, and the form's conversation id fills both
            // conversation slots of the request.
            getSocketManager().send(new SendFormSubmissionMessageRequest(this, UniqueIdGenerator.generate(), form.getConversationId(),
                    brandId, form.getDialogId(), form.getConversationId(), invitationId, submissionId));
        }
        // The message list refreshes on every close, whether the form was submitted or not.
        amsMessages.notifyChanged();
    }
}
