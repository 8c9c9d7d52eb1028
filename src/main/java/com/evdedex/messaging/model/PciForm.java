/*
 * Holds one dynamic form request tied to a dialog and invitation, and builds the URL that opens
 * it. The language, the hideLogo setting and the CSS field name are captured from runtime
 * configuration when the form is created. Status starts at READY, and the read and write OTKs and
 * the submission id are filled in later through setters. buildFormUrl reads the OTKs, so they must
 * be set before it is called, or the URL will contain the text "null".
 */
package com.evdedex.messaging.model;

import com.evdedex.infra.configuration.RuntimeConfig;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.messaging.BooleanResources;
import com.evdedex.infra.messaging.StringResources;
import com.evdedex.infra.utils.LocaleUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * This class represent Dynamic Form request
 */

public class PciForm {

    public enum FormStatus{
        READY, VIEWED, SUBMITTED, ERROR, ABORTED, EXPIRED, COMPLETED;

        /**
         * Returns a new array each time with all seven values in declaration order.
         */
        public static FormStatus[] allValues(){
            return new FormStatus[]{READY, VIEWED, SUBMITTED, ERROR, ABORTED, EXPIRED, COMPLETED};
        }
    }

    public String conversationId;
    public String dialogId;
    public String invitationId;
    public String submissionId;
    public String readOtk;
    public String writeOtk;
    public String formId;
    public String eventId;
    /**
     * Stored from the constructor and exposed only through getSeqId.
     */
    public int seqId;
    public String siteId;
    public String formTitle;
    /**
     * Changed only through setStatus after construction.
     */
    public FormStatus status;
    public String tokenizer;
    public String lang;
    public boolean hideLogo;
    public String fieldName;

    public PciForm(String dialogId, String conversationId, String invitationId, String formId, String formTitle, String tokenizer, String siteId, int seqId, String eventId){
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.invitationId = invitationId;
        this.formId = formId;
        this.formTitle = formTitle;
        this.tokenizer = tokenizer;
        this.siteId = siteId;
        this.seqId = seqId;
        this.status = FormStatus.READY;
        this.eventId = eventId;
        // Captured once at creation. Later locale changes do not reach an existing form.
        this.lang = LocaleUtils.getInstance().getLanguage();
        this.hideLogo = RuntimeConfig.getBoolean2(BooleanResources.pciHideLogo);
        this.fieldName = RuntimeConfig.getString2(StringResources.pciFieldName);
        Logger.INSTANCE.debug("Form", "New form was created: " + this);
    }


    public String getConversationId() {
        return conversationId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public String getEventId() {
        return eventId;
    }

    public FormStatus getStatus() {
        return status;
    }

    public String getFormTitle() {
        return formTitle;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public String getLang() {
        return lang;
    }

    public String buildFormUrl(){
        // For example, fieldName "card" gives {"1":{"f":"card"}}, which URL-encodes to
        // %7B%221%22%3A%7B%22f%22%3A%22card%22%7D%7D.
        String css = String.format("{\"1\":{\"f\":\"%1$s\"}}", fieldName);
        String cssParam = "";

        try {
            cssParam = URLEncoder.encode(css, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.INSTANCE.errorWithCause("Form", ErrorCode.ERR_000000A3, "Unsupported URL encoding format.", e);
        }

        // Only the css value is URL-encoded. The other values are joined as they are, with
        // writeOtk passed as otk and readOtk as formOtk, and the redirect goes to the same
        // tokenizer host.
        String builtUrl = "https://" + tokenizer + "/pcigw/pci_dynamic_le.jsp" +
                "?siteid=" + siteId +
                "&redirect=https://" + tokenizer + "/pcigw/pci_dynamic_submitted_le.html" +
                "&otk=" + writeOtk +
                "&lang=" + getLang() +
                "&formOtk=" + readOtk +
                "&otkJson=" + siteId + ":" + invitationId +
                "&hideLogo=" + hideLogo +
                "&css=" + cssParam;
        return builtUrl;
    }

    public int getSeqId() {
        return seqId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    /**
     * Any status can replace any other; no transition order is enforced.
     */
    public void setStatus(FormStatus status) {
        Logger.INSTANCE.debug("Form", "alex setFormStatus: " + status + " invId: " + invitationId);

        this.status = status;
    }

    public void setReadOtk(String readOtk) {
        this.readOtk = readOtk;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    public void setWriteOtk(String writeOtk) {
        this.writeOtk = writeOtk;
    }

    @Override
    public String toString() {
        // Leaves out conversationId, hideLogo and fieldName.
        return "Form {" +
                "mDialogId='" + dialogId + '\'' +
                ", mInvitationId='" + invitationId + '\'' +
                ", mSubmissionId='" + submissionId + '\'' +
                ", mReadOTK='" + readOtk + '\'' +
                ", mWriteOTK='" + writeOtk + '\'' +
                ", mFormId='" + formId + '\'' +
                ", mEventId='" + eventId + '\'' +
                ", mSeqId=" + seqId +
                ", mSiteId='" + siteId + '\'' +
                ", mFormTitle='" + formTitle + '\'' +
                ", mFormStatus=" + status +
                ", mTokenizer='" + tokenizer + '\'' +
                ", mLang='" + lang + '\'' +
                '}';
    }
}
