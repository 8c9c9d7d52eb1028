/*
 * Holds an action whose required "text" value is also its label, together with the metadata array
 * the caller passes in, which may be null.
 */
package com.evdedex.lp_structured_content.data.model.actions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextAction extends Action {
    public String text;
    public JSONArray metadata;

    public TextAction(JSONObject jsonObject, @Nullable JSONArray metadata) {
        super(jsonObject);
        try {
            // A missing "text" key throws a JSONException that is rethrown unchecked, so
            // construction fails rather than leaving text null.
            this.text = jsonObject.getString("text");
            this.metadata = metadata;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getText() {
        return this.text;
    }

    public JSONArray getMetadata() {
        return metadata;
    }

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
        return getText();
    }

    // rethrows checked JSON exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original checked exception propagates
        // unchanged; the RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
