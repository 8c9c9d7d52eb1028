/*
 * Text message holder that turns markdown-style links into colored clickable spans, and otherwise
 * falls back to the base text rendering. HTML-tagged text additionally gets a copy-aware link
 * movement method. The accessibility description is simply the text currently shown.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.messaging_ui.utils.markdownlink.MarkdownLinks;
import com.evdedex.infra.messaging_ui.view.adapter.CopyAwareLinkMovementMethod;
import com.evdedex.infra.ui.view.adapter.viewholder.TextMessageViewHolder;
import com.evdedex.infra.ui.view.resources.ViewColors;
import com.evdedex.infra.ui.view.utils.CustomViewUtils;
import com.evdedex.infra.utils.MarkdownUtils;

public class MarkdownTextViewHolder extends TextMessageViewHolder {

    public MarkdownTextViewHolder(View itemView) {
        super(itemView);
        // Text color is set once at construction and is not reapplied on later binds.
        applyTextStyle();
    }

    @Override
    public void setMessageText(String txt) {
        if (MarkdownUtils.containsMarkdownLink(txt)) {
            // Parses the links from the raw text and builds spans colored with the markdown link
            // color resource.
            SpannableStringBuilder spannedText = MarkdownLinks.INSTANCE
                    .buildSpannedText(txt, MarkdownLinks.INSTANCE.parseLinks(txt), ContextCompat.getColor(getContext(), ColorIds.markdownLinkColor));

            messageTextView.setText(spannedText);
            // This path uses the plain platform movement method, so the copy-aware handling used
            // for HTML text is not installed.
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // Lets accessibility services reach the clickable spans just set.
            ViewCompat.enableAccessibleClickableSpanSupport(messageTextView);
        } else {
            super.setMessageText(txt);
            // in case of A HTML link text - set ability to copy the text!
            if (CustomViewUtils.containsHtmlTag(txt)) {
                // A null copy behavior is passed, so the movement method gets no copy behavior
                // object from this holder.
                messageTextView.setMovementMethod(new CopyAwareLinkMovementMethod(null));
            }
        }
    }

    @Override
    public void updateContentDescription() {
        // Reads the rendered text, so markdown link syntax is described as the visible link text.
        String txt = messageTextView.getText().toString();
        setItemContentDescription(txt);
    }

    public void applyTextStyle() {
        ViewColors.setTextColor(messageTextView, ColorIds.markdownTextColor);
    }
}
