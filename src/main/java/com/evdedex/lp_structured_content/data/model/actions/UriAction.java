/*
 * Holds a URI action parsed from JSON. Its fields come from a nested "android" object when one is
 * present, and from the top level otherwise. The label is the name, or the URI when no name is
 * given.
 */
package com.evdedex.lp_structured_content.data.model.actions;

import android.text.TextUtils;

import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONObject;

public class UriAction extends Action {
    public String uri;
    public String name;

    public UriAction(JSONObject jsonObject) {
        super(jsonObject);
        try {
            JSONObject android = jsonObject.optJSONObject("android");
            // When "android" exists, the top-level uri and name are ignored, and a missing uri
            // inside it throws even if the top level has one.
            if(android != null) {
                uri = android.getString("uri");
                name = android.optString("name");
            } else {
                uri = jsonObject.getString("uri");
                name = jsonObject.optString("name");
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getUri() {
        return this.uri;
    }

    @Override
    public String getLabel() {
        // optString gives an empty name when the key is absent, so the label falls back to the
        // uri.
        if(TextUtils.isEmpty(name)) {
            return uri;
        } else {
            return name;
        }
    }

    @Override
    public void accept(ElementVisitor elementVisitor) {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName()).append("(\n");
        return sb.toString();
    }

    // rethrows checked JSON exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
