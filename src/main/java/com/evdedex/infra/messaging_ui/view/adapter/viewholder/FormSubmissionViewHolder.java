/*
 * Shows a 'form submitted' row whose text is the submitted-format string filled with the form
 * title. setLinkableText takes the title from the message JSON: the forms manager's title for the
 * invitation id, or the JSON's own formTitle when the manager has no form for that id.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.view.View;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.messaging_ui.StringIds;
import com.evdedex.messaging.MessagingManager;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.model.PciForm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presents a submitted form row with its form title
 */
public class FormSubmissionViewHolder extends MessageStatusViewHolder {
    /**
     * Cached form title. It keeps its previous value when parsing fails.
     */
    public String invitationTitle;

    public FormSubmissionViewHolder(View itemView, MessagingChatMessage.MessageType messageType) {
        super(itemView, messageType);
        textView.setText(String.format(itemView.getResources().getString(StringIds.form_submitted_format), invitationTitle));
    }

    @Override
    public void setLinkableText(String text, boolean allowWeb) {
        try {
            JSONObject jsonObject = new JSONObject(text);
            String invitationId = jsonObject.getString("invitationId");

            PciForm form = MessagingManager.getInstance().getCore().messagesModel.formsManager.getForm(invitationId);

            if (form != null) {
                invitationTitle = form.getFormTitle();
            } else {
                invitationTitle = jsonObject.getString("formTitle");
            }
        } catch (JSONException e) {
            // The message text is masked before it is logged.
            Logger logger = Logger.INSTANCE;
            logger.error("AmsConsumerFormSubmissionViewHolder", ErrorCode.ERR_0000010D, "Error parsing message JSON. Original text: " +
                    logger.mask(text), e);
        }
        // Runs whether or not parsing succeeded, so the row always shows the format string with
        // the current title.
        textView.setText(String.format(itemView.getResources().getString(StringIds.form_submitted_format), invitationTitle));
    }

    /**
     * The body is empty, so this row applies no message styles of its own.
     */
    @Override
    public void applyMessageStyles() {
    }
}
