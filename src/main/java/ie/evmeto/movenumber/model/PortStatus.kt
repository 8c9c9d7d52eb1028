/*
 * Read-only view of a port status, with nullable parts and helpers for the status code and for
 * whether any data came back.
 */
package ie.evmeto.movenumber.model

class PortStatus(
    private val status: String?,
    private val statusDesc: String?,
    private val verified: Boolean?,
    private val cancellable: Boolean?
) {
    /**
     * Exact, case-sensitive match on the literal; a null status gives false.
     */
    fun isPi14Status(): Boolean {
        return status == "PI14"
    }

    fun getCancellable(): Boolean? {
        return cancellable
    }

    /**
     * False only when all four values are null, such as a response with none of the keys.
     */
    fun hasData() =
        status != null || statusDesc != null || verified != null || cancellable != null

    fun getVerified(): Boolean? {
        return verified
    }

    companion object
}
