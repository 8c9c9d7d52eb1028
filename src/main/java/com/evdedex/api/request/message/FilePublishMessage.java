/*
 * Describes a file message by its caption, relative path, file type and preview. It can be built
 * either from separate values or from a received JSON object, and it turns those values back into
 * a JSON payload with the same four keys. Its display content is the sanitized caption.
 */
package com.evdedex.api.request.message;

import com.evdedex.infra.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message type for a file message
 */
public class FilePublishMessage extends BaseMessage {

    public String caption;
    public String relativePath;
    public String fileType;
    public String preview;

    public FilePublishMessage(String caption, String relativePath, String fileType, String preview) {
        this.caption = caption;
        this.relativePath = relativePath;
        this.fileType = fileType;
        this.preview = preview;
    }

    @Override
    public MessageType getType()
    {
        return MessageType.FILE;
    }

    @Override
    public String getContent() {
        return sanitize(caption);
    }

    public String getFileType() {
        return fileType;
    }

    @Override
    public JSONObject getPayload() {
        JSONObject json = new JSONObject();
        try {
            json.put("caption", caption);
            json.put("relativePath", relativePath);
            json.put("fileType", fileType);
            json.put("preview", preview);
        } catch (JSONException e) {
            Logger.INSTANCE.log("FilePublishMessage", "Can't create file message:");
        }
        return json;
    }

    public String getPreview() {
        return preview;
    }

    public String getRelativePath() {
        return relativePath;
    }

    /**
     * A null json leaves every field null. optString yields an empty string for a missing key, so
     * trimming the caption cannot fail; only this constructor trims the caption.
     */
    public FilePublishMessage(JSONObject json){
        if (json == null) {
            return;
        }
        this.caption = json.optString("caption");
        this.caption = caption.trim();
        this.relativePath = json.optString("relativePath");
        this.fileType = json.optString("fileType");
        this.preview = json.optString("preview");
    }
}
