/*
 * Base for parsed dialog records that carries the channel type and picks the concrete subclass to
 * build. The create factory reads channelType from the JSON and builds a CobrowseDialogData for
 * cobrowse, otherwise a plain DialogData. Subclasses that chain to the JSON constructor start from
 * MESSAGING and switch to COBROWSE only when the JSON names it.
 */
package com.evdedex.api.response.model;

import android.text.TextUtils;

import org.json.JSONObject;

public abstract class BaseDialogData {

    public ChannelType channelType = ChannelType.MESSAGING;

    public enum ChannelType {
        MESSAGING,
        COBROWSE;

        public static ChannelType[] all() {
            return new ChannelType[]{
                    MESSAGING,
                    COBROWSE};
        }


        /**
         * Matching is case-insensitive on the constant name, and null, empty or unrecognised text
         * all yield MESSAGING; for example "Cobrowse" gives COBROWSE and "video" gives MESSAGING.
         */
        public static ChannelType fromString(String channel) {
            ChannelType type = MESSAGING;
            if (TextUtils.isEmpty(channel)) {
                //MESSAGING by default
                return type;
            }

            for (ChannelType channelType : ChannelType.values()) {
                if (channelType.name().equalsIgnoreCase(channel)) {
                    type = channelType;
                    break;
                }
            }

            return type;
        }
    }

    public BaseDialogData() {
    }

    public BaseDialogData(JSONObject json) {
        String channel = json.optString("channelType");
        ChannelType channelType = ChannelType.fromString(channel);
        if (ChannelType.COBROWSE == channelType) {
            this.channelType = channelType;
        }
    }

    public static DialogData create(JSONObject json, String convId) {
        String channel = json.optString("channelType");
        ChannelType channelType = ChannelType.fromString(channel);
        if (ChannelType.COBROWSE.equals(channelType)) {
            return new CobrowseDialogData(json, convId);
        }
        return new DialogData(json, convId);
    }

    public ChannelType getChannelType() {
        return channelType;
    }
}
