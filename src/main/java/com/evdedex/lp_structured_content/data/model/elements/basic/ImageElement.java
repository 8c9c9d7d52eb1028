/*
 * Builds an image element from its JSON object, reading a required url and an optional caption. It
 * hands itself to an ElementVisitor through visitImage, so each visitor picks its own handling for
 * images.
 */
package com.evdedex.lp_structured_content.data.model.elements.basic;

import com.evdedex.lp_structured_content.data.model.elements.BaseElement;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONObject;

public class ImageElement extends BaseElement {

    public String url;
    public String caption;

    public ImageElement(JSONObject jsonObject) {
        super(jsonObject);
        try {
            // getString throws a JSONException when url is absent, so no ImageElement is built
            // without a url.
            url = jsonObject.getString("url");
            caption = jsonObject.optString("caption");
        }
        catch (Throwable throwable){
            // The helper is declared to return RuntimeException so this call can be written as a
            // throw; the checked JSONException then leaves the constructor without a throws
            // clause.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void accept(ElementVisitor visitor){
        visitor.visitImage(this);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        String s = getClass().getSimpleName() + " - Caption:" + caption + ", Url: " + url;
        return s;
    }

    // Rethrows the original exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
