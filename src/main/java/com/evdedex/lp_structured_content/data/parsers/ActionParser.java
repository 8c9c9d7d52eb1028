/*
 * Turns a JSON array of action objects into Action models, picking the model class from each
 * object's "type" string and keeping the array's order. The optional payloads array is passed only
 * to publishText actions. A null array, any JSON error or any unknown type makes the whole call
 * return null instead of a partial list.
 */
package com.evdedex.lp_structured_content.data.parsers;

import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.data.model.actions.Action;
import com.evdedex.lp_structured_content.data.model.actions.UriAction;
import com.evdedex.lp_structured_content.data.model.actions.LocationAction;
import com.evdedex.lp_structured_content.data.model.actions.TextAction;
import com.evdedex.lp_structured_content.data.model.actions.JsonAction;
import com.evdedex.lp_structured_content.logger.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionParser {
    private static final String TAG = "ActionParser";

    static public List<Action> parse(JSONArray jsonArray, @Nullable JSONArray payloads) {
        if(jsonArray == null) {
            AppLogger.INSTANCE.e(TAG, "parse: empty json" );
            return null;
        }

        try {

            List<Action> actionList = new ArrayList<>();
            for(int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // getString throws when "type" is missing, and the catch below turns that into a
                // null result.
                String state = jsonObj.getString("type");
                Action action;
                switch (state) {
                    case "link":
                        action = new UriAction(jsonObj);
                        break;
                    case "navigate":
                        action = new LocationAction(jsonObj);
                        break;
                    case "publishText":
                        action = new TextAction(jsonObj, payloads);
                        break;
                    // Both picker types map to the same JsonAction model, built from the raw
                    // object.
                    case "datePicker":
                    case "scheduleSlotList":
                        action = new JsonAction(jsonObj);
                        break;
                    // An unknown type throws away the actions already parsed: for [link, foo] the
                    // result is null, not a one-item list.
                    default:
                        return null;
                }
                actionList.add(action);
            }
            return actionList;

        } catch (JSONException e) {
            AppLogger.INSTANCE.e(TAG, "parse: error parsing action. Return null " + e );
            return null;
        }
    }
}
