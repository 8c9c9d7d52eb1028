/*
 * Parses a conversation record from JSON into timestamps, stage and state, participants, a close
 * reason and an array of DialogData. The constructor runs these steps in a fixed order, because
 * each dialog falls back on the conversation's close reason and current state when its own are
 * missing. Subclasses add their fields after this constructor returns. Any failure inside the
 * constructor, checked or not, leaves it as an unchecked throw.
 */
package com.evdedex.api.response.model;

import android.text.TextUtils;

import com.evdedex.api.exception.BadConversationException;
import com.evdedex.api.response.types.CsatInfo;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.response.types.ResponseContentType;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Conversation {
  public long startTs;
  public long endTs;
  public DialogData[] dialogs;
  public ConversationState stage;
  @Deprecated
  public ConversationState state;
  public String convId;
  public CsatInfo conversationInfo;
  public Participants participants;
  public ResponseContentType closeReason;

  public Conversation(JSONObject src, String callerConvId) {
    try {
      endTs = src.optLong("endTs", -1L);
      startTs = src.optLong("startTs", -1L);

      String convIdFromJSON = src.optString("convId");
      // A non-null caller id wins over the JSON's convId even when it is empty, and an empty id is
      // then rejected further down.
      convId = callerConvId != null ? callerConvId : convIdFromJSON;

      // Missing timestamps default to -1 and pass this check; only an explicit 0 in either field
      // rejects the record.
      if (startTs == 0 || endTs == 0) {
        throw new BadConversationException("Bad startTs/endTs " + startTs + " / " + endTs);
      }

      parseStage(src);
      conversationInfo = new CsatInfo(src);

      JSONArray participantsArr = src.optJSONArray("participants");
      if (participantsArr != null) {
        parseParticipants(participantsArr);
      }

      // Must run before the dialog loop, which copies closeReason into any dialog that lacks
      // closedBy.
      parseCloseReason(src);

      JSONArray dialogsJsonArr = src.optJSONArray("dialogs");
      if (dialogsJsonArr == null) {
        dialogsJsonArr = new JSONArray();
      }

      // Checked after the other fields are parsed; an empty id from both the caller and the JSON
      // aborts construction.
      if (android.text.TextUtils.isEmpty(convId))
        throw new BadConversationException("Empty conversation id");

      dialogs = new DialogData[dialogsJsonArr.length()];
      for (int i = 0; i < dialogsJsonArr.length(); ++i) {
        // Each dialog receives the resolved convId, and create picks the cobrowse subclass per
        // entry.
        DialogData dialog = BaseDialogData.create(dialogsJsonArr.getJSONObject(i), convId);
        if (dialog.closedBy == null)
          dialog.closedBy = closeReason;

        // getCurrentState relies on parseStage having already run above.
        if (dialog.state == null) {
          final ConversationState currentState = getCurrentState();
          dialog.setState(DialogState.fromConversationState(currentState));
        }

        dialogs[i] = dialog;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public ConversationState getCurrentState() {
    // Prefers stage and falls back to the deprecated state, which parseStage fills in every
    // branch.
    return stage == null ? state : stage;
  }

  public final void parseCloseReason(JSONObject src) {
    // Defaults to CONSUMER. A non-empty value other than the text "null" must be an exact constant
    // name, or valueOf throws and aborts the conversation parse.
    closeReason = ResponseContentType.CONSUMER;

    String closeReasonStr = src.optString("closeReason");
    if (closeReasonStr != null &&
        !TextUtils.isEmpty(closeReasonStr) &&
        !closeReasonStr.equals("null")) {
      closeReason = ResponseContentType.valueOf(closeReasonStr);
    }
  }

  /**
   * Each entry goes to setByRole on its own as a one-element array. For the agent, manager and
   * reader roles a later entry therefore replaces the earlier one in that role's field, while
   * allParticipants keeps all of them. Entries that fail to cast or parse are logged and skipped,
   * and unknown roles are dropped.
   */
  public final void parseParticipants(JSONArray participantsArr) {
    participants = new Participants();
    for (int i = 0; i < participantsArr.length(); i++) {
      try {
        JSONObject participant = (JSONObject) participantsArr.get(i);
        final String participantId = participant.optString("id");
        final String participantRole = participant.optString("role");
        final Participants.ParticipantRole participantTypeFromString = Participants.ParticipantRole.fromParticipantType(participantRole);

        if (participantTypeFromString != null && participantId != null) {
          participants.setByRole(new String[]{participantId}, participantTypeFromString);
        }
      } catch (Exception e) {
        Logger.INSTANCE.error("ConversationHistoryDetails", ErrorCode.ERR_00000069, "Failed to parse participants list.", e);
      }
    }
  }

  /**
   * stage comes only from the "stage" key. state comes from "state" when present, otherwise it
   * copies stage, otherwise it is CLOSE. For example, JSON with only a stage sets state to that
   * same value, and JSON with neither leaves stage null and state CLOSE.
   */
  public final void parseStage(JSONObject src) {
    if (src.has("stage")) {
      stage = ConversationState.parse(src.optString("stage"));
      Logger.INSTANCE.debug("ConversationHistoryDetails", "This JSON has stage field! JSON: " + src);
    } else {
      Logger.INSTANCE.warn("ConversationHistoryDetails", ErrorCode.ERR_0000006A, "This JSON has NO stage field!");
    }

    final String stateStr = src.optString("state");
    if (!TextUtils.isEmpty(stateStr)) {
      // The value must be an exact constant name; anything else throws.
      state = ConversationState.valueOf(stateStr);
    } else {
      Logger.INSTANCE.warn("ConversationHistoryDetails", ErrorCode.ERR_0000006B, "parseStage: JSON does not have 'state' value.");
      if (stage != null) {
        state = stage;
        Logger.INSTANCE.debug("ConversationHistoryDetails", "parseStage: setting state to stage value (" + stage + ")");
      } else {
        state = ConversationState.CLOSE;
        Logger.INSTANCE.info("ConversationHistoryDetails", "parseStage: setting state CLOSE");
      }
    }
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The RuntimeException return type lets callers write throw sneakyThrow(t), so the compiler
    // treats the call site as ending there; the unchecked cast lets the original Throwable
    // propagate unchanged.
    throw (T) thrown;
  }
}
