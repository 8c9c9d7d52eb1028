/*
 * Base for content elements that can react to clicks. The constructor reads a "click" object,
 * keeps its metadata and turns its "actions" array into Action objects through ActionParser. It
 * then sorts them so that text actions come first. getActionType classifies the element from those
 * action types.
 */
package com.evdedex.lp_structured_content.data.model.elements;

import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.data.model.actions.Action;
import com.evdedex.lp_structured_content.data.model.actions.TextAction;
import com.evdedex.lp_structured_content.data.parsers.ActionParser;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

abstract public class BaseElement extends ContentElement{

    public static Comparator<Action> ACTION_COMPARATOR = (obj1, obj2) -> BaseElement.compareActions(obj1, obj2);

    public List<Action> actions;

    public JSONArray metadata;

    public BaseElement( JSONObject jsonObject )
    {
        super(jsonObject);
        parseClick(jsonObject);
    }

    // text actions are placed first
    public static int compareActions(Action obj1, Action obj2)
    {
        // Returns -1 when obj1 is a TextAction and 0 otherwise; it never returns a positive value.
        int res = 0;

        if (obj1 instanceof TextAction)
        {
            res = -1;
        }

        return res;
    }

    public String getActionType(){

        if(actions != null && actions.size() > 0) {
            // Link and navigate actions take precedence over publishText, so an element with both
            // is reported as "link"; with no actions the result is an empty string.
            if (hasActionType("link") || hasActionType("navigate")) {
                return "link";
            } else if (hasActionType("publishText")) {
                return "button";
            }
        }

        return "";
    }

    public final boolean hasActionType(String type)
    {
        boolean res = false;

        // actions must not be null here; getActionType checks this before calling.
        for (int i = 0; i < actions.size(); ++i)
        {
            if (actions.get(i).getType().equals(type))
            {
                res = true;
                break;
            }
        }

        return res;
    }

    public List<Action> getActions(){
        return actions;
    }

    public final void parseClick(JSONObject jsonObject)
    {
        JSONObject clickObject = jsonObject.optJSONObject("click");
        if (clickObject == null) return;
        // metadata is read before parseActions because ActionParser receives it. With no click
        // object, both metadata and actions stay null.
        metadata = clickObject.optJSONArray("metadata");
        parseActions(clickObject);
    }

    public final void parseActions(JSONObject jsonObject) {
        JSONArray actionsArray = jsonObject.optJSONArray("actions");
        if (actionsArray == null) {
            return;
        }
        actions = ActionParser.parse(actionsArray, metadata);

        if(actions != null && actions.size() > 1) {
            Collections.sort(actions, ACTION_COMPARATOR);
        }
    }

    @Nullable
    public JSONArray getMetadata() {
        return metadata;
    }
}
