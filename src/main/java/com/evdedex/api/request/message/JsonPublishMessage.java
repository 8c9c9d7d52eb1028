/*
 * Models a message that holds original text and a URL taken from it, plus title, description,
 * image and site name fields. These are serialized as a JSON string with snake_case keys, and the
 * content is the sanitized original text.
 */
package com.evdedex.api.request.message;

import com.evdedex.infra.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message type for a JSON message
 */
public class JsonPublishMessage extends BaseMessage {

    public String title;
    public String description;
    public String imageUrl;
    public String originalMessage;
    public String originalUrlToParse;
    public String siteNameUrlToParse;

    /**
     * Both arguments are trimmed, so neither may be null.
     */
    public JsonPublishMessage(String originalMessage, String originalUrlToParse) {
        this.originalMessage = originalMessage.trim();
        this.originalUrlToParse = originalUrlToParse.trim();
    }

    @Override
    public MessageType getType()
    {
        return MessageType.JSON;
    }

    @Override
    public String getContent() {
        return sanitize(originalMessage);
    }

    /**
     * Returns the JSON text rather than an object. org.json drops keys whose value is null, so any
     * of the six fields left unset is absent from the string.
     */
    @Override
    public String getPayload() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("description", description);
            json.put("image_url", imageUrl);
            json.put("original_message", originalMessage);
            json.put("original_url_to_parse", originalUrlToParse);
            json.put("site_name_url_to_parse", siteNameUrlToParse);

        } catch (JSONException e) {
            Logger.INSTANCE.log("JsonPublishMessage", "getMessage - Can't create URL message:");
        }
        return json.toString();
    }
}
