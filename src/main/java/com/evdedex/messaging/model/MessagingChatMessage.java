/*
 * Adds a display type and a delivery state to ChatMessage. MessageType's static helpers map a
 * conversation event's content type, and for hosted files the file extension and sender role, to a
 * type, and group types into categories such as agent, consumer, media or system. MessageState
 * orders delivery states and decides which changes are allowed by comparing ordinals.
 * buildDiffBundle merges an update into this message and reports the changed state, sequence and
 * dialog id.
 */
package com.evdedex.messaging.model;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evdedex.api.request.message.BaseMessage;
import com.evdedex.api.request.message.FilePublishMessage;
import com.evdedex.api.response.events.ConversationEvent;
import com.evdedex.api.response.model.ContentType;
import com.evdedex.api.response.model.Participants;
import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.messaging.Strings;
import com.evdedex.messaging.model.ChatMessage;
import com.evdedex.infra.utils.ApiVersion;
import com.evdedex.messaging.background.filesharing.FileExtensions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represent domain chat message details.
 */

public class MessagingChatMessage extends ChatMessage {

    /**
     * Ordinals matter: FullMessageRow reads the stored type column as an index into values(), so
     * inserting or reordering constants changes what existing rows decode to.
     */
    public enum MessageType {
        SYSTEM_RESOLVED,
        SYSTEM_DIALOG_RESOLVED,
        SYSTEM_MASKED,
        LOADING,
        UNREAD_INDICATOR,
        CONTROLLER_SYSTEM,
        BRAND,
        CONSUMER,
        CONSUMER_URL,
        CONSUMER_FORM,
        CONSUMER_MASKED,
        CONSUMER_IMAGE,
        CONSUMER_DOCUMENT,
        CONSUMER_IMAGE_MASKED,
        CONSUMER_URL_MASKED,
        CONSUMER_VOICE,
        AGENT,
        AGENT_URL,
        AGENT_IMAGE,
        AGENT_DOCUMENT,
        AGENT_FORM,
        AGENT_STRUCTURED_CONTENT,
        AGENT_IS_TYPING_INDICATOR,
        AGENT_QUICK_REPLIES,
        AGENT_MARKDOWN_HYPERLINK,
        COBROWSE,
        DATE_HEADER;

        /**
         * Lists all 27 constants in declaration order, matching values(); a new constant must be
         * added here as well.
         */
        public static MessageType[] getAllTypes() {
            return new MessageType[]{SYSTEM_RESOLVED, SYSTEM_DIALOG_RESOLVED, SYSTEM_MASKED, LOADING,
                    UNREAD_INDICATOR, CONTROLLER_SYSTEM, BRAND, CONSUMER,
                    CONSUMER_URL, CONSUMER_FORM, CONSUMER_MASKED,
                    CONSUMER_IMAGE,
                    CONSUMER_DOCUMENT,
                    CONSUMER_IMAGE_MASKED,
                    CONSUMER_URL_MASKED,
                    CONSUMER_VOICE,
                    AGENT, AGENT_URL, AGENT_IMAGE,AGENT_DOCUMENT, AGENT_FORM, AGENT_STRUCTURED_CONTENT, AGENT_IS_TYPING_INDICATOR, AGENT_QUICK_REPLIES, AGENT_MARKDOWN_HYPERLINK, COBROWSE, DATE_HEADER};
        }


        /**
         * Returns null for content that is not a FilePublishMessage and for extensions in none of
         * the three lists. The extension is the lowercased text after the last dot of the relative
         * path, so "a/Pic.JPG" yields "jpg", and a path without a dot yields "". Images are
         * checked before documents, then audio.
         */
        @Nullable
        public static MessageType getContentTypeByExtension(ConversationEvent messageEvent){
            BaseMessage content = messageEvent.event.message;
            if (content instanceof FilePublishMessage) {
                String fileExtension;
                String fileUrl = ((FilePublishMessage) content).getRelativePath();
                int extensionIndex = fileUrl.lastIndexOf('.');
                if (extensionIndex >= 0) {
                    fileExtension = fileUrl.substring(extensionIndex + 1).toLowerCase();
                } else {
                    fileExtension = "";
                }
                Logger.instance.debug("MessagingChatMessage","getMessageContentTypeForConsumer: file extension: " + fileExtension);

                if (FileExtensions.getImageExtensions().contains(fileExtension)) {
                    // Any role other than CONSUMER gets the agent variant.
                    return messageEvent.originatorMetadata.role== Participants.ParticipantRole.CONSUMER ? CONSUMER_IMAGE : AGENT_IMAGE;
                } else if (FileExtensions.getDocumentExtensions().contains(fileExtension)) {
                    return messageEvent.originatorMetadata.role== Participants.ParticipantRole.CONSUMER ? CONSUMER_DOCUMENT : AGENT_DOCUMENT;
                } else if (FileExtensions.getAudioExtensions().contains(fileExtension)) {
                    // Audio maps to CONSUMER_VOICE for every sender role.
                    return CONSUMER_VOICE;
                }
            }
            return null;
        }

        public static MessageType getAgentContentType(ConversationEvent messageEvent, ContentType contentType) {
            switch (contentType) {

                case hosted_file:
                case text_html:
                case text_plain: {
                    // All three cases share this block, but the extension lookup runs only when
                    // contentType.isHostedFile() is true. An unrecognized extension is reported
                    // and falls through to AGENT.
                    if ((contentType.isHostedFile())) {
                        MessageType retVal = getContentTypeByExtension(messageEvent);
                        if (retVal != null) {
                            return retVal;
                        }
                        Logger.instance.reportError("MessagingChatMessage",ErrorCode.ERR_000000A0,"getMessageContentTypeForAgent: " +
                                "file extension not recognized. Return Agent type");

                    }

                    return AGENT;
                }
                // Invitations map to the agent form type; every other content type maps to AGENT.
                case forms_secure_invitation: {
                    return AGENT_FORM;
                }


                default: {
                    return AGENT;
                }
            }
        }

        public static MessageType getConsumerContentType(ConversationEvent messageEvent, ContentType contentType) {
            switch (contentType) {

                // An unrecognized extension is reported and the message becomes plain CONSUMER.
                case hosted_file: {
                    MessageType retVal = getContentTypeByExtension(messageEvent);
                    if (retVal != null) {
                        return retVal;
                    }
                    Logger.instance.reportError("MessagingChatMessage",ErrorCode.ERR_0000009F,"getMessageContentTypeForConsumer: " +
                            "file extension not recognized. Return CONSUMER type");
                    return CONSUMER;

                }

                // Submissions map to CONSUMER_FORM; any other content type maps to CONSUMER.
                case forms_secure_submission: {
                    return CONSUMER_FORM;
                }
                default:
                    return CONSUMER;
            }
        }

        /**
         * AGENT_QUICK_REPLIES is not in this set.
         */
        public static boolean isAgentType(MessageType type) {
            // check if is one of the agent types
            return (type == AGENT ||
                    type == AGENT_URL ||
                    type == AGENT_FORM ||
                    type == AGENT_STRUCTURED_CONTENT ||
                    type == AGENT_IS_TYPING_INDICATOR ||type==AGENT_DOCUMENT ||type==AGENT_IMAGE
                    || type==AGENT_MARKDOWN_HYPERLINK);
        }

        /**
         * LOADING counts as a consumer type here.
         */
        public static boolean isConsumerType(MessageType type) {
            //check if is one of the consumer types
            return (CONSUMER == type ||
                    CONSUMER_MASKED == type ||
                    LOADING == type ||
                    CONSUMER_IMAGE == type ||
                    CONSUMER_IMAGE_MASKED == type ||

                    CONSUMER_URL == type ||
                    CONSUMER_URL_MASKED == type ||
                    CONSUMER_FORM == type ||
                    CONSUMER_VOICE == type ||
                    CONSUMER_DOCUMENT == type);
        }

        /**
         * Only consumer-side types count; AGENT_IMAGE is not media by this test.
         */
        public static boolean isMediaType(MessageType type){
            return (CONSUMER_IMAGE == type ||
                    CONSUMER_IMAGE_MASKED == type ||
                    CONSUMER_DOCUMENT == type ||
                    CONSUMER_VOICE == type);
        }

        public static boolean isMaskedType(MessageType type){
            return (CONSUMER_MASKED == type ||
                    CONSUMER_IMAGE_MASKED == type ||
                    CONSUMER_URL_MASKED == type);
        }

        /**
         * Masked, form and voice variants are excluded.
         */
        public static boolean isConsumerDisplayable(MessageType type){
            return ( CONSUMER == type ||
                    CONSUMER_IMAGE == type ||
                    CONSUMER_URL == type ||
                    CONSUMER_DOCUMENT == type  );
        }

        /**
         * Unlike isMediaType, this includes AGENT_IMAGE.
         */
        public static boolean isImageType(MessageType type){
            return (CONSUMER_IMAGE == type ||
                    CONSUMER_IMAGE_MASKED == type || AGENT_IMAGE == type);
        }

        /**
         * BRAND and CONTROLLER_SYSTEM count as system types alongside the resolved and masked
         * ones.
         */
        public static boolean isSystemType(MessageType type){
            return (SYSTEM_RESOLVED == type ||
                    SYSTEM_DIALOG_RESOLVED == type ||
                    SYSTEM_MASKED == type ||
                    BRAND == type ||
                    CONTROLLER_SYSTEM == type);
        }

        public static boolean isResolvedType(MessageType type) {
            return (SYSTEM_RESOLVED == type ||
                    SYSTEM_DIALOG_RESOLVED == type);
        }

    }

    /**
     * Declaration order is significant: isTransitionAllowed compares ordinals, FullMessageRow
     * reads the status column as an ordinal, and buildDiffBundle sends the ordinal.
     */
    public enum MessageState {
        PENDING,            //  Pending Message
        SENT,               //  Sent Message
        RECEIVED,           //  Received from Agent
        READ,               //  Agent read message
        ERROR,              //  Error on send
        QUEUED,             //  Server queued message
        VIEWED,             //  Agent viewed consumer message
        SUBMITTED,
        EXPIRED,            //  Expired offer
        OFFLINE;
        public boolean isReceived() {
            return this == RECEIVED;
        }

        /**
         * Same constants and order as values().
         */
        public static MessageState[] getAllStates() {
            return new MessageState[]{
                    PENDING, SENT, RECEIVED, READ, ERROR, QUEUED, VIEWED, SUBMITTED, EXPIRED,OFFLINE
            };
        }

        /**
         * Checks for valid message state changes:
         * 1. From offline, pending or error state any state is allowed
         * 2. From queued state any state but pending is allowed
         * 3. Otherwise only a later state other than queued is allowed
         */
        public static boolean isTransitionAllowed(MessageState oldState, MessageState newState) {
            // Worked cases: SENT(1) to READ(3) is allowed, and READ(3) to SENT(1) is refused. SENT
            // to QUEUED is refused because QUEUED is excluded from the ordinal rule. QUEUED to
            // SENT is allowed, but QUEUED to PENDING is not. READ to READ is refused, since the
            // ordinal is not greater.
            if (((oldState == OFFLINE || oldState == PENDING || oldState == ERROR)) ||
                    (oldState == QUEUED && newState != PENDING) ||
                    (newState.ordinal() > oldState.ordinal() && newState != QUEUED)) {
                return true;
            }
            return false;
        }
    }

    public MessageType messageType;
    public MessageState messageState;

    public MessagingChatMessage(String originatorId, String messageText, long messageTime,
            String dialogId, String eventId, MessageType msgHolderType,
            MessageState msgState, ApiVersion apiVersion) {
        super(originatorId,messageText,messageTime,dialogId,eventId, apiVersion);
        this.messageType = msgHolderType;
        this.messageState = msgState;
    }

    /**
     * Extends the main constructor by also setting the pId and server sequence.
     */
    public MessagingChatMessage(String originatorId, String messageText, long messageTime,
                                String dialogId, String eventId, MessageType msgHolderType,
                                MessageState msgState, int seqNumber, String pId, ApiVersion apiVersion) {
        this(originatorId,messageText,messageTime,dialogId,eventId,msgHolderType,msgState,apiVersion);
        this.setPId(pId);
        setServerSequence(seqNumber);
    }

    /**
     * Copies the fields and the row id, but the copy's API version is always ApiVersion.NONE,
     * whatever the source had.
     */
    public MessagingChatMessage(MessagingChatMessage other) {
        this(other.getOriginatorId(), other.getText(), other.getTimeStamp(), other.getDialogId(), other.getEventId(),
                other.getMessageType(), other.messageState, other.getServerSequence(), other.getPId(),ApiVersion.NONE);
        setMessageRowId(other.getMessageRowId());
    }

    /**
     * AGENT_FORM text is parsed as JSON for its title. A parse failure or missing title is logged
     * and leaves the switch, so the raw text is returned. Structured content always shows the
     * default string. Agent image and document messages show it only when their text is empty.
     */
    public String getDisplayText() {
        switch(messageType) {
            case AGENT_FORM:
                try {
                    JSONObject messageJson = new JSONObject(getText());
                    return messageJson.getString("title");
                } catch (JSONException e) {Logger.instance.error("MessagingChatMessage",ErrorCode.ERR_000000A1,"JSONException while unpacking Agent Form.",e);}
                break;
            case AGENT_STRUCTURED_CONTENT:
                return InfraComponents.instance.getApplicationContext().getString(Strings.defaultDisplayText);

            case AGENT_IMAGE:
            case AGENT_DOCUMENT:

                return getText().isEmpty() ? InfraComponents.instance.getApplicationContext().getString(Strings.defaultDisplayText) : getText();
            default:
                return getText();
        }
        return getText();
    }

    public MessageState getMessageState() {
        return messageState;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageState(MessageState messageState) {
        this.messageState = messageState;
    }

    public void setMessageRowId(long id){this.messageRowId=id;};

    public void setMessageType(MessageType messageType){
        this.messageType=messageType;
    }

    @Override
    public String toString() {
        return "[MessageRowId " + getMessageRowId() + "\n" + super.toString() + "\nMessageType " + messageType + "\nMessageState " + messageState + "]";
    }

    /**
     * These six types are the ones for which FullMessageRow reads file details from the cursor;
     * CONSUMER_URL and the masked URL type are not included.
     */
    public boolean isFileMessage() {
        return (messageType == MessageType.CONSUMER_IMAGE ||
                messageType == MessageType.CONSUMER_DOCUMENT ||
                messageType == MessageType.CONSUMER_IMAGE_MASKED ||
                messageType == MessageType.CONSUMER_VOICE ||

                messageType == MessageType.AGENT_IMAGE ||
                messageType == MessageType.AGENT_DOCUMENT
        );
    }

    /**
     * Compares the originator id, not the text, with currTitle, and only for the two resolved
     * types; all other types return false.
     */
    public boolean isResolvedTextDifferent(String currTitle) {
        return  (getMessageType() == MessageType.SYSTEM_RESOLVED ||
                getMessageType() == MessageType.SYSTEM_DIALOG_RESOLVED) &&
                !TextUtils.equals(getOriginatorId(), currTitle);
    }

    /**
     * Each reported field is first copied into this message. For example, a state change from SENT
     * to READ puts EXTRA_MESSAGE_STATE = 3, and the sequence is stored as a long. A dialog id
     * change is reported; an event id change is applied but not reported.
     */
    public Bundle buildDiffBundle(MessagingChatMessage update) {
        Bundle diff = new Bundle();
        if (messageState != update.getMessageState()) {
            messageState = update.getMessageState();
            diff.putInt("EXTRA_MESSAGE_STATE", messageState.ordinal());
        }
        if (getServerSequence() != update.getServerSequence()) {
            setServerSequence(update.getServerSequence());
            diff.putLong("EXTRA_SERVER_SEQUENCE", getServerSequence());
        }
        if (!TextUtils.equals(getDialogId(), update.getDialogId())) {
            setDialogId(update.getDialogId());
            diff.putString("EXTRA_DIALOG_ID", getDialogId());
        }
        if (!TextUtils.equals(getEventId(), update.getEventId())) {
            setEventId(update.getEventId());
        }
        // Row id, type and pId are always overwritten with the update's values, changed or not,
        // and never appear in the diff.
        setRowId(update.getMessageRowId());
        setMessageType(update.getMessageType());
        setPId(update.getPId());
        return diff;
    }
}
