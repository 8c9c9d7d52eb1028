package com.evdedex.lp_structured_content.data.model.actions

import com.evdedex.lp_structured_content.data.visitor.ElementVisitor
import org.json.JSONObject

/**
 * Class that represents an action.
 * This class is basically JsonObject holder.
 */
internal class JsonAction(jsonObject: JSONObject) : Action(jsonObject) {

    /**
     * Visitors get no callback here, and label and toString are empty, so the raw json is this
     * action's only content.
     */
    val json = jsonObject

    override fun getLabel(): String = ""

    override fun toString(): String = ""

    override fun accept(visitor: ElementVisitor) {
        return
    }
}
