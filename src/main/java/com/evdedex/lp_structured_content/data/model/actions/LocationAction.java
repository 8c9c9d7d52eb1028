/*
 * Holds a location action parsed from JSON: an optional name plus the required "lo" and "la"
 * strings. The label is the name, or the coordinates when there is no name.
 */
package com.evdedex.lp_structured_content.data.model.actions;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONObject;

public class LocationAction extends Action {
    public String name;
    public String longitude;
    public String latitude;

    public LocationAction(JSONObject jsonObject) {
        super(jsonObject);
        try {
            this.name = jsonObject.optString("name");
            // A missing "lo" or "la" makes getString throw a JSONException, which rethrow passes
            // on unchecked; a missing name becomes an empty string.
            this.longitude = jsonObject.getString("lo");
            this.latitude = jsonObject.getString("la");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    /**
     * Visitors get no callback for this action.
     */
    @Override
    public void accept(ElementVisitor elementVisitor) {
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName()).append("(\n");
        return sb.toString();
    }

    @Override
    public String getLabel() {
        // With no name, the label joins the coordinates: la "52.5" and lo "13.4" give "52.5 13.4".
        if(TextUtils.isEmpty(name)) {
            return getLatitude() + " " + getLongitude();
        } else {
            return name;
        }
    }

    // rethrows checked JSON exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
