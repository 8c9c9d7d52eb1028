/*
 * Holds editable personal details as LiveData fields for observation and binding, and derives a
 * combined street line from street name and number.
 */
package ie.evmeto.personaldetails.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import one.adastra.base.util.CombinedLiveData

class PersonalDetailsData(

    val streetName: MutableLiveData<String> = MutableLiveData(),

    val streetNumber: MutableLiveData<String> = MutableLiveData(),

    val address: MutableLiveData<String> = MutableLiveData(),

    val city: MutableLiveData<String> = MutableLiveData(),

    val county: MutableLiveData<String> = MutableLiveData(),

    val postCode: MutableLiveData<String> = MutableLiveData(),

    val email: MutableLiveData<String> = MutableLiveData(),

    val maidenName: MutableLiveData<String> = MutableLiveData()
) {

    /**
     * Recomputes when either street field changes, passing the pair through joinAddressParts.
     */
    val combinedAddress: LiveData<String?> = CombinedLiveData(streetName, streetNumber).map(::formatCombinedAddress)

    private fun formatCombinedAddress(pair: Pair<String?, String?>): String? = joinAddressParts(pair.first, pair.second)

    /**
     * Puts the second part first: name "Main St" with number "12" gives "12, Main St"; a null
     * number gives "Main St"; a null name gives null.
     */
    fun joinAddressParts(first: String?, second: String?): String? {
        return if (first != null && second != null) "$second, $first" else first
    }

    /**
     * Overwrites every field except maidenName in one call; as each assignment uses
     * LiveData.value, it must run on the main thread.
     */
    fun updateAll(
            streetName: String?,
            streetNumber: String?,
            address: String?,
            city: String?,
            county: String?,
            postCode: String?,
            email: String?) {
        this.streetName.value = streetName
        this.streetNumber.value = streetNumber
        this.address.value = address
        this.city.value = city
        this.county.value = county
        this.postCode.value = postCode
        this.email.value = email
    }
}
