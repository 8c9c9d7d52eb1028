/*
 * Renders an agent's form invitation: a title, a status line with icons, and a submit button that
 * sends the form. bindText hands the message JSON to parseFormData, which stores formId,
 * invitationId and title and then calls refreshState to look up the stored PciForm and apply its
 * status. updateState maps a FormStatus name through stateMap to a label and icon, showing the
 * ready layout with the submit button for READY and a closed layout otherwise. Message states
 * coming from bindFromBundle or onMessageStateChanged are translated to a FormStatus by
 * convertStateAndShow. submitForm validates through the core's form validator, then either sends
 * the submission or marks the invitation aborted.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;

import com.evdedex.api.response.types.MessageEventType;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.messaging_ui.DrawableIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.StringIds;
import com.evdedex.infra.messaging_ui.StyleIds;
import com.evdedex.infra.model.ItemModel;
import com.evdedex.infra.ui.view.resources.ViewColors;
import com.evdedex.infra.ui.view.utils.CustomViewUtils;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.MessagingManager;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.model.PciForm;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FormInvitationViewHolder extends AgentMessageViewHolder {

    public static final String CLASS_TAG = FormInvitationViewHolder.class.getSimpleName();

    /**
     * Keyed by FormStatus name. Each value pairs a label string with a drawable id, and callers
     * cast both parts because the Pair is raw.
     */
    public HashMap<String, Pair> stateMap;

    /**
     * Only READ and RECEIVED change the accessibility description.
     */
    public MessagingChatMessage.MessageState messageState;
    public String invitationId;
    public String title;
    public String formId;
    public RelativeLayout statusContainer;
    public ImageView statusIconView;
    public ImageView arrowIconView;
    public TextView titleView;
    public ImageView stateIconView;
    public Button actionButton;

    public FormInvitationViewHolder(View itemView, final String messageId) {
        super(itemView);
        statusIconView = itemView.findViewById(IdRes.form_status_icon);
        stateIconView = itemView.findViewById(IdRes.form_state_icon);
        statusContainer = itemView.findViewById(IdRes.form_status_container);
        arrowIconView = itemView.findViewById(IdRes.form_arrow_icon);
        titleView = itemView.findViewById(IdRes.form_title);
        actionButton = itemView.findViewById(IdRes.form_action_button);
        // The message id is captured here and used by every later submit from this holder.
        actionButton.setOnClickListener(view -> onActionClicked(messageId, view));

        stateMap = new HashMap<>();
        // READY stores -1 as its icon because showReadyState never reads that part.
        stateMap.put(PciForm.FormStatus.READY.name(), new Pair<>(actionButton.getResources().getString(StringIds.form_status_ready), -1));
        stateMap.put(PciForm.FormStatus.ABORTED.name(), new Pair<>(actionButton.getResources().getString(StringIds.form_status_aborted), DrawableIds.form_status_aborted));
        stateMap.put(PciForm.FormStatus.VIEWED.name(), new Pair<>(actionButton.getResources().getString(StringIds.form_status_viewed), DrawableIds.form_status_closed));
        stateMap.put(PciForm.FormStatus.EXPIRED.name(), new Pair<>(actionButton.getResources().getString(StringIds.form_status_expired), DrawableIds.form_status_closed));
        // ERROR reuses the aborted label and icon, while VIEWED and EXPIRED share the closed icon.
        stateMap.put(PciForm.FormStatus.ERROR.name(), new Pair<>(actionButton.getResources().getString(StringIds.form_status_aborted), DrawableIds.form_status_aborted));
        stateMap.put(PciForm.FormStatus.SUBMITTED.name(), new Pair<>(actionButton.getResources().getString(StringIds.form_status_submitted), DrawableIds.form_status_submitted));

        // This runs before any form data is parsed, so invitationId and title are still null at
        // this point.
        refreshState();
    }

    private void onActionClicked(String messageId, View view) {
        submitForm(view.getContext(), messageId);
    }


    @Override
    public void updateContentDescription() {
        StringBuilder description = new StringBuilder();
        String appName = itemView.getContext().getString(StringIds.accessibility_message_prefix);
        String agentStatus = getAgentStatus();

        // Parts are joined with ". ": prefix, agent name, title, status text, then the optional
        // read and received words, agent status and timestamp.
        description.append(appName).append(". ")
                .append(!TextUtils.isEmpty(agentName) ? agentName : "").append(". ")
                .append(title).append(". ")
                .append(messageTextView.getText()).append(". ");

        if (messageState == MessagingChatMessage.MessageState.READ || messageState == MessagingChatMessage.MessageState.RECEIVED) {
            String read = itemView.getContext().getString(StringIds.message_status_read);
            String received = itemView.getContext().getString(StringIds.message_status_received);

            // Both words are appended together for either of the two states.
            description
                    .append(read).append(". ")
                    .append(received).append(". ");
        }

        description.append(agentStatus).append(". ")
                .append(timestampText);

        setItemContentDescription(description.toString());
    }

    @Override
    public void applyTheme() {
        ViewColors.setGradientStroke(messageTextView, ColorIds.form_bubble_stroke, StyleIds.form_bubble_stroke_width);
        ViewColors.setGradientColor(messageTextView, ColorIds.form_bubble_background);
        ViewColors.setGradientColor(stateIconView, ColorIds.form_state_icon_tint);
        ViewColors.setTextColor(titleView, ColorIds.form_title_text);
        ViewColors.setLinkTextColor(messageTextView, ColorIds.form_link_text);
        ViewColors.setTextColor(timestampTextView, ColorIds.form_detail_text);
        ViewColors.setTextColor(actionButton, ColorIds.form_button_text);
        ViewColors.setGradientColor(actionButton, ColorIds.form_button_background);
    }

    @Override
    public void bindText(String messageTextValue, boolean isCustomControlMessageClicked) {
        // super.bindText is not called, so the text view shows the state label set by updateState
        // rather than the raw JSON. A parse error is only logged, and fields parsed before it keep
        // their new values.
        try {
            parseFormData(messageTextValue);
        } catch (JSONException e) {
            Logger.INSTANCE.error(CLASS_TAG, "cannot parse form data", e);
        }
    }

    public final void abortInvitation(PciForm formInvitation) {
        // The view changes before the stored form status is updated with an ABORTED event.
        updateState(PciForm.FormStatus.ABORTED);
        MessagingManager.getInstance().getCore().dataManager.updateFormStatus(formInvitation, MessageEventType.ABORTED);
    }

    public final void convertStateAndShow(int incomingState) {

        // The int is an ordinal of MessageState. A value outside its range throws
        // ArrayIndexOutOfBoundsException.
        MessagingChatMessage.MessageState state = MessagingChatMessage.MessageState.values()[incomingState];

        PciForm.FormStatus formState;
        switch (state) {
            case PENDING:
                // PENDING is rendered as ready
                formState = PciForm.FormStatus.READY;
                break;
            case ERROR:
                // ERROR is rendered as aborted
                formState = PciForm.FormStatus.ERROR;
                break;
            case VIEWED:
                // VIEWED is rendered as viewed
                formState = PciForm.FormStatus.VIEWED;
                break;
            case SUBMITTED:
                // SUBMITTED is rendered as submitted
                formState = PciForm.FormStatus.SUBMITTED;
                break;
            case EXPIRED:
                // EXPIRED is rendered as expired
                formState = PciForm.FormStatus.EXPIRED;
                break;
            // Any unlisted state, such as RECEIVED passed in from bindFromBundle, is shown as
            // aborted.
            default:
                // Per default, we use aborted
                formState = PciForm.FormStatus.ABORTED;
                break;
        }

        Logger.INSTANCE.debug(CLASS_TAG, "convertState state: " + incomingState + " formState: " + formState.name());
        updateState(formState);
    }

    @Override
    public void bindFromBundle(Bundle extras, ItemModel item) {
        super.bindFromBundle(extras, item);
        // The state is stored as a serialized Integer ordinal.
        if (extras != null && extras.getSerializable("EXTRA_MESSAGE_STATE") != null) {
            int state = (Integer) extras.getSerializable("EXTRA_MESSAGE_STATE");
            // READ returns early, leaving the shown state, messageState and description as they
            // were.
            if (state == MessagingChatMessage.MessageState.READ.ordinal()) {
                return;
            }
            convertStateAndShow(state);

            // messageState is set before updateContentDescription so the description can read it.
            messageState = MessagingChatMessage.MessageState.values()[state];
            updateContentDescription();
        }

    }

    public final void submitForm(Context ctx, final String messageId) {
        MessagingCore core = MessagingManager.getInstance().getCore();

        boolean isJSONValid = core.formValidator.isJsonValid(messageId);
        // Required fields are checked only once the JSON is valid.
        boolean areRequiredFieldsFilled = false;

        if (isJSONValid) {
            areRequiredFieldsFilled = core.formValidator.hasRequiredFields(messageId);
        }

        if (isJSONValid && areRequiredFieldsFilled) {

            // Swaps the button for the spinning arrow before the outcome is known. The failure
            // branches below abort, and the aborted layout hides the status container.
            setSubmitVisible(false);

            // Uses the invitationId stored by the last successful parseFormData.
            final PciForm formInvitation = core.dataManager.formsManager.getForm(invitationId);
            if (formInvitation == null) {
                Logger.INSTANCE.warning(CLASS_TAG, "form not found");
                Toast.makeText(ctx, StringIds.form_submission_failed, Toast.LENGTH_LONG).show();
                abortInvitation(formInvitation);
            } else {
                // A submission still pending for the same dialog fails this one and aborts the
                // invitation instead of sending.
                if (core.hasPendingSubmission(formInvitation.getDialogId())) {
                    Toast.makeText(ctx, StringIds.form_submission_failed, Toast.LENGTH_LONG).show();
                    abortInvitation(formInvitation);
                } else {
                    core.sendFormSubmission(formId, messageId, invitationId);
                }
            }
        } else {
            Toast.makeText(ctx, StringIds.form_validation_failed, Toast.LENGTH_LONG).show();
        }
    }

    public final void parseFormData(String formFullData) throws JSONException {
        JSONObject formData = new JSONObject(formFullData);
        // A missing formId becomes an empty string, while a missing invitationId or title throws
        // and skips the refresh.
        formId = formData.optString("formId");
        invitationId = formData.getString("invitationId");
        title = formData.getString("title");
        refreshState();
    }

    public final void refreshState() {

        PciForm formInvitation = MessagingManager.getInstance().getCore().dataManager.formsManager.getForm(invitationId);

        // If the form is not stored yet, the status views keep their current state and only the
        // title is updated.
        if (formInvitation != null) {
            updateState(formInvitation.getStatus());
        }
        titleView.setText(title);
        disableAccessibilityFocus(titleView);
        //message title click listener
        titleView.setOnClickListener(null);
    }

    public final void disableAccessibilityFocus(View textView) {
        // Each call installs a new delegate that reports the view as not accessibility-focused
        // whenever its node info is built.
        textView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setAccessibilityFocused(false);
            }
        });
    }

    public final void updateState(PciForm.FormStatus state) {

        // A null status is ignored, leaving the current view.
        if (state == null) {
            return;
        }

        String stateName = state.name();
        // Any status without a stateMap entry hides the whole status container.
        if (!stateMap.containsKey(stateName)) {
            Logger.INSTANCE.warning(CLASS_TAG, "No such state!");
            statusContainer.setVisibility(View.GONE);
        } else {
            if (state.equals(PciForm.FormStatus.READY)) {
                showReadyState();
            } else {
                showStateView(stateName);
            }
        }
    }

    @Override
    public String getText() {
        return title;
    }

    /**
     * updateState sends READY to showReadyState, so READY's -1 icon never reaches this method by
     * that path. The status container is hidden, which removes both the button and the spinner.
     */
    public final void showStateView(@NonNull String state) {
        messageTextView.setText((String) stateMap.get(state).first);
        stateIconView.setImageDrawable(ResourcesCompat.getDrawable(statusIconView.getResources(), DrawableIds.form_state_icon_closed, statusIconView.getContext().getTheme()));
        stateIconView.setColorFilter(ContextCompat.getColor(itemView.getContext(), ColorIds.form_state_icon_tint));
        statusIconView.setImageDrawable(ResourcesCompat.getDrawable(statusIconView.getResources(), (Integer) stateMap.get(state).second, statusIconView.getContext().getTheme()));
        statusIconView.setVisibility(View.VISIBLE);
        statusContainer.setVisibility(View.GONE);
    }

    public final void showReadyState() {
        messageTextView.setText((String) stateMap.get(PciForm.FormStatus.READY.name()).first);
        disableAccessibilityFocus(messageTextView);
        // Unlike showStateView, this uses the theme-less Resources.getDrawable.
        stateIconView.setImageDrawable(statusIconView.getResources().getDrawable(DrawableIds.form_state_icon_ready));
        stateIconView.setColorFilter(ContextCompat.getColor(itemView.getContext(), ColorIds.form_state_icon_tint));
        statusIconView.setVisibility(View.GONE);
        setSubmitVisible(true);
    }

    public void setMessageState(MessagingChatMessage.MessageState state) {
        this.messageState = state;
    }

    public void onMessageStateChanged(MessagingChatMessage.MessageState state) {

        // READ and RECEIVED show the ready layout directly, and every other state goes through the
        // ordinal mapping.
        if (state == MessagingChatMessage.MessageState.READ || state == MessagingChatMessage.MessageState.RECEIVED) {
            showReadyState();
        } else {
            convertStateAndShow(state.ordinal());
        }
    }

    public final void setSubmitVisible(boolean isSubmitVisible) {
        // The container is always made visible. INVISIBLE keeps the button's and arrow's space, so
        // swapping between them does not shift the layout.
        statusContainer.setVisibility(View.VISIBLE);
        actionButton.setVisibility(isSubmitVisible ? View.VISIBLE : View.INVISIBLE);
        arrowIconView.setVisibility(isSubmitVisible ? View.INVISIBLE : View.VISIBLE);
        if (!isSubmitVisible) {
            CustomViewUtils.startSpinningImage(arrowIconView, DrawableIds.form_progress_spinner);
        }
    }
}
