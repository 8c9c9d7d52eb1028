/*
 * Pairs a consumer id with an issuer, both defaulting to empty strings.
 */
package com.evdedex.monitoring.model

class MonitoringIdentity constructor(val consumerId: String = "", val issuer: String = "") {

    override fun toString(): String {
        return "{consumerId=$consumerId, issuer=$issuer}"
    }

}
