/*
 * Builds a text content element from JSON, holding the required text and a TextStyle taken from
 * the optional style object. It dispatches itself through visitText and, unlike the image and
 * location elements, extends ContentElement.
 */
package com.evdedex.lp_structured_content.data.model.elements.basic;

import com.evdedex.lp_structured_content.data.model.elements.ContentElement;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONObject;

public class TextElement extends ContentElement {

    public String text;
    public TextStyle style;

    public TextElement(JSONObject jsonObject) {
        super(jsonObject);
        try {
            // A missing text key makes getString throw, and the catch passes that JSONException on
            // unchecked.
            text = jsonObject.getString("text");
            JSONObject styleObject = jsonObject.optJSONObject("style");
            // optJSONObject yields null when style is absent or not an object, and TextStyle then
            // keeps its defaults, so getStyle returns a style object rather than null.
            style = new TextStyle(styleObject);
        }
        catch (Throwable throwable){
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void accept(ElementVisitor visitor){
        visitor.visitText(this);
    }

    public TextStyle getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        String s = getClass().getSimpleName() + " - " + text + "\n";
        return s;
    }

    // Rethrows the original exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
