/*
 * Renders a cobrowse or call invitation row. bindCobrowse picks icons, status text and tints from
 * the invitation's state (pending or accepted) and from whether it is a video call, then wires the
 * join and decline buttons. Join sends a webview broadcast with join=true and, one second later,
 * redraws the row in its joined look through bindCobrowseState. Decline looks up the latest
 * invitation for the dialog and broadcasts endCall or declineCall. setAgentName, loadAvatar and
 * bindFromBundle supply the agent name and avatar, and buildCopyText combines them with the status
 * text.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.evdedex.infra.configuration.RuntimeConfig;
import com.evdedex.infra.messaging_ui.BoolRes;
import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.messaging_ui.DrawableIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.IntegerRes;
import com.evdedex.infra.messaging_ui.StringIds;
import com.evdedex.infra.model.ItemModel;
import com.evdedex.infra.ui.view.utils.picasso.AvatarTransformation;
import com.evdedex.infra.utils.BroadcastHelper;
import com.evdedex.infra.utils.ImageLoader;
import com.evdedex.messaging.background.CobrowseManager;
import com.evdedex.messaging.model.CobrowseInvitation;

/**
 *  A viewholder that handles cobrowse and screenshare rows.
 */
public class CobrowseViewHolder extends AgentMessageViewHolder {
    public ImageView iconView;
    public TextView statusText;
    public ImageView joinButton;
    public ImageView declineButton;
    /**
     * Set only by setAgentName. buildCopyText uses an empty string when it is null or empty.
     */
    public String agentName2;
    public ImageView avatarView;


    /**
     * The three stacked cards get their background colours again on every bindCobrowse call.
     */
    public CardView topCard;
    public CardView middleCard;
    public CardView bottomCard;

    public CobrowseViewHolder(View itemView) {
        super(itemView);
        this.avatarView = (ImageView) itemView.findViewById(IdRes.cobrowse_avatar);
        // The placeholder is set at creation, so the row shows an avatar before loadAvatar runs.
        this.avatarView.setImageResource(DrawableIds.agent_avatar_placeholder);
        this.joinButton = itemView.findViewById(IdRes.cobrowse_join_button);
        this.declineButton = itemView.findViewById(IdRes.cobrowse_decline_button);
        this.middleCard = itemView.findViewById(IdRes.cobrowse_middle_card);
        this.topCard = itemView.findViewById(IdRes.cobrowse_top_card);
        this.statusText = (TextView) itemView.findViewById(IdRes.cobrowse_status_text);
        this.iconView = (ImageView) itemView.findViewById(IdRes.cobrowse_icon);
        this.bottomCard = itemView.findViewById(IdRes.cobrowse_bottom_card);
        // This runs after every view lookup, so an override of applyTheme can rely on every field
        // being found.
        applyTheme();
    }

    /**
     * Loads the agent avatar, or a tinted placeholder when no URL is given.
     * @param imageURL
     */
    private void loadAvatar2(String imageURL) {

        // Null and empty URLs both take the placeholder path, which is tinted with a multiply
        // filter.
        if (TextUtils.isEmpty(imageURL)) // empty so load dummy.
        {
            avatarView.setImageResource(DrawableIds.agent_avatar_placeholder);
            avatarView.setColorFilter(ContextCompat.getColor(itemView.getContext(), ColorIds.avatar_placeholder_tint), PorterDuff.Mode.MULTIPLY);
        } else {
            // Clearing the filter matters for a reused holder, because a tint left from an earlier
            // empty-URL bind would otherwise darken the loaded photo.
            avatarView.setColorFilter(null);
            // The loader is told noPlaceholder, so this placeholder stays visible until the loaded
            // image replaces it.
            avatarView.setImageResource(DrawableIds.agent_avatar_placeholder);
            ImageLoader.with(avatarView.getContext())
                    .load(imageURL)
                    .noPlaceholder()
                    .transform(new AvatarTransformation())
                    .into(avatarView);
        }
    }


    /**
     * Redraws the row in its joined state: the join icon and tint, the alternate decline icon when
     * the variant integer is non-zero, and the joined status text for video or voice. With a
     * variant of zero, the decline icon is left as bindCobrowse set it.
     */
    private void bindCobrowseState(CobrowseInvitation agentInvitation) {
        joinButton.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.cobrowse_join_icon));

        // When the keep-colour flag from RuntimeConfig is set, the tint is skipped and the
        // drawable's own colours show.
        if (!RuntimeConfig.getBoolean2(BoolRes.cobrowse_join_keep_color)) {
            joinButton.setColorFilter(ContextCompat.getColor(itemView.getContext(), ColorIds.cobrowse_join_tint));
        }

        if (itemView.getResources().getInteger(IntegerRes.cobrowse_decline_icon_variant) != 0) {
            declineButton.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.cobrowse_decline_alt_icon));
            if (!RuntimeConfig.getBoolean2(BoolRes.cobrowse_decline_keep_color)) {
                declineButton.setColorFilter(ContextCompat.getColor(itemView.getContext(), ColorIds.cobrowse_decline_tint));
            }
        }

        if (agentInvitation.isVideoCall()) {
            setStatusText(getContext().getResources().getString(StringIds.cobrowse_video_joined));

        } else {
            setStatusText(getContext().getResources().getString(StringIds.cobrowse_voice_joined));
        }
    }

    /**
     * Schedules the joined redraw on the join button's message queue, then sends url, dialogId and
     * join=true under BROADCAST_COBROWSE_WEBVIEW.
     */
    private void onJoinClicked(final CobrowseInvitation invitation, View view) {

        // after one second bind again the cobrowse state.
        joinButton.postDelayed(() -> bindCobrowseState(invitation), 1000L);

        Bundle arguments = new Bundle();
        arguments.putString("url", invitation.url);
        arguments.putString("dialogId", invitation.dialogId);
        arguments.putBoolean("join", true);
        BroadcastHelper.sendBroadcast("BROADCAST_COBROWSE_WEBVIEW", arguments);
    }

    /**
     * Static, so it reads no holder state. It fetches the invitation again from CobrowseManager by
     * brand and dialog, so the action reflects the current state rather than the state captured at
     * bind time. If the manager has no invitation for the dialog, nothing is sent.
     */
    public static void onDeclineClicked(String brandId, CobrowseInvitation invitation, View view) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("join", false);
        // get latest invitation for this dialog
        final CobrowseInvitation invitationById = CobrowseManager.instance.getInvitation(brandId, invitation.dialogId);
        if (invitationById != null) {
            arguments.putString("url", invitationById.url);

            // An active invitation is ended, and any other state is declined.
            if (invitationById.isActive()) {
                arguments.putString("action", "endCall");
            } else {
                arguments.putString("action", "declineCall");
            }

            arguments.putString("dialogId", invitationById.dialogId);

            BroadcastHelper.sendBroadcast("BROADCAST_COBROWSE_WEBVIEW", arguments);
        }
    }


    /**
     * Builds copy text as '<agent label> <name>: <status>, <agent status> <timestamp>'. With no
     * agent name the name slot is empty, which gives '<agent label> : <status>, ...'.
     */
    @Override
    public void buildCopyText() {

        String copyTemplate = itemView.getContext().getString(StringIds.agent_message_label);
        String agent = getAgentStatus();
        String agentText = TextUtils.isEmpty(agentName2) ? "" : agentName2;
        setCopyText(copyTemplate + " " + agentText +
                ": " + statusText.getText() + ", " + agent + " " + timestampText);
    }


    @Override
    public void loadAvatar(String imageURL) {
        // The placeholder and tint logic lives in loadAvatar2.
        loadAvatar2(imageURL);
    }


    @Override
    public void setAgentName(String agentName) {
        // Only stores the name. The copy text picks it up the next time buildCopyText runs.
        this.agentName2 = agentName;
    }

    /**
     * Converts density-independent pixels with the system display metrics and rounds to the
     * nearest pixel. For example, 200dp gives 400px at density 2.0 and 300px at density 1.5.
     */
    public final int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * Avatar and copy text are updated here only when the bundle carries an avatar URL. Without
     * one, both are left as they were.
     */
    @Override
    public void bindFromBundle(Bundle itemBundle, ItemModel modelData) {
        super.bindFromBundle(itemBundle, modelData);

        String avatarUrl = itemBundle.getString("EXTRA_AGENT_AVATAR", null);
        if (avatarUrl != null) {
            loadAvatar(avatarUrl);
            buildCopyText();

        }
    }

    public final void setStatusText(String text) {
        statusText.setText(text);
    }

    /**
     * Rebinds every visual part of the row, so it can run again on a reused holder. States other
     * than pending or accepted skip the icon and status-text block and keep what an earlier bind
     * set. Card colours, the type icon, tints and click listeners are applied in every state.
     */
    public void bindCobrowse(final CobrowseInvitation invitation, String brandId) {

        topCard.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), ColorIds.cobrowse_top_background));
        middleCard.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), ColorIds.cobrowse_middle_background));
        bottomCard.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), ColorIds.cobrowse_bottom_background));

        statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorIds.cobrowse_status_text));

        // --- for accept Dialog only ---
        if (invitation.isPending()) {

            // A pending invitation shows the accept and decline icons with the invite text.
            declineButton.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.cobrowse_decline_icon));
            joinButton.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.cobrowse_accept_icon));

            if (invitation.isVideoCall()) {
                setStatusText(getContext().getResources().getString(StringIds.cobrowse_video_invite));
            } else {
                setStatusText(getContext().getResources().getString(StringIds.cobrowse_voice_invite));
            }
        } else if (invitation.isAccepted()) {

            if (invitation.isVideoCall()) {
                setStatusText(getContext().getResources().getString(StringIds.cobrowse_video_joined));
            } else {
                setStatusText(getContext().getResources().getString(StringIds.cobrowse_voice_joined));
            }

            joinButton.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.cobrowse_join_icon));
            // A variant of zero keeps the standard decline icon and any other value uses the
            // alternate one, the same rule bindCobrowseState applies.
            if (itemView.getResources().getInteger(IntegerRes.cobrowse_decline_icon_variant) == 0) {
                declineButton.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.cobrowse_decline_icon));
            } else {
                declineButton.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.cobrowse_decline_alt_icon));
            }

        }

        // The type icon depends only on video versus voice, not on the invitation state.
        if (invitation.isVideoCall()) {
            iconView.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.cobrowse_video_icon));
        } else {
            iconView.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.cobrowse_voice_icon));
        }

        // Each of the three tints has its own keep-colour flag.
        if (!RuntimeConfig.getBoolean2(BoolRes.cobrowse_icon_keep_color)) {
            iconView.setColorFilter(ContextCompat.getColor(itemView.getContext(), ColorIds.cobrowse_icon_tint));
        }

        if (!RuntimeConfig.getBoolean2(BoolRes.cobrowse_join_keep_color)) {
            joinButton.setColorFilter(ContextCompat.getColor(itemView.getContext(), ColorIds.cobrowse_join_tint));
        }

        if (!RuntimeConfig.getBoolean2(BoolRes.cobrowse_decline_keep_color)) {
            declineButton.setColorFilter(ContextCompat.getColor(itemView.getContext(), ColorIds.cobrowse_decline_tint));
        }


        // The listeners are replaced on each bind and capture this invitation and brandId, so a
        // click acts on the most recently bound invitation.
        joinButton.setOnClickListener(v -> onJoinClicked(invitation, v));
        declineButton.setOnClickListener(v -> onDeclineClicked(brandId, invitation, v));
    }

    /**
     * Hides the row by setting its height to 0, or shows it at a fixed 200dp. itemView must
     * already have layout params.
     */
    public void setVisibleHeight(boolean visible) {

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

        if (!visible) {
            layoutParams.height = 0;
        } else {
            // get dp from metrics
            layoutParams.height = dpToPx(200.0F);
        }
        // Setting the params back is what requests a new layout; changing the height field alone
        // does not.
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void updateStyle() {
        // The theme is applied again after the base class restyles.
        super.updateStyle();

        applyTheme();
    }


    /**
     * Empty hook, called from the constructor and from updateStyle.
     */
    @Override
    public void applyTheme() {
    }


}
