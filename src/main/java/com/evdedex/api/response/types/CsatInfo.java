/*
 * Parses the satisfaction-survey part of a conversation response into a rating, a resolution
 * confirmation and a form status. From these it derives whether the survey was already shown. The
 * constructor sets defaults, overwrites them from the nested "csat" object when present, and then
 * calls updateState, so state is always set after construction.
 */
package com.evdedex.api.response.types;

import com.evdedex.infra.log.Logger;

import org.json.JSONObject;

public class CsatInfo {
    /**
     * Each state carries an integer code, -1 to 2, used to convert to and from stored numbers.
     */
    public enum CsatState {

        NO_VALUE(-1),
        NOT_SHOWN(0),
        SHOWN(1),
        NO_NEED_TO_SHOW (2);

        private final int csatValue;

        CsatState(int csatValue) {
            this.csatValue = csatValue;
        }

        public int getValue() {
            return csatValue;
        }

        public static CsatState[] allValues() {
            return new CsatState[]{
                    CsatState.NO_VALUE,
                    CsatState.NOT_SHOWN,
                    CsatState.SHOWN,
                    CsatState.NO_NEED_TO_SHOW
            };
        }

        /**
         * An unknown code such as 7 maps to NO_VALUE.
         */
        public static CsatState fromValue(int code) {
            for (CsatState enumCode : values()) {
                if (enumCode.getValue() == code)
                    return enumCode;
            }
            return NO_VALUE;
        }
    }

    public int              rating;
    public String           resolutionConfirmation;
    public FormFillState status;
    public CsatState        state;

    public final void updateState() {
        // The survey counts as not yet shown only when there is no positive rating, no skip and no
        // resolution confirmation. Rating 0, status EMPTY and a null confirmation give NOT_SHOWN,
        // while rating 4 gives SHOWN. NO_NEED_TO_SHOW is never set here.
        state = (rating <= 0 && status != FormFillState.SKIPPED && resolutionConfirmation == null) ? CsatState.NOT_SHOWN : CsatState.SHOWN;
    }

    public CsatState getState() {
        // Logs on every call; this relies on state being non-null, which the constructor ensures.
        Logger.INSTANCE.debug("CSAT", "CSAT state = " + state.name());
        return state;
    }

    public CsatInfo(JSONObject csatJsonInConvResponse) {
        // Defaults for a response with no "csat" object. updateState then turns them into
        // NOT_SHOWN, because status and the confirmation stay null.
        rating = -1;
        state = CsatState.NO_VALUE;

        JSONObject csatJson = csatJsonInConvResponse.optJSONObject("csat");
        if (csatJson != null && !csatJsonInConvResponse.isNull("csat")) {
            // Explicit JSON nulls are checked first so they become -1 and null, rather than the
            // text "null".
            rating                 = csatJson.isNull("csatRate") ? -1 : csatJson.optInt("csatRate", -1);
            resolutionConfirmation = csatJson.isNull("csatResolutionConfirmation") ? null : csatJson.optString("csatResolutionConfirmation", null);
            // An empty or null status gives EMPTY. Any other text must exactly match a
            // FormFillState name, or valueOf throws IllegalArgumentException.
            status                 = FormFillState.parse(csatJson.isNull("status") ? null : csatJson.optString("status", null));
        }

        updateState();
    }
}
