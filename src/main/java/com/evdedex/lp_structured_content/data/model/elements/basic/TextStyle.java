/*
 * Holds the look of a piece of text parsed from an optional JSON object: bold and italic flags,
 * nullable colors for text, background and border, an optional border radius, and a size of small,
 * medium or large. The constructor first calls reset and then overrides only the keys that are
 * present, so a null object gives plain small text with no colors.
 */
package com.evdedex.lp_structured_content.data.model.elements.basic;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.utils.LpColorParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TextStyle {

    public enum TextSize{
        small,medium,large
    }
    public boolean bold = false;
    public boolean italic = false;
    @ColorInt
    public Integer color = null;
    public @ColorInt
    Integer backgroundColor;
    public @ColorInt Integer borderColor;
    public TextSize size;
    public Integer borderRadius;

    public TextStyle(JSONObject jsonObject){
        reset();
        if(jsonObject != null){
            bold = jsonObject.optBoolean("bold", false);
            italic = jsonObject.optBoolean("italic", false);
            // Each optional key has its own try block, so a missing key throws a JSONException
            // that is swallowed; that field stays null and the keys after it are still read.
            try {
                color = LpColorParseUtils.parseColor(jsonObject.getString("color"));
            }
            catch (JSONException ex){}
            try {
                backgroundColor = LpColorParseUtils.parseColor(jsonObject.getString("background-color"));
            }
            catch (JSONException ex){}
            try {
                borderColor = LpColorParseUtils.parseColor(jsonObject.getString("border-color"));
            }
            catch (JSONException ex){}
            try {
                // A missing or non-numeric border-radius leaves borderRadius null.
                borderRadius = jsonObject.getInt("border-radius");
            }
            catch (JSONException ex){}
            try {
                // Lower-casing lets "Large" match the constant large; an unknown name makes
                // valueOf throw IllegalArgumentException and, like a missing key, gives small.
                String sizeString  = jsonObject.getString("size").toLowerCase();
                size = TextSize.valueOf(sizeString);
            }
            catch (IllegalArgumentException | JSONException ex){
                size = TextSize.small;
            }
        }
    }

    @Nullable
    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    @Nullable
    public Integer getBorderColor() {
        return borderColor;
    }

    @Nullable
    public Integer getBorderRadius() {
        return borderRadius;
    }

    public TextSize getSize() {
        return size;
    }

    @Nullable
    public Integer getColor() {
        return color;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    /**
     * color is not assigned here, so calling reset after parsing leaves a parsed text color in
     * place.
     */
    public void reset() {
        bold = false;
        italic = false;
        backgroundColor = null;
        borderColor = null;
        size = TextSize.small;
        borderRadius = null;
    }
}
