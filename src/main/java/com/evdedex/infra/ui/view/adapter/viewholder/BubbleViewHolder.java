package com.evdedex.infra.ui.view.adapter.viewholder;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.evdedex.infra.configuration.RuntimeConfig;
import com.evdedex.infra.messaging_ui.BoolRes;
import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.model.ItemModel;
import com.evdedex.infra.ui.view.resources.ViewColors;

/**
 * A message bubble: the text, its time, the avatar beside it, and the row's click and content
 * description handling.
 */
public class BubbleViewHolder extends BaseViewHolder {
    public TextView messageTextView;
    public TextView timestampTextView;
    public String timestampText = "";
    public View messageView;
    public View avatarContainer;
    private ItemModel itemModel;
    private boolean messageRead;

    public BubbleViewHolder(View itemView) {
        super(itemView);
        // The same view as textView, under the bubble's own name.
        messageTextView = textView;
        timestampTextView = itemView.findViewById(IdRes.message_timestamp);
        // Found by the same id as the text view, so it is that same view.
        messageView = itemView.findViewById(IdRes.message_text);
        avatarContainer = itemView.findViewById(IdRes.avatar_container);
    }

    public void setOnMessageClickListener(View.OnClickListener listener) {
        messageTextView.setOnClickListener(listener);
    }

    public void setOnMessageLongClickListener(View.OnLongClickListener listener) {
        messageTextView.setOnLongClickListener(listener);
    }

    /** Binds the bubble to its message: text (EXTRA_MESSAGE_TEXT), time (EXTRA_MESSAGE_TIME) and read state (EXTRA_MESSAGE_READ). */
    public void applyBundle(Bundle bindBundle, ItemModel itemModel) {
        this.itemModel = itemModel;
        // The text is rebound only when the bundle carries it, so a partial bundle keeps the text
        // already shown.
        String text = bindBundle.getString("EXTRA_MESSAGE_TEXT", null);
        if (text != null) {
            bindText(text, true);
        }
        // The time changes only when the bundle carries it; zero or less clears it. A bundle with
        // only EXTRA_MESSAGE_READ leaves both text and time as they were.
        if (bindBundle.containsKey("EXTRA_MESSAGE_TIME")) {
            long time = bindBundle.getLong("EXTRA_MESSAGE_TIME");
            // Formatted in the device's 12- or 24-hour setting.
            timestampText = time > 0 ? DateFormat.getTimeFormat(getContext()).format(time) : "";
            timestampTextView.setText(timestampText);
        }
        // A missing read flag keeps the current value.
        messageRead = bindBundle.getBoolean("EXTRA_MESSAGE_READ", messageRead);
        // Rebuilt after every bind, because both the text and the time go into it.
        updateContentDescription();
    }

    public void bindText(String text, boolean checkLinks) {
        // Only sets the text; checkLinks has no effect at this level.
        setMessageText(text);
    }

    /** A long press puts the row in focus for the copy action that follows. */
    public void handleLongClick() {
        itemView.requestFocus();
    }

    public boolean performLongClickAction(View.OnLongClickListener action) {
        return action != null && action.onLongClick(itemView);
    }

    public void performClickAction(View.OnClickListener action) {
        if (action != null) {
            action.onClick(itemView);
        }
    }

    /** The bubble's text. */
    public String getMessage() {
        // Falls back to the shown text only before a bind or after recycle.
        return itemModel != null ? itemModel.getText() : messageTextView.getText().toString();
    }

    public boolean isMessageRead() {
        return messageRead;
    }

    /** The bound message's id; null before a bind. */
    public String getMessageId() {
        return itemModel != null ? itemModel.getMessageId() : null;
    }

    public void updateContentDescription() {
        // Example: text "Hi" and time "10:05" give "Hi, 10:05". With no time the description ends
        // in ", ".
        setItemContentDescription(getMessageContentDescription() + ", " + timestampText);
    }

    public String getMessageContentDescription() {
        return messageTextView.getText().toString();
    }

    public void setItemContentDescription(String description) {
        itemView.setContentDescription(description);
    }

    /** Turns the web addresses, e-mail addresses and phone numbers in the text into links. */
    public void linkifyText() {
        // Turns the matches into URLSpans, which are ClickableSpans, so hasClickableLinks becomes
        // true once a link is found.
        Linkify.addLinks(messageTextView, Linkify.ALL);
    }

    /** Shows the text with its web addresses, e-mail addresses and phone numbers as links. */
    public void setTextWithLinks(String text) {
        messageTextView.setText(text);
        linkifyText();
    }

    /** Colours the links in the bubble's text. */
    public void applyLinkStyle() {
        ViewColors.setLinkTextColor(messageTextView, ColorIds.message_link_color);
    }

    /** The message's send status is hidden when the configuration says not to show it. */
    public boolean isStatusHidden() {
        // Hidden unless show_message_status is true.
        return !RuntimeConfig.getBoolean2(BoolRes.show_message_status);
    }

    public boolean hasClickableLinks(TextView view) {
        CharSequence text = view.getText();
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length > 0;
    }

    /** Applies the bubble's look; subclasses add their theme. */
    public void updateStyle() {
    }

    @Override
    public void recycle() {
        // Cleared so that a reused row does not report the previous message's id, text or read
        // state.
        itemModel = null;
        messageRead = false;
        timestampText = "";
    }
}
