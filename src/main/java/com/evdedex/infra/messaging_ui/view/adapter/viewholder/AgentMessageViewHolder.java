/*
 * Renders one chat message bubble sent by the agent, with its avatar, its text, optional clickable
 * links, copy actions, emoji sizing and accessibility descriptions. The constructor shows a
 * placeholder avatar and routes taps and long presses on the text to the copy behavior.
 * applyBundle swaps in a remote avatar when the bind bundle carries a URL. bindText sets the text,
 * decides whether links are clickable and records that in linksAccessible, which
 * updateContentDescription later reads to build the spoken text. Set copyBehavior before bindText
 * runs with links, because the link movement method is handed that object at bind time.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.evdedex.infra.configuration.RuntimeConfig;
import com.evdedex.infra.messaging_ui.BoolRes;
import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.messaging_ui.DrawableIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.StringIds;
import com.evdedex.infra.messaging_ui.StyleIds;
import com.evdedex.infra.messaging_ui.view.adapter.CopyAwareLinkMovementMethod;
import com.evdedex.infra.messaging_ui.view.adapter.copybehavior.CopyBehavior;
import com.evdedex.infra.model.ItemModel;
import com.evdedex.infra.ui.view.adapter.viewholder.BubbleViewHolder;
import com.evdedex.infra.ui.view.resources.ViewColors;
import com.evdedex.infra.ui.view.utils.CustomViewUtils;
import com.evdedex.infra.ui.view.utils.picasso.AvatarTransformation;
import com.evdedex.infra.utils.ImageLoader;

/**
 * Extends the base bubble holder, which supplies messageTextView, timestampTextView, timestampText
 * and the click and long-click plumbing used here.
 */
public class AgentMessageViewHolder extends BubbleViewHolder {

    /**
     * When null, taps and long presses on the message do nothing. When set, it is also the object
     * handed to the link movement method during bindText.
     */
    public CopyBehavior copyBehavior;
    /**
     * Used only in the item content description. A null or empty name leaves that slot blank.
     */
    public String agentName;
    public ImageView avatarImage;
    /**
     * Written only by bindText when it is called with checkLinks true. A call with checkLinks
     * false leaves the previous value in place.
     */
    public boolean linksAccessible;

    public AgentMessageViewHolder(View itemView) {
        super(itemView);

        avatarImage = itemView.findViewById(IdRes.agentAvatarImage);
        // The placeholder stays visible until applyBundle or loadAvatar supplies a URL.
        avatarImage.setImageResource(DrawableIds.agentAvatarPlaceholder);

        // Runs after the base constructor, so messageTextView has already been looked up by the
        // time the guard checks it.
        setupClickListeners();
    }

    /**
     * attach click listeners
     */
    public void setupClickListeners() {
        // Without a message text view there is nothing to attach the copy listeners to.
        if (messageTextView == null) {
            return;
        }
        // A tap copies only if the behavior allows copying. A long press first runs the base
        // long-click handling and then returns whether the copy action consumed it.
        setOnMessageClickListener((View v) -> onCopyClick(v));
        setOnMessageLongClickListener((View v) -> onCopyLongClick(v));
    }

    @Override
    public void applyBundle(Bundle bindBundle, ItemModel itemModel) {
        super.applyBundle(bindBundle, itemModel);
        // A missing key returns null and leaves the current avatar untouched. An empty string
        // still reaches applyAvatar, which shows the tinted placeholder.
        String avatarUrl = bindBundle.getString("EXTRA_AGENT_AVATAR", null);
        if (avatarUrl != null) {
            loadAvatar(avatarUrl);
        }
    }

    /**
     * Click on the message - wide listener
     */
    private void onCopyClick(View view) {
        copyContent();
    }

    /**
     * Long Click on the message - wide listener
     */
    private boolean onCopyLongClick(View view) {
       handleLongClick();
       // The returned value becomes the long-click result, so false (for example, when no
       // copyBehavior is set) lets the press fall through.
       return startCopy();
    }



    @Override
    public void updateContentDescription() {
        Context context = getContext();
        if (context != null) {
            // The prefix is spoken before the agent name, as in "<agentSays> <name>: <text>,
            // <linksHint>, <status> <timestamp>".
            String who_says = context.getResources().getString(StringIds.agentSays);
            String status = getAgentStatus();
            String seenComplexText = "";
            String linksInstruction = "";
            if (linksAccessible) {
                // When links are not accessible, the hint stays empty and the item description
                // contains an empty segment between the commas.
                seenComplexText = context.getResources().getString(StringIds.linksHint);
                linksInstruction = seenComplexText + ", " + status + " " + timestampText;
                // The text view gets its own description only here, because bindText marks it
                // important for accessibility only when it has clickable links.
                messageTextView.setContentDescription(getMessageContentDescription() + ", " + linksInstruction);
            }
            // Uses the text currently shown, so this must run after bindText to describe the
            // current message.
            String itemText = who_says + " " + (!TextUtils.isEmpty(agentName) ? agentName : "") + ": " + messageTextView.getText().toString();
            String content = itemText + ", " + seenComplexText + ", " +
                    status + (" " + timestampText);

            // The whole row is described as one item; the text view's own description above covers
            // link navigation separately.
            setItemContentDescription(content);
        }
    }

    /**
     * Colors the bubble stroke, background, text, links and timestamp. Stroke width comes from a
     * dimension resource rather than a color.
     */
    public void applyTheme() {
        ViewColors.setGradientStroke(messageTextView, ColorIds.agentBubbleStrokeColor, StyleIds.agentBubbleStrokeWidth);
        ViewColors.setBackgroundColor(messageTextView, ColorIds.agentBubbleBackgroundColor);

        ViewColors.setTextColor(messageTextView, ColorIds.agentBubbleTextColor);
        ViewColors.setTextColor(timestampTextView, ColorIds.agentTimestampColor);

        ViewColors.setLinkTextColor(messageTextView, ColorIds.agentLinkColor);
    }

    public String getAgentStatus() {
        Context context = getContext();

        if (context == null) {
            return "";
        }
        String result = "";
        // Only unread messages get a status phrase; read messages contribute an empty string to
        // the description.
        if (!isMessageRead()) {
            result = context.getResources().getString(StringIds.messageStatus);
        }
        return result;
    }

    public boolean startCopy() {
        if (copyBehavior == null) {
            return false;
        }
        // The long-click path does not consult isCopyEnabled. It builds the action and returns
        // whatever the base class reports for it.
        return performLongClickAction(copyBehavior.createLongClickAction(getMessage(), this, null));
    }

    // copy text based on copyBehavior
    public void copyContent() {
        if (copyBehavior == null) {
            return;
        }

        // Only the tap path checks isCopyEnabled before building and running the copy action.
        if (copyBehavior.isCopyEnabled()) {
            // start copy
            performClickAction(copyBehavior.createCopyAction(getMessage(), this, null));
        }
    }

    public void loadAvatar(String avatarUrl) {
        applyAvatar(avatarUrl);
    }

    public void showDefaultAvatar() {
        avatarImage.setImageResource(DrawableIds.defaultAgentAvatar);
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setCopyBehavior(CopyBehavior copyBehavior) {
        this.copyBehavior = copyBehavior;
    }

    public final void applyAvatar(String avatarUrl) {
        // An empty or null URL shows the placeholder tinted with MULTIPLY blending against the
        // avatar tint color.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarImage.setImageResource(DrawableIds.agentAvatarPlaceholder);
            avatarImage.setColorFilter(ContextCompat.getColor(itemView.getContext(), ColorIds.avatarTintColor), PorterDuff.Mode.MULTIPLY);
        } else {
            // Clears any tint left from an earlier bind of this reused view before showing a real
            // image.
            avatarImage.setColorFilter(null);
            // The loader is told not to draw its own placeholder, so the placeholder is set by
            // hand here. Without it, a recycled row would keep showing the previous avatar while
            // the new one loads.
            avatarImage.setImageResource(DrawableIds.agentAvatarPlaceholder);
            ImageLoader.with(avatarImage.getContext()).load(avatarUrl).noPlaceholder()
                    .transform(new AvatarTransformation()).into(avatarImage);
        }
    }

    /**
     * Bind an AgentMessageViewHolder
     *
     * @param content - message
     */
    public void bindText(String content, boolean checkLinks) {
        // Turns off the TextView's built-in autolinking, so links come only from linkifyText on
        // the checked path.
        messageTextView.setAutoLinkMask(0);
        messageTextView.setLinksClickable(checkLinks);
        if (checkLinks) {
            // The movement method is installed before the text is set and linkified, so the spans
            // it produces are clickable immediately.
            messageTextView.setMovementMethod(new CopyAwareLinkMovementMethod(copyBehavior));
            setMessageText(content);
            linkifyText();

            // The text view defaults to not being important for accessibility and is raised to YES
            // only when clickable spans were actually produced.
            int accessibilityMode = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
            if (hasClickableLinks(messageTextView)) {
                ViewCompat.enableAccessibleClickableSpanSupport(messageTextView);
                linksAccessible = true;
                accessibilityMode = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
            } else {
                linksAccessible = false;
            }
            messageTextView.setImportantForAccessibility(accessibilityMode);
        } else {
            setMessageText(content);
        }

        // When the flag is off, the text size is not touched and keeps whatever value it had
        // before.
        boolean onlyEmoji = RuntimeConfig.getBoolean2(BoolRes.enlargeEmojis);
        if (onlyEmoji) {
            int numInRow = CustomViewUtils.countEmojis(content);
            float textSize;
            // The count picks the size, for example 1 emoji uses the single-emoji size, 2 use the
            // double size, and 0 or 3 and more use the normal message size.
            switch (numInRow) {
                case 1:
                    textSize = messageTextView.getContext().getResources().getDimension(StyleIds.singleEmojiTextSize);
                    break;
                case 2:
                    textSize = messageTextView.getContext().getResources().getDimension(StyleIds.doubleEmojiTextSize);
                    break;
                default:
                   textSize = messageTextView.getContext().getResources().getDimension(StyleIds.messageTextSize);
            }
            // The dimension is already in pixels, so it is applied as px; the int cast drops the
            // fraction, for example 42.7 becomes 42.
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
        }
    }

    @Override
    public void updateStyle() {
        super.updateStyle();
        // Runs after the base style update so the agent colors are applied last and win.
        applyTheme();
    }
}
