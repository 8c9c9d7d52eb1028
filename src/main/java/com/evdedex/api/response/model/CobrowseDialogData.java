/*
 * Dialog record for cobrowse channels that also keeps the raw metaData object as a JSON string,
 * beside the parsed DialogMetaData.
 */
package com.evdedex.api.response.model;

import org.json.JSONObject;

public class CobrowseDialogData extends DialogData {

    public final String metaData2;

    public CobrowseDialogData(JSONObject json, String convId) {
        super(json, convId);
        // DialogData has already re-read channelType from the JSON, so this rejects JSON whose
        // channelType is not cobrowse.
        if (!ChannelType.COBROWSE.equals(channelType))
            throw new IllegalArgumentException("Channel passed to CobrowseDialogData was not ChannelType.COBROWSE!");

        JSONObject jsonMetaData2 = json.optJSONObject("metaData");
        metaData2 = jsonMetaData2 != null ? jsonMetaData2.toString() : null;
    }
}
