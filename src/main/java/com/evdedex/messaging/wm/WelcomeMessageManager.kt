/*
 * Stores one welcome-message JSON string per brand in SharedPreferences under the key
 * welcome_message_ followed by the brand id. It parses the string back into a WelcomeMessage with
 * a default frequency, and toJson produces the string in the shape it reads.
 */
package com.evdedex.messaging.wm

import android.content.SharedPreferences
import com.evdedex.infra.model.WelcomeMessage
import org.json.JSONObject

/**
 * Keeps each brand's welcome message as the JSON the new-conversation metadata carries:
 * {"type":"WelcomeMessage","welcomeMessage":text,"frequency":name}.
 */
class WelcomeMessageManager(private val preferences: SharedPreferences) {

    fun setWelcomeMessage(brandId: String, json: String?) {
        // apply() writes asynchronously, and a null json removes the brand's entry.
        preferences.edit().putString(key(brandId), json).apply()
    }

    fun getWelcomeMessageJson(brandId: String): String? = preferences.getString(key(brandId), null)

    fun getWelcomeMessage(brandId: String): WelcomeMessage {
        // With nothing stored, an empty JSONObject is used, which gives an empty text and the
        // FIRST_TIME_CONVERSATION frequency. A stored string that is not valid JSON throws
        // JSONException.
        val json = getWelcomeMessageJson(brandId)?.let { JSONObject(it) } ?: JSONObject()
        return WelcomeMessage(json.optString("welcomeMessage")).apply {
            // valueOf throws IllegalArgumentException when the stored frequency is not the name of
            // a Frequency constant.
            setMessageFrequency(WelcomeMessage.Frequency.valueOf(json.optString("frequency", WelcomeMessage.Frequency.FIRST_TIME_CONVERSATION.name)))
        }
    }

    private fun key(brandId: String) = "welcome_message_$brandId"

    companion object {
        @JvmStatic
        fun toJson(welcomeMessage: WelcomeMessage): String = JSONObject()
            .put("type", "WelcomeMessage")
            .put("welcomeMessage", welcomeMessage.welcomeMessage)
            .put("frequency", welcomeMessage.frequency.name)
            .toString()
    }
}
