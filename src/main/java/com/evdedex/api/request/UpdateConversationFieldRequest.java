/*
 * Builds the body of the "cm.UpdateConversationField" command, which changes one field of a
 * conversation: its state or stage, a CSAT rating, a TTR value, its participants or a dialog's
 * state. Each constructor fills only the members its kind of change needs. populateBody then
 * chooses the JSON shape by switching on fieldName, so the fieldName passed in must match the
 * constructor used. The result goes into the inherited requestBody, which is then stored under
 * "body" in the caller's object.
 */
package com.evdedex.api.request;

import com.evdedex.api.response.types.ChatPriority;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.response.types.FormFillState;
import com.evdedex.api.response.types.ResponseContentType;
import com.evdedex.messaging.model.ConversationField;
import com.evdedex.messaging.model.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateConversationFieldRequest extends ApiRequest {

    public String conversationId;

    public String fieldName;
    public String dialogId;
    public ConversationState conversationState;
    public String updateType;
    public DialogState dialogState;
    public FormFillState csatStatus;
    public int csatRate;
    public int csatResolution;
    public ChatPriority ttrType;
    public int ttrValue;
    public List<ConversationField> participants;

    public String origin;

    /**
     * Returns one of two fieldName values that populateBody handles with the same
     * conversationState: "Stage" writes it under "stage", and "ConversationStateField" writes it
     * under "conversationState".
     */
    public static String resolveFieldType() {
        return FeatureFlags.isStageEnabled() ? "Stage" : "ConversationStateField";
    }

    public UpdateConversationFieldRequest(String conversationId, String field, ConversationState state) {
        this.conversationId = conversationId;
        this.fieldName = field;
        this.conversationState = state;
    }

    /**
     * Dialog-change constructor and the only one that sets updateType and origin; populateBody
     * reads updateType only in the "DialogChange" case.
     */
    public UpdateConversationFieldRequest(String dialogUid, String conversationId, String field, String origin, DialogState dialogState) {
        this.updateType = "UPDATE";
        this.origin = origin;
        this.conversationId = conversationId;
        this.dialogId = dialogUid;
        this.fieldName = field;
        this.dialogState = dialogState;
    }


    // Constructor for CSAT
    public UpdateConversationFieldRequest(String conversationId, String field, int rate, int resolved, FormFillState status) {
        this.conversationId = conversationId;
        this.fieldName = field;
        this.csatRate = rate;
        this.csatResolution = resolved;
        this.csatStatus = status;
    }

    // Constructor for TrrField
    public UpdateConversationFieldRequest(String conversationId, String field, ChatPriority ttrType, int value) {
        this.conversationId = conversationId;
        this.fieldName = field;
        this.ttrType = ttrType;
        this.ttrValue = value;
    }

    //Constructor for ParticipantsChange
    public UpdateConversationFieldRequest(String conversationId, String field, ArrayList<ConversationField> participants) {
        this.conversationId = conversationId;
        this.fieldName = field;
        this.participants = participants;
    }

    @Override
    public void populateBody(JSONObject data) {
        try {
            requestBody.put("conversationId", conversationId);
            JSONObject fieldJson = new JSONObject();
            JSONArray fieldArray = new JSONArray();
            // Switching on a String throws NullPointerException when fieldName is null. An
            // unrecognised name leaves fieldJson empty, and the empty object is still sent as
            // conversationField.
            switch (fieldName) {
                case "CSATRate":
                    fieldJson.put("field", fieldName);
                    // A csatResolution of 1 sends true and any other non-negative value sends
                    // false, so 0 sends false. A value of -1 or lower omits the key.
                    if(csatResolution > -1){
                        fieldJson.put("csatResolutionConfirmation", (csatResolution == 1));
                    }
                    // A rate of -1 is sent as an explicit JSON null rather than being left out.
                    if(csatRate == -1){
                        fieldJson.put("csatRate", JSONObject.NULL);
                    }else{
                        fieldJson.put("csatRate", csatRate);
                    }
                    // csatStatus must be set here, as the CSAT constructor does, because name() is
                    // called on it.
                    fieldJson.put("status", csatStatus.name());
                    break;
                case "ConversationStateField":
                    fieldJson.put("field", fieldName);
                    fieldJson.put("conversationState", conversationState.name());

                    break;
                case "TTRField":
                    fieldJson.put("field", fieldName);
                    fieldJson.put("ttrType", ttrType.name());
                    fieldJson.put("value", ttrValue);

                    break;
                case "Stage":
                    fieldJson.put("field", fieldName);
                    fieldJson.put("stage", conversationState.name());

                    break;
                case "ParticipantsChange":
                    // Each participant becomes its own object carrying
                    // "field":"ParticipantsChange", so this case fills fieldArray instead of
                    // fieldJson. An empty list sends an empty array.
                    for (ConversationField participant : participants) {
                        JSONObject newObject = new JSONObject();
                        newObject.put("field", "ParticipantsChange");
                        newObject.put("type", participant.getType());
                        newObject.put("userId", participant.getUserId());
                        newObject.put("role", participant.getRole());
                        fieldArray.put(newObject);
                    }
                    break;
                case "DialogChange":
                    fieldJson.put("field", fieldName);



                    JSONObject eventDetails = new JSONObject();

                    // Event Details:
                    eventDetails.put("dialogId", dialogId);
                    eventDetails.put("state", dialogState.name());
                    // Only a CLOSE state adds closedBy, and its value is always the CONSUMER name.
                    if(dialogState == DialogState.CLOSE){
                        eventDetails.put("closedBy", ResponseContentType.CONSUMER.name());
                    }


                    fieldJson.put("conversationId", conversationId);
                    fieldJson.put("type", updateType);
                    fieldJson.put("dialog", eventDetails);
                    break;
            }

            // Sends the array built for participant changes; every other case sends the single
            // fieldJson object.
            if (fieldName.equals("ParticipantsChange")) {
                requestBody.put("conversationField", fieldArray);
            } else {
                requestBody.put("conversationField", fieldJson);
            }
            data.put("body", requestBody);
        } catch (JSONException ex) {
            // rethrow throws the JSONException itself without wrapping it, so callers see the
            // original exception even though populateBody does not declare it. The throw keyword
            // here only satisfies the compiler, since rethrow never returns.
            throw rethrow(ex);
        }
    }



    @Override
    public String getCommandName() {
        return "cm.UpdateConversationField";
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    }
