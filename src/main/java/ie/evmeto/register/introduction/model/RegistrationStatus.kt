/*
 * Gson-mapped msisdn and status, both defaulting to empty strings. equals and hashCode cover both
 * fields even though msisdn is private, so two instances match only when both strings match.
 * toString prints both.
 */
package ie.evmeto.register.introduction.model

import com.google.gson.annotations.SerializedName

class RegistrationStatus(@SerializedName("msisdn") private val msisdn: String = "",
                         @SerializedName("status") val status: String = "") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationStatus) return false

        if (msisdn != other.msisdn) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = msisdn.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "RegistrationStatus(msisdn=$msisdn, status=$status)"
    }
}
