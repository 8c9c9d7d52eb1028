/*
 * Agent row that can show an animated typing indicator instead of a message. The constructor hides
 * the indicator, bubble and avatar; showTyping starts the animation, and binding text or recycling
 * hides and stops it.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evdedex.infra.messaging_ui.IdRes;

public class AmsAgentTypingViewHolder extends AgentMessageViewHolder {

    private ImageView typingIndicator;

    public AmsAgentTypingViewHolder(View itemView) {
        super(itemView);
        typingIndicator = itemView.findViewById(IdRes.agent_typing_indicator);

        // Everything starts hidden until showTyping or a text binding changes it.
        typingIndicator.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        avatarContainer.setVisibility(View.GONE);
    }

    @Override
    public void bindText(String messageText, boolean convertRichTextToLinkifyObject) {
        super.bindText(messageText, convertRichTextToLinkifyObject);
        // The indicator's drawable must be an AnimationDrawable. Stopping it here keeps a reused
        // row from animating under real text.
        typingIndicator.setVisibility(View.GONE);
        ((AnimationDrawable) typingIndicator.getDrawable()).stop();
    }

    public void showTyping() {
        // The avatar stays hidden while typing; only the animated indicator shows.
        avatarContainer.setVisibility(View.GONE);
        typingIndicator.setVisibility(View.VISIBLE);        //show and run animation
        ((AnimationDrawable) typingIndicator.getDrawable()).start();
    }

    @Override
    public void recycle() {
        super.recycle();
        typingIndicator.setVisibility(View.GONE);
        ((AnimationDrawable) typingIndicator.getDrawable()).stop();
    }
}
