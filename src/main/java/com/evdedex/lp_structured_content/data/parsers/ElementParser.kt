/*
 * Turns a JSON object into a content element model by reading its "type" string, and tells whether
 * a "vertical" or "horizontal" container holds no elements. Both helpers sit in a companion
 * object, share no state, and log JSON errors instead of throwing them.
 */
package com.evdedex.lp_structured_content.data.parsers

import com.evdedex.lp_structured_content.data.model.elements.ContentElement
import com.evdedex.lp_structured_content.data.model.elements.basic.ImageElement
import com.evdedex.lp_structured_content.data.model.elements.basic.LocationElement
import com.evdedex.lp_structured_content.data.model.elements.basic.TextElement
import com.evdedex.lp_structured_content.data.model.elements.basic.TitledTextElement
import com.evdedex.lp_structured_content.data.model.elements.complex.LayoutElement
import com.evdedex.lp_structured_content.data.model.elements.complex.PaddedLayoutElement
import com.evdedex.lp_structured_content.data.model.elements.complex.QuickRepliesElement
import com.evdedex.lp_structured_content.logger.AppLogger
import org.json.JSONException
import org.json.JSONObject

/**
 * Parse a jsonObject to Element model.
 */

internal class ElementParser {

    companion object {

        /**
         * Returns true only when the type is "vertical" or "horizontal" and its "elements" array
         * has length zero. A null object, any other type, or a missing key gives false.
         */
        fun isEmptyContainer(jsonObject: JSONObject?): Boolean {
            try {
                jsonObject?.let {
                    val jsonType = jsonObject.getString("type")
                    if (jsonType == "vertical" || jsonType == "horizontal") {
                        // getJSONArray throws when "elements" is missing, so control goes to the
                        // catch and the result is false.
                        val elements = jsonObject.getJSONArray("elements")
                        return elements.length() == 0
                    }
                }
            } catch (exception: JSONException) {
                AppLogger.e(
                    "ElementParser",
                    "parse: Error parsing json. Either missing mandatory element or incorrect json. jsonObject: $exception"
                )
            }
            return false
        }

        fun parseElement(jsonObject: JSONObject?): ContentElement? {
            return jsonObject?.let {
                try {
                    // "vertical" and "horizontal" both map to LayoutElement, and "carousel" maps
                    // to PaddedLayoutElement. An unknown type yields null. A JSONException from a
                    // missing "type" or from an element constructor is caught below.
                    when (jsonObject.getString("type")) {
                        "vertical" -> LayoutElement(jsonObject)
                        "image" -> ImageElement(jsonObject)
                        "carousel" -> PaddedLayoutElement(jsonObject)
                        "quickReplies" -> QuickRepliesElement(jsonObject)
                        "text" -> TextElement(jsonObject)
                        "button" -> TitledTextElement(jsonObject)
                        "map" -> LocationElement(jsonObject)
                        "horizontal" -> LayoutElement(jsonObject)
                        else -> null // in case its undefined return null
                    }
                } catch (exception: JSONException) {
                    AppLogger.e(
                        "ElementParser",
                        "parse: Error parsing json. Either missing mandatory element or incorrect json. jsonObject: $exception"
                    )
                    // A parse error gives null, the same result as a null input or an unknown
                    // type.
                    null
                }
            }
        }
    }
}
