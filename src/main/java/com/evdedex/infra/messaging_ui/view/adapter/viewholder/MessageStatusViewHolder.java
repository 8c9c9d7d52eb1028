/*
 * Shows a message bubble with its delivery status as text or icon, an error icon that resends on
 * tap, and copy handling on click and long press. The display mode is fixed in the constructor
 * from the configured style level. The style level and the state label and description arrays are
 * static and reloaded by every construction. State arrives through bindMessageState, directly or
 * from the integer extra read by applyBundle, and sets the status views, the error icon and the
 * accessibility descriptions. Message text goes through setLinkableText, which also decides
 * whether links are exposed to accessibility services and may enlarge emoji text.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.evdedex.infra.configuration.RuntimeConfig;
import com.evdedex.infra.messaging_ui.ArrayIds;
import com.evdedex.infra.messaging_ui.BoolRes;
import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.messaging_ui.DrawableIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.IntegerRes;
import com.evdedex.infra.messaging_ui.StringIds;
import com.evdedex.infra.messaging_ui.StyleIds;
import com.evdedex.infra.messaging_ui.view.adapter.CopyAwareLinkMovementMethod;
import com.evdedex.infra.messaging_ui.view.adapter.copybehavior.CopyBehavior;
import com.evdedex.infra.model.ItemModel;
import com.evdedex.infra.ui.view.adapter.viewholder.BubbleViewHolder;
import com.evdedex.infra.ui.view.resources.ViewColors;
import com.evdedex.infra.ui.view.utils.CustomViewUtils;
import com.evdedex.messaging.MessagingManager;
import com.evdedex.messaging.model.MessagingChatMessage;

/**
 * This view holder represents status of a message and handles its own copy feature (click or long press)
 */
public class MessageStatusViewHolder extends BubbleViewHolder {

    public TextView statusText;
    public ImageView statusIcon;
    public ImageView errorIcon;
    public CopyBehavior copyBehavior;
    /**
     * Fixed at construction: NONE when the status is hidden, TEXT for style level 0, ICON
     * otherwise.
     */
    public DisplayMode displayMode;
    /**
     * Last label from getStateLabel; read through getStateText, which turns null into an empty
     * string.
     */
    public String stateText;
    /**
     * Static, so every instance shares the value last read by any constructor; getStateColor uses
     * it to choose icons.
     */
    public static int styleLevel;
    // The source of the message to which the "error" icon belongs
    public MessagingChatMessage.MessageType messageSource;
    /**
     * Set by setLinkableText when the bound text has clickable links; only then does
     * updateContentDescription add the tap-link caption.
     */
    public boolean linksAccessible;
    /**
     * Static arrays read from application resources by each constructor; entries 0 to 4 belong to
     * SENT, RECEIVED, READ, ERROR and the queued, pending and offline group.
     */
    public static String[] stateDescriptions;
    public static String[] stateLabels;

    public MessageStatusViewHolder(View itemView, MessagingChatMessage.MessageType messageType) {
        super(itemView);
        messageSource = messageType;
        statusText = (TextView) itemView.findViewById(IdRes.message_status_text);
        statusIcon = (ImageView) itemView.findViewById(IdRes.message_status_icon);
        errorIcon = (ImageView) itemView.findViewById(IdRes.message_error_icon);
        styleLevel = RuntimeConfig.getInteger2(IntegerRes.message_status_style_level);
        if (isStatusHidden()) {
            displayMode = DisplayMode.NONE;
        } else if (styleLevel == 0) {
            displayMode = DisplayMode.TEXT;
        } else {
            displayMode = DisplayMode.ICON;
        }
        Resources resources = statusText.getContext().getApplicationContext().getResources();
        MessageStatusViewHolder.stateDescriptions = resources.getStringArray(ArrayIds.message_state_descriptions);
        MessageStatusViewHolder.stateLabels = resources.getStringArray(ArrayIds.message_state_labels);
        setupClickListeners();
    }

    public final void setupClickListeners() {
        // Without a message text view no click or long-click listener is set, so copy handling is
        // off for this row.
        if (messageTextView == null) {
            return;
        }
        setOnMessageClickListener(this::handleClick);
        setOnMessageLongClickListener(this::handleLongClick);
    }

    private void handleClick(View v) {
        performClickAction();
    }

    private boolean handleLongClick(View v) {
        // The inherited long-click handling runs first, then the copy behavior decides whether the
        // press counts as consumed.
        handleLongClick();
        return performLongClickAction();
    }

    /**
     * Applies the visibility only to the view of the current mode; in NONE the text is always
     * hidden and the icon is left as it is.
     */
    public final void setStatusVisibility(int visibility) {
        switch (displayMode) {
            case NONE:
                statusText.setVisibility(View.GONE);
                break;
            case TEXT:
                statusText.setVisibility(visibility);
                break;
            case ICON:
                statusIcon.setVisibility(visibility);
                break;
        }
    }

    private void showStatusText() {
        setStatusVisibility(View.VISIBLE);
    }

    private void showErrorToast(final ItemModel itemModel, final MessagingChatMessage.MessageType originatingResource, final View v) {
        // The return value is used as a string resource id for the toast; -1 shows nothing.
        final int errorString = resendMessage(itemModel, originatingResource);
        if (errorString != -1) {
            Toast.makeText(errorIcon.getContext(), errorString, Toast.LENGTH_SHORT).show();
        }
    }

    private void announceError() {
        // Announces the state change and moves accessibility focus to the error icon.
        if (errorIcon != null) {
            errorIcon.sendAccessibilityEvent(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
            errorIcon.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    @Override
    public void updateContentDescription() {
        Context context = getContext();
        if (context != null) {
            String agentsText = context.getResources().getString(StringIds.accessibility_sender);
            String messageState = getDisplayText();
            String errorOnTapText = context.getResources().getString(StringIds.accessibility_error_message) + " " + context.getResources().getString(StringIds.accessibility_tap_to_retry);
            // Stays empty unless setLinkableText found clickable links, and only in that case does
            // the text view get its own description.
            String tapLinkContentDescription = "";
            if(linksAccessible)
            {
                tapLinkContentDescription = context.getResources().getString(StringIds.accessibility_tap_link);
                messageTextView.setContentDescription(getMessageContentDescription() + ", " + tapLinkContentDescription + ",  " + timestampText);
            }

            errorIcon.setContentDescription(errorOnTapText);

            // Reads sender label, visible text, link caption, time and, unless the status is
            // hidden, the state label.
            setItemContentDescription(agentsText + ": " + messageTextView.getText().toString() + ", " + tapLinkContentDescription + ", " + timestampText + " " + messageState);
        }
    }

    public void applyTheme() {
        ViewColors.setGradientStroke(messageTextView, ColorIds.message_bubble_stroke_color, StyleIds.message_bubble_stroke_width);
        ViewColors.setBackgroundColor(messageTextView, ColorIds.message_bubble_background_color);
        ViewColors.setTextColor(messageTextView, ColorIds.message_text_color);
        ViewColors.setLinkTextColor(messageTextView, ColorIds.message_link_color);
        ViewColors.setTextColor(timestampTextView, ColorIds.message_timestamp_color);
        ViewColors.setTextColor(statusText, ColorIds.message_status_color);
    }

    /**
     * @return the state label of the current message state, or an empty string if none is set
     */
    @NonNull
    public String getStateText() {
        return stateText == null ? "" : stateText;
    }

    /**
     * Calculate runtime state text by message state
     */

    public final String getStateLabel(MessagingChatMessage.MessageState messageState) {
        // An array shorter than the mapped index ends in the catch and gives an empty string, as
        // do states not listed here.
        try {
            switch (messageState) {
                case SENT:
                    return MessageStatusViewHolder.stateLabels[0];
                case RECEIVED:
                    return MessageStatusViewHolder.stateLabels[1];
                case READ:
                    return MessageStatusViewHolder.stateLabels[2];
                case ERROR:
                    return MessageStatusViewHolder.stateLabels[3];
                case QUEUED:
                case PENDING:
                case OFFLINE:
                    return MessageStatusViewHolder.stateLabels[4];
                default:
                    break;
            }
        } catch (IndexOutOfBoundsException iobe)
        {
            // Fail-gracefully, conf might be different from code
        }
        return "";
    }

    /**
     * Calculate the status icon according to the configured style level.
     * First level - SENT, RECEIVED and READ share the same icon.
     * Second level - RECEIVED and READ share an icon that differs from SENT.
     * Third level - SENT, RECEIVED and READ each have their own icon.
     * QUEUED, PENDING and OFFLINE have their own icon from the first level on.
     */
    public final int getStateColor(MessagingChatMessage.MessageState messageState) {
        // Example: with styleLevel 2, SENT gives the sent icon, RECEIVED and READ give the
        // received icon, and QUEUED gives the pending icon. Level 0, ERROR and unlisted states
        // give the transparent color resource, so the icon shows nothing.
        switch (messageState) {
            case SENT:
                if (styleLevel >= 1) {
                    return DrawableIds.message_status_sent;
                }
                break;
            case RECEIVED:
                if (styleLevel >= 2) {
                    return DrawableIds.message_status_received;
                } else if (styleLevel == 1) {
                    return DrawableIds.message_status_sent;
                }
                break;
            case READ:
                if (styleLevel >= 3) {
                    return DrawableIds.message_status_read;
                } else if (styleLevel == 2) {
                    return DrawableIds.message_status_received;
                } else if (styleLevel == 1) {
                    return DrawableIds.message_status_sent;
                }
                break;
            case QUEUED:
            case PENDING:
            case OFFLINE:
                if (styleLevel >= 1) {
                    return DrawableIds.message_status_pending;
                }
                break;
            default:
        }

        return android.R.color.transparent;
    }

    /**
     * Returns the state description shown for the given message state
     *
     */
    public final String getStateDescription(MessagingChatMessage.MessageState messageState) {
        // Uses the same indexes as getStateLabel but has no catch, so an index missing from the
        // descriptions array throws out of this method.
        switch (messageState) {
            case SENT:
                return MessageStatusViewHolder.stateDescriptions[0];
            case RECEIVED:
                return MessageStatusViewHolder.stateDescriptions[1];
            case READ:
                return MessageStatusViewHolder.stateDescriptions[2];
            case ERROR:
                return MessageStatusViewHolder.stateDescriptions[3];
            case QUEUED:
            case PENDING:
            case OFFLINE:
                return MessageStatusViewHolder.stateDescriptions[4];
            default:
                return "";
        }
    }

    @NonNull
    public String getDisplayText() {
        String stringToShow = "";
        // A hidden status contributes nothing, even if a label was stored.
        if (!isStatusHidden()) {
            stringToShow = getStateText();
        }
        return stringToShow;
    }

    /**
     * COPY FEATURES BEHAVIOR
     */
    public boolean performLongClickAction() {
        // With no copy behavior the long press is reported as not consumed.
        if (copyBehavior == null) {
            return false;
        }
        return performLongClickAction(copyBehavior.getLongClickListener(getAdapterPosition(), this, null));
    }

    /**
     * COPY FEATURES BEHAVIOR
     */
    public void performClickAction() {
        // A click acts only in copy mode; otherwise it is ignored here.
        if (copyBehavior != null && copyBehavior.isCopyModeEnabled()) {
            performClickAction(copyBehavior.getClickListener(getAdapterPosition(), this, null));
        }
    }

    /**
     * Asks the messaging core to send the message again.
     *
     * @param itemModel the model belonging to the message to resend
     * @return the error or -1 if no error
     */
    public int resendMessage(ItemModel itemModel, MessagingChatMessage.MessageType originatingResource) {
        // The message is identified by the conversation id and message id taken from the model.
        return MessagingManager.getInstance().getCore().resendMessage(itemModel.getConversationId(), itemModel.getMessageId(), originatingResource, false);
    }

    @Override
    public void applyBundle(Bundle notificationData, ItemModel model) {
        super.applyBundle(notificationData, model);

        // A missing extra gives -1 and skips state binding; any other value is taken as an ordinal
        // of MessageState, so it must lie within the enum's range.
        int messageStateInt = notificationData.getInt("EXTRA_MESSAGE_STATE", -1);
        if (messageStateInt > -1) {
            MessagingChatMessage.MessageState messageState =
                    MessagingChatMessage.MessageState.values()[messageStateInt];
            // Indexing the values by messageSource's own ordinal yields messageSource itself.
            bindMessageState(messageState, MessagingChatMessage.MessageType.values()[messageSource.ordinal()], model);
        }
        updateContentDescription();
    }

    /**
     * COPY FEATURES BEHAVIOR
     */
    public void setCopyBehavior(CopyBehavior copyBehavior) {
        // The behavior is captured when links are bound, so one set after bindText reaches link
        // clicks only on the next bind.
        this.copyBehavior = copyBehavior;
    }

    @Override
    public void bindText(String text, boolean checkLinks) {
        setLinkableText(text, checkLinks);
    }

    public void setLinkableText(String text, boolean isLinkable) {
        // Links are clickable - we have to directly handle links in the text
        messageTextView.setAutoLinkMask(0);
        messageTextView.setLinksClickable(isLinkable);
        if (isLinkable) {
            messageTextView.setMovementMethod(new CopyAwareLinkMovementMethod(copyBehavior));

            setTextWithLinks(text);
            applyLinkStyle();
            int focusable = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
            // Only text with clickable spans stays important for accessibility and gets
            // clickable-span support; otherwise the text view is hidden from accessibility
            // services and linksAccessible is cleared.
            if (hasClickableLinks(messageTextView)) {
                ViewCompat.enableAccessibleClickableSpanSupport(messageTextView);
                linksAccessible = true;
            } else {
                focusable = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
                linksAccessible = false;
            }
            messageTextView.setImportantForAccessibility(focusable);
        } else {
            // This path leaves linksAccessible and the accessibility importance from the previous
            // bind unchanged.
            messageTextView.setText(text);
        }

        //Adjust the text size depending on the emoji's number
        if (RuntimeConfig.getBoolean2(BoolRes.enlargeEmojis)) {
            // Example: a count of 1 uses singleEmojiTextSize, 2 uses doubleEmojiTextSize, and any
            // other count, including zero, uses the normal size; the dimension is truncated to
            // whole pixels.
            int emojiCount = CustomViewUtils.countEmojis(text);
            float dimension;
            switch (emojiCount) {
                case 1:
                    dimension = messageTextView.getContext().getResources().getDimension(StyleIds.singleEmojiTextSize);
                    break;
                case 2:
                    dimension = messageTextView.getContext().getResources().getDimension(StyleIds.doubleEmojiTextSize);
                    break;
                default:
                    dimension = messageTextView.getContext().getResources().getDimension(StyleIds.messageTextSize);
            }
            int textSize = (int) (dimension);
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Binds the message state to the UI.
     */
    public void bindMessageState(final MessagingChatMessage.MessageState messageState, final MessagingChatMessage.MessageType originatingResource, final ItemModel itemModel) {
        // Queued and pending states keep the status hidden and show it 2000 ms later; a later bind
        // does not remove that posted show.
        if (messageState == MessagingChatMessage.MessageState.QUEUED || messageState == MessagingChatMessage.MessageState.PENDING) {
            setStatusVisibility(View.GONE);
            statusText.postDelayed(this::showStatusText, 2000);
        } else {
            setStatusVisibility(View.VISIBLE);
        }

        stateText = getStateLabel(messageState);

        // In ICON mode the description text is still set on statusText, though here only the
        // icon's visibility is controlled.
        switch (displayMode) {
            case NONE:
                statusText.setVisibility(View.GONE);
                statusIcon.setVisibility(View.GONE);
                break;
            case TEXT:
                statusText.setText(getStateDescription(messageState));
                break;
            case ICON:
                statusIcon.setImageResource(getStateColor(messageState));
                statusText.setText(getStateDescription(messageState));
                break;
            default:
        }

        // The error icon resends on tap and is announced 50 ms after it is made visible.
        if (messageState == MessagingChatMessage.MessageState.ERROR) {
            errorIcon.setVisibility(View.VISIBLE);
            errorIcon.setOnClickListener(errorView -> showErrorToast(itemModel, originatingResource, errorView));
            errorIcon.postDelayed(this::announceError, 50);
        } else {
            errorIcon.setVisibility(View.GONE);
        }

        updateContentDescription();
    }

    /** Applies the bubble's theme; a row that is no bubble applies none. */
    public void applyMessageStyles() {
        applyTheme();
    }

    /**
     * Applies this bubble's colors after the inherited style update.
     */
    @Override
    public void updateStyle() {
        super.updateStyle();
        applyMessageStyles();
    }

    /**
     * allModes returns a new array in declaration order on every call, so a caller may change it
     * without affecting others.
     */
    public enum DisplayMode {
        ICON, TEXT, NONE;

        public static DisplayMode[] allModes() {
            return new DisplayMode[]{ICON, TEXT, NONE};
        }
    }
}
