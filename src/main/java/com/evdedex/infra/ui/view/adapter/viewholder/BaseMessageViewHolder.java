package com.evdedex.infra.ui.view.adapter.viewholder;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.evdedex.infra.messaging_ui.IdRes;

/** A message row with a label under the text (who sent it, and when: timeLabel). */
public class BaseMessageViewHolder extends BaseViewHolder {
    public TextView labelView;
    public String timeLabel = "";

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        // Uses the same id as BubbleViewHolder's timestamp; it is null when the row layout has no
        // such view.
        labelView = itemView.findViewById(IdRes.message_timestamp);
    }

    public boolean hasClickableSpans(TextView view) {
        CharSequence text = view.getText();
        // Plain text with no spans gives false, even when it contains a web address.
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length > 0;
    }
}
