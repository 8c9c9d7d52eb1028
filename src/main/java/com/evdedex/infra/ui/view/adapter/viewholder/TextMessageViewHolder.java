/*
 * Text message bubble row; all binding, click and description behaviour comes from
 * BubbleViewHolder.
 */
package com.evdedex.infra.ui.view.adapter.viewholder;

import android.view.View;

/** A text message bubble. */
public class TextMessageViewHolder extends BubbleViewHolder {
    public TextMessageViewHolder(View itemView) {
        super(itemView);
    }
}
