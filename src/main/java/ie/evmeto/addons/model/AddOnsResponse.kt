/*
 * Top-level JSON wrapper; addOns stays null when the "addons" key is absent.
 */
package ie.evmeto.addons.model

import com.google.gson.annotations.SerializedName

class AddOnsResponse {
    @SerializedName("addons")
    var addOns: List<AddOnApiResponse>? = null
}
