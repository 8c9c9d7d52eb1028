/*
 * Builds a text element with a title, a CSS class and a TextStyle from JSON, and flags it as a
 * link when any click action has type link. Fixed fields are read first, then the click structure
 * is walked, returning early once the answer is known; visitors receive it through
 * visitTitledText.
 */
package com.evdedex.lp_structured_content.data.model.elements.basic;

import com.evdedex.lp_structured_content.data.model.elements.BaseElement;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONArray;
import org.json.JSONObject;

public class TitledTextElement extends BaseElement {

    public String title;
    /**
     * Stays text unless the JSON has a class key.
     */
    public String cssClass = "text";
    public TextStyle style;
    public boolean isLink;

    public TitledTextElement(JSONObject jsonObject) {
        super(jsonObject);
        try {
            // get throws JSONException when title is missing, and the cast throws
            // ClassCastException when it is not a string; the catch passes both on.
            title = (String) jsonObject.get("title");
            if(jsonObject.has("class")) {
                cssClass = jsonObject.getString("class");
            }
            JSONObject styleObject = jsonObject.optJSONObject("style");
            style = new TextStyle(styleObject);
            JSONObject clickObject = jsonObject.optJSONObject("click");
            // Returning early leaves only isLink at false, since the other fields are already set;
            // any field parsed below this point would be skipped.
            if(clickObject == null){
                return;
            }
            JSONArray actions = clickObject.optJSONArray("actions");
            if(actions == null){
                return;
            }
            for(int i = 0; i < actions.length(); i++){
                JSONObject action = actions.getJSONObject(i);
                // The first link action ends the scan, so actions of types publish then link set
                // isLink at index 1; an action without a type makes getString throw.
                if("link".equals(action.getString("type"))){
                    isLink = true;
                    return;
                }
            }
        }
        catch (Throwable throwable){
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void accept(ElementVisitor visitor){
        visitor.visitTitledText(this);
    }

    public String getCssClass() {
        return cssClass;
    }

    public TextStyle getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLink() {
        return isLink;
    }

    @Override
    public String toString() {
        String s = getClass().getSimpleName() + " - " + title + "\n";
        return s;
    }

    // Rethrows the original exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
