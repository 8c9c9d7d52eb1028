/*
 * Shows a plain text row in the simple text colour and copies the displayed text as it is.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.view.View;

import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;
import com.evdedex.infra.ui.view.resources.ViewColors;

/**
 * Displays a plain text row.
 */
public class SimpleTextViewHolder extends BaseViewHolder {
    public SimpleTextViewHolder(View itemView) {
        super(itemView);
        applyStyles();
    }

    @Override
    public void buildCopyText() {
        setCopyText(textView.getText().toString());
    }

    public void applyStyles() {
        ViewColors.setTextColor(textView, ColorIds.simple_text_color);
    }
}
