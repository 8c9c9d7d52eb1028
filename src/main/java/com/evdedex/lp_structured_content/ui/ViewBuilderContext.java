package com.evdedex.lp_structured_content.ui;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This abstract class gives references to the visitor to control using
 */
public abstract class ViewBuilderContext {

    /**
     * Receives the user interactions raised by built views; each action carries its metadata array
     * where one exists.
     */
    public abstract void onJsonReceived(JSONObject payload);

    public abstract void onPublishText(String title, String postback, JSONArray actionMetadata);

    public abstract void onNavigate(String pluginId, JSONArray actionMetadata);

    public abstract void onDatePicker(String initialDateLocal, JSONArray actionMetadata);
}
