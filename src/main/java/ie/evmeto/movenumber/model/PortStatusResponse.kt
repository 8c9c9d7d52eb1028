/*
 * Gson target for a port-status reply: each field keeps null when its key is absent from the JSON,
 * and toPortStatus copies all four into a PortStatus.
 */
package ie.evmeto.movenumber.model

import com.google.gson.annotations.SerializedName

class PortStatusResponse {
    @SerializedName("portStatus")
    private var portStatus: String? = null

    @SerializedName("portStatusDesc")
    private var portStatusDesc: String? = null

    @SerializedName("verified")
    private var verified: Boolean? = null

    @SerializedName("cancellable")
    private var cancellable: Boolean? = null

    /**
     * Passes nulls through unchanged, so PortStatus.hasData tells an empty reply apart from a
     * filled one.
     */
    fun toPortStatus(): PortStatus {
        return PortStatus(portStatus, portStatusDesc, verified, cancellable)
    }
}
