/*
 * Wraps a Gson JsonObject as an HTTP request body whose text is the object's JSON serialization.
 */
package com.evdedex.infra.otel.exporters

import com.evdedex.infra.network.http.body.RequestBody
import com.nimbusds.jose.shaded.gson.JsonObject

class JsonBody(private val jsonObject: JsonObject) : RequestBody {
    override fun get(): String = jsonObject.toString()
    override fun isJson(): Boolean = true
    override fun getContentType(): String = "application/json"
}
