/*
 * Publishes events as in-process broadcasts: each static method creates an Intent carrying one of
 * the action constants, attaches zero, one or two extras under the key constants, and sends it
 * through the LocalBroadcastManager of the application context. Receivers register for an action
 * and read the extras back by key, so the action strings and key strings together form the
 * contract, and renaming a constant's text breaks receivers that match the old text. Enum
 * arguments travel as their ordinals. No state is kept between calls.
 */
package com.evdedex.api;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdedex.api.sdk.SdkParams;
import com.evdedex.api.sdk.SharedContentType;
import com.evdedex.messaging.ConnectionStep;
import com.evdedex.messaging.SessionEvent;
import com.evdedex.messaging.model.AgentData;

public class b {
    /**
     * Action strings are protected, so only this package and subclasses can refer to them by name;
     * each value equals its constant's name, and receivers elsewhere must use the literal text.
     */
    protected static final String LP_ON_AGENT_AVATAR_TAPPED_INTENT_ACTION = "LP_ON_AGENT_AVATAR_TAPPED_INTENT_ACTION";
    protected static final String LP_ON_AGENT_DETAILS_CHANGED_INTENT_ACTION = "LP_ON_AGENT_DETAILS_CHANGED_INTENT_ACTION";
    protected static final String LP_ON_AGENT_TYPING_INTENT_ACTION = "LP_ON_AGENT_TYPING_INTENT_ACTION";
    protected static final String LP_ON_CONNECTION_CHANGED_INTENT_ACTION = "LP_ON_CONNECTION_CHANGED_INTENT_ACTION";
    protected static final String LP_ON_CONVERSATION_FRAGMENT_CLOSED_INTENT_ACTION = "LP_ON_CONVERSATION_FRAGMENT_CLOSED_INTENT_ACTION";
    protected static final String LP_ON_CONVERSATION_MARKED_AS_NORMAL_INTENT_ACTION = "LP_ON_CONVERSATION_MARKED_AS_NORMAL_INTENT_ACTION";
    protected static final String LP_ON_CONVERSATION_MARKED_AS_URGENT_INTENT_ACTION = "LP_ON_CONVERSATION_MARKED_AS_URGENT_INTENT_ACTION";
    protected static final String LP_ON_CONVERSATION_RESOLVED_INTENT_ACTION = "LP_ON_CONVERSATION_RESOLVED_INTENT_ACTION";
    protected static final String LP_ON_CONVERSATION_STARTED_INTENT_ACTION = "LP_ON_CONVERSATION_STARTED_INTENT_ACTION";
    protected static final String LP_ON_CSAT_DISMISSED_INTENT_ACTION = "LP_ON_CSAT_DISMISSED_INTENT_ACTION";
    protected static final String LP_ON_CSAT_LAUNCHED_INTENT_ACTION = "LP_ON_CSAT_LAUNCHED_INTENT_ACTION";
    protected static final String LP_ON_CSAT_SKIPPED_INTENT_ACTION = "LP_ON_CSAT_SKIPPED_INTENT_ACTION";
    protected static final String LP_ON_CSAT_SUBMITTED_INTENT_ACTION = "LP_ON_CSAT_SUBMITTED_INTENT_ACTION";
    protected static final String LP_ON_ERROR_INTENT_ACTION = "LP_ON_ERROR_INTENT_ACTION";
	protected static final String LP_ON_ERROR_TYPE_INTENT_ACTION = "LP_ON_ERROR_TYPE_INTENT_ACTION";
    protected static final String LP_ON_OFFLINE_HOURS_CHANGES_INTENT_ACTION = "LP_ON_OFFLINE_HOURS_CHANGES_INTENT_ACTION";
    /**
     * Public, as is LP_LINK_URI_EXTRA, unlike the other actions and keys.
     */
    public static final String LP_ON_STRUCTURED_CONTENT_LINK_CLICKED = "LP_ON_STRUCTURED_CONTENT_LINK_CLICKED";
    protected static final String LP_ON_TOKEN_EXPIRED_INTENT_ACTION = "LP_ON_TOKEN_EXPIRED_INTENT_ACTION";

	protected static final String LP_ON_UNAUTHENTICATED_USER_EXPIRED_INTENT_ACTION = "LP_ON_UNAUTHENTICATED_USER_EXPIRED_INTENT_ACTION";
	protected static final String LP_ON_USER_ACTION_ON_PREVENTED_PERMISSION = "LP_ON_USER_ACTION_ON_PREVENTED_PERMISSION";
	protected static final String LP_ON_USER_DENIED_PERMISSION = "LP_ON_USER_DENIED_PERMISSION";

    /**
     * Extra keys are private, so only this class writes them. Some keys are shared across actions,
     * such as the agent data key used by a and b and the conversation data key used by h and i, so
     * a receiver must check the action before reading.
     */
    private static final String LP_AGENT_DATA_INTENT_PARCELABLE_EXTRA = "LP_AGENT_DATA_INTENT_PARCELABLE_EXTRA";
    private static final String LP_AGENT_IS_TYPING_INTENT_BOOLEAN_EXTRA = "LP_AGENT_IS_TYPING_INTENT_BOOLEAN_EXTRA";
    private static final String LP_IS_CONNECTED_INTENT_BOOLEAN_EXTRA = "LP_IS_CONNECTED_INTENT_BOOLEAN_EXTRA";
    private static final String LP_ON_ERROR_MESSAGE_INTENT_STRING_EXTRA = "LP_ON_ERROR_MESSAGE_INTENT_STRING_EXTRA";
    private static final String LP_ON_ERROR_TASK_TYPE_INTENT_INT_EXTRA = "LP_ON_ERROR_TASK_TYPE_INTENT_INT_EXTRA";
	private static final String LP_ON_ERROR_INTENT_INT_EXTRA = "LP_ON_ERROR_INTENT_INT_EXTRA";
    private static final String LP_CONVERSATION_ID_INTENT_STRING_EXTRA = "LP_CONVERSATION_ID_INTENT_STRING_EXTRA";
    private static final String LP_CSAT_STAR_RATING_INTENT_INT_EXTRA = "LP_CSAT_STAR_RATING_INTENT_INT_EXTRA";
    private static final String LP_IS_OFFLINE_HOURS_ON_INTENT_BOOLEAN_EXTRA = "LP_IS_OFFLINE_HOURS_ON_INTENT_BOOLEAN_EXTRA";
    private static final String LP_CONVERSATION_DATA_INTENT_PARCELABLE_EXTRA = "LP_CONVERSATION_DATA_INTENT_PARCELABLE_EXTRA";
    public static final String LP_LINK_URI_EXTRA = "LP_LINK_URI_EXTRA";
	private static final String LP_PERMISSION_TYPE_EXTRA = "LP_PERMISSION_TYPE_EXTRA";
	private static final String LP_PERMISSION_DO_NOT_SHOW_AGAIN_EXTRA = "LP_PERMISSION_DO_NOT_SHOW_AGAIN_EXTRA";

	/**
	 * Sends the avatar-tapped action with agentData under the agent data key; b is identical
	 * except that it uses the details-changed action.
	 */
	public static void a(Context appContext, AgentData agentData) {
		Intent i = new Intent(LP_ON_AGENT_AVATAR_TAPPED_INTENT_ACTION);
		i.putExtra(LP_AGENT_DATA_INTENT_PARCELABLE_EXTRA, agentData);
		// getInstance returns one manager per process, and sendBroadcast queues the intent for
		// asynchronous delivery on the main thread to receivers registered for this action, so no
		// receiver runs before this method returns. A null appContext throws NullPointerException
		// here.
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	public static void b(Context appContext, AgentData agentData) {
		Intent i = new Intent(LP_ON_AGENT_DETAILS_CHANGED_INTENT_ACTION);
		i.putExtra(LP_AGENT_DATA_INTENT_PARCELABLE_EXTRA, agentData);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	/**
	 * Puts isTyping as a primitive boolean extra, so a receiver reads it with getBooleanExtra and
	 * a default; d and p follow the same pattern with their own keys.
	 */
	public static void c(Context appContext, boolean isTyping) {
		Intent i = new Intent(LP_ON_AGENT_TYPING_INTENT_ACTION);
		i.putExtra(LP_AGENT_IS_TYPING_INTENT_BOOLEAN_EXTRA, isTyping);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	public static void d(Context appContext, boolean isConnected) {
		Intent i = new Intent(LP_ON_CONNECTION_CHANGED_INTENT_ACTION);
		i.putExtra(LP_IS_CONNECTED_INTENT_BOOLEAN_EXTRA, isConnected);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	/**
	 * Sends an action with no extras, where the action alone is the event; f, g, j, k, l, r and u
	 * have the same shape.
	 */
	public static void e(Context appContext) {
		Intent i = new Intent(LP_ON_CONVERSATION_FRAGMENT_CLOSED_INTENT_ACTION);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	public static void f(Context appContext) {
		Intent i = new Intent(LP_ON_CONVERSATION_MARKED_AS_NORMAL_INTENT_ACTION);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	public static void g(Context appContext) {
		Intent i = new Intent(LP_ON_CONVERSATION_MARKED_AS_URGENT_INTENT_ACTION);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	/**
	 * Attaches sdkParams under the conversation data key; i uses the same key for the started
	 * action, so resolved and started events differ only by action.
	 */
	public static void h(Context appContext, SdkParams sdkParams) {
		Intent i = new Intent(LP_ON_CONVERSATION_RESOLVED_INTENT_ACTION);
		i.putExtra(LP_CONVERSATION_DATA_INTENT_PARCELABLE_EXTRA, sdkParams);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	public static void i(Context appContext, SdkParams sdkParams) {
		Intent i = new Intent(LP_ON_CONVERSATION_STARTED_INTENT_ACTION);
		i.putExtra(LP_CONVERSATION_DATA_INTENT_PARCELABLE_EXTRA, sdkParams);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	public static void j(Context appContext) {
		Intent i = new Intent(LP_ON_CSAT_DISMISSED_INTENT_ACTION);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	public static void k(Context appContext) {
		Intent i = new Intent(LP_ON_CSAT_LAUNCHED_INTENT_ACTION);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	public static void l(Context appContext) {
		Intent i = new Intent(LP_ON_CSAT_SKIPPED_INTENT_ACTION);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	public static void m(Context appContext, String conversationId, Integer starRating) {
		Intent i = new Intent(LP_ON_CSAT_SUBMITTED_INTENT_ACTION);
        i.putExtra(LP_CONVERSATION_ID_INTENT_STRING_EXTRA, conversationId);
		// Because starRating is an Integer, Java picks putExtra(String, Serializable) over
		// putExtra(String, int), since that overload applies without unboxing, so a null rating is
		// stored without a NullPointerException.
		i.putExtra(LP_CSAT_STAR_RATING_INTENT_INT_EXTRA, starRating);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	/**
	 * SessionEvent steps go to the ERROR_TYPE action with the ordinal under LP_ON_ERROR_INTENT_INT_EXTRA. o
	 * sends ConnectionStep steps to the ERROR action under the task type key. Both use the same message key.
	 */
	public static void n(Context appContext, SessionEvent connectionStep, String message) {
		Intent i = new Intent(LP_ON_ERROR_TYPE_INTENT_ACTION);
		i.putExtra(b.LP_ON_ERROR_MESSAGE_INTENT_STRING_EXTRA, message);
		// Enums travel as ordinals, so reordering or inserting constants in SessionEvent changes what
		// receivers decode. A null connectionStep throws NullPointerException before anything is
		// sent.
		i.putExtra(b.LP_ON_ERROR_INTENT_INT_EXTRA, connectionStep.ordinal());
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	public static void o(Context appContext, ConnectionStep connectionStep, String message) {
		// A null message is allowed; the extra is stored as null and getStringExtra on the
		// receiving side returns null.
		Intent i = new Intent(LP_ON_ERROR_INTENT_ACTION);
		i.putExtra(b.LP_ON_ERROR_MESSAGE_INTENT_STRING_EXTRA, message);
		// The int is ConnectionStep's declaration position, so the first constant arrives as 0 and
		// the third as 2; a null connectionStep fails here before anything is broadcast.
		i.putExtra(LP_ON_ERROR_TASK_TYPE_INTENT_INT_EXTRA, connectionStep.ordinal());
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

    public static void p(Context appContext, boolean isOfflineHoursOn) {
        Intent i = new Intent(LP_ON_OFFLINE_HOURS_CHANGES_INTENT_ACTION);
        i.putExtra(LP_IS_OFFLINE_HOURS_ON_INTENT_BOOLEAN_EXTRA, isOfflineHoursOn);
        LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
    }

    /**
     * Uses the public action and key, so code outside the package can read the link string; a null
     * link is sent as a null extra.
     */
    public static void q(Context appContext, String link) {
        Intent i = new Intent(LP_ON_STRUCTURED_CONTENT_LINK_CLICKED);
        i.putExtra(LP_LINK_URI_EXTRA, link);
        LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
    }

    public static void r(Context appContext) {
        Intent i = new Intent(LP_ON_TOKEN_EXPIRED_INTENT_ACTION);
        LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
    }

	/**
	 * Sends only the permission type ordinal, as an int; t adds the do-not-show-again flag under
	 * its own key. A null permissionType throws NullPointerException from ordinal() before
	 * sending.
	 */
	public static  void s(Context appContext, SharedContentType permissionType) {
		Intent i = new Intent(LP_ON_USER_ACTION_ON_PREVENTED_PERMISSION);
		i.putExtra(LP_PERMISSION_TYPE_EXTRA, permissionType.ordinal());
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	/**
	 * Both permission actions share LP_PERMISSION_TYPE_EXTRA, so a receiver decodes the same
	 * ordinal for either and tells them apart by action.
	 */
	public static void t(Context appContext, SharedContentType permissionType, boolean doNotShowAgain) {
		Intent i = new Intent(LP_ON_USER_DENIED_PERMISSION);
		i.putExtra(LP_PERMISSION_TYPE_EXTRA, permissionType.ordinal());
		i.putExtra(LP_PERMISSION_DO_NOT_SHOW_AGAIN_EXTRA, doNotShowAgain);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}

	public static void u(Context appContext) {
		Intent i = new Intent(LP_ON_UNAUTHENTICATED_USER_EXPIRED_INTENT_ACTION);
		LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(i);
	}
}
