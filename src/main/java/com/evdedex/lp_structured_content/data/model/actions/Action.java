/*
 * Abstract base for click actions parsed from JSON; each subclass supplies the label shown for it.
 */
package com.evdedex.lp_structured_content.data.model.actions;

import com.evdedex.lp_structured_content.data.model.elements.Element;

import org.json.JSONObject;

public abstract class Action extends Element {

    public Action(JSONObject jsonObject) {
        super(jsonObject);
    }

    public abstract String getLabel();
}
