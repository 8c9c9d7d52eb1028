/*
 * Extends the conversation parse with the metadata update time, optional response-time and delay
 * objects, a brand id and a manual estimate. Missing numbers default to -1 and missing objects to
 * null.
 */
package com.evdedex.api.response.model;

import com.evdedex.messaging.model.ConversationModel;

import java.util.Arrays;

import org.json.JSONObject;

public class EttrConversation extends Conversation {
  public long metaDataLastUpdateTs;
  public TimeToRespond ttr;
  public Delay delay;
  public String brandId;
  public long manualEttr;

  public EttrConversation(JSONObject data, String callerConvId) {
    super(data, callerConvId);
    metaDataLastUpdateTs = data.optLong("metaDataLastUpdateTs", -1L);

    // Reports whether this JSON carried a stage to a class-level setting on ConversationModel, so
    // each new instance overwrites the value left by the previous one.
    ConversationModel.setStageSupported(stage != null);

    ttr = null;
    JSONObject ttrJson = data.optJSONObject("ttr");
    if (ttrJson != null) {
      ttr = new TimeToRespond(ttrJson);
    }

    delay = null;
    JSONObject delayJson = data.optJSONObject("delay");
    if (delayJson != null) {
      delay = new Delay(delayJson);
    }

    brandId = data.optString("brandId");
    manualEttr = data.optLong("manualETTR", -1L);
  }

  @Override
  public String toString() {
    return Arrays.toString(dialogs);
  }
}
