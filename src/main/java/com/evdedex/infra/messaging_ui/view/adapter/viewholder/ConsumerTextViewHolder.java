/*
 * Shows a consumer's text message in a bubble styled with the consumer text and bubble colours,
 * and uses the displayed text as its copy text.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.model.ItemModel;
import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;
import com.evdedex.infra.ui.view.resources.ViewColors;

/**
 *  A viewholder that handles consumer text message types.
 */
public class ConsumerTextViewHolder extends BaseViewHolder {

    public ConsumerTextViewHolder(View itemView) {
        super(itemView);
        applyStyles();
    }

    @Override
    public void buildCopyText() {
        setCopyText(textView.getText().toString());
    }

    public void applyStyles() {
        ViewColors.setTextColor(textView, ColorIds.consumer_text_color);
        ViewColors.setGradientColor(textView, ColorIds.consumer_bubble_background);
    }

    @Override
    public void bindFromBundle(Bundle itemBundle, final ItemModel modelData) {
        super.bindFromBundle(itemBundle, modelData);
        String msgText = itemBundle.getString("EXTRA_MESSAGE_TEXT", null);
        // An empty or missing text leaves the text view unchanged, yet the copy text is still
        // rebuilt from whatever the view currently shows.
        if (!TextUtils.isEmpty(msgText)) {
            setMessageText(msgText);
        }
        buildCopyText();
    }
}
