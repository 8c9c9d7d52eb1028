/*
 * Shows a text message bubble with an avatar icon and set stroke, background, text and link
 * colours. bindText makes links clickable only for markdown messages and routes those clicks
 * through a movement method built with the CopyBehavior given at construction.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.messaging_ui.DrawableIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.StringIds;
import com.evdedex.infra.messaging_ui.StyleIds;
import com.evdedex.infra.messaging_ui.view.adapter.CopyAwareLinkMovementMethod;
import com.evdedex.infra.messaging_ui.view.adapter.copybehavior.CopyBehavior;
import com.evdedex.infra.ui.view.adapter.viewholder.BaseMessageViewHolder;
import com.evdedex.infra.ui.view.resources.ViewColors;

/**
 *  Handles a single text message view
 */
public class TextMessageViewHolder extends BaseMessageViewHolder {
    public ImageView avatarView;

    /**
     * Passed to each CopyAwareLinkMovementMethod that bindText creates.
     */
    public CopyBehavior copyBehavior;

    public TextMessageViewHolder(View itemView, CopyBehavior copyBehavior) {
        super(itemView);

        this.copyBehavior = copyBehavior;
        this.avatarView = itemView.findViewById(IdRes.message_avatar);
        applyStyles();
    }

    /**
     * Copy text reads '<message label>: <text>, <time label> <timeLabel>'. It is skipped when
     * there is no context.
     */
    @Override
    public void buildCopyText() {
        Context context = getContext();
        if (context != null) {
            String copyTemplate = context.getResources().getString(StringIds.agent_message_label);
            String copyAgentSpan = context.getResources().getString(StringIds.message_time_label);
            setCopyText(copyTemplate + ": " + textView.getText().toString() + ", " + copyAgentSpan + " " + timeLabel);
        }
    }

    public void applyStyles() {
        ViewColors.setGradientStroke(textView, ColorIds.text_bubble_stroke, StyleIds.text_bubble_stroke_width);
        ViewColors.setGradientColor(textView, ColorIds.text_bubble_background);
        ViewColors.setTextColor(textView, ColorIds.text_bubble_text);
        ViewColors.setTextColor(labelView, ColorIds.text_bubble_label);
        ViewColors.setLinkTextColor(textView, ColorIds.text_bubble_link);
        avatarView.setImageResource(DrawableIds.message_avatar_icon);
    }

    public void bindText(String textMessage, boolean messageContainsMarkdown) {

        // Links are clickable only for markdown messages; for plain messages they stay
        // non-clickable.
        textView.setLinksClickable(messageContainsMarkdown);

        if (messageContainsMarkdown) // In case this *IS* markdown, then explicitly allow clicking links
        {
            // A new movement method is set on every markdown bind.
            textView.setMovementMethod(new CopyAwareLinkMovementMethod(copyBehavior));

            setMessageText(textMessage);

            // Accessible clickable-span support is turned on only when the text actually holds
            // clickable spans.
            if (hasClickableSpans(textView)) {
                ViewCompat.enableAccessibleClickableSpanSupport(textView);
            }
        } else
        {
            setMessageText(textMessage);
        }
    }
}
