/*
 * Adds a tooltip to Element; optString leaves it as an empty string when the JSON has no "tooltip"
 * key.
 */
package com.evdedex.lp_structured_content.data.model.elements;

import org.json.JSONObject;

public abstract class ContentElement extends Element
{
    public String tooltip;

    public ContentElement(JSONObject jsonObject)
    {
        super(jsonObject);
        tooltip = jsonObject.optString("tooltip");
    }

    public String getTooltip()
    {
        return tooltip;
    }

}
