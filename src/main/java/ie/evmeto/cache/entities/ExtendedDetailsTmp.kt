/*
 * Room row caching account, customer address and PIN/PUK details, flattened from the nested
 * ExtendedDetails model into one table. The fixed key keeps it to one row per key value, and the
 * rate-plan checks are derived from the stored plan name.
 */
package ie.evmeto.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ie.evmeto.personaldetails.model.ExtendedDetails

@Entity(tableName = "extended_details_tmp")
data class ExtendedDetailsEntity(
    val msisdn: String,
    val firstName: String,
    val lastName: String,
    val ratePlan: String,
    val lastBillOpenAmount: Double,
    val lastBillTotalAmount: Double,
    var email: String?,
    var address2: String?,
    var streetName: String?,
    var streetNumber: String?,
    var city: String?,
    var county: String?,
    var country: String?,
    var postCode: String?,
    var pin1: String?,
    var pin2: String?,
    var puk1: String?,
    var puk2: String?
) {
    /**
     * Fixed at 1 for every instance, so all instances map to the same primary key.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    var rowId: Long = 1

    /**
     * Fields are copied from three sub-objects: accountDetails, customerDetails and pukDetails.
     * Note that addressLine2 maps to address2 and pukDetails.puk maps to puk1.
     */
    constructor(extendedDetails: ExtendedDetails) : this(
        msisdn = extendedDetails.accountDetails.msisdn,
        firstName = extendedDetails.accountDetails.firstName,
        lastName = extendedDetails.accountDetails.lastName,
        ratePlan = extendedDetails.accountDetails.ratePlan,
        lastBillOpenAmount = extendedDetails.accountDetails.lastBillOpenAmount,
        lastBillTotalAmount = extendedDetails.accountDetails.lastBillTotalAmount,
        email = extendedDetails.customerDetails.email,
        address2 = extendedDetails.customerDetails.addressLine2,
        streetName = extendedDetails.customerDetails.streetName,
        streetNumber = extendedDetails.customerDetails.streetNumber,
        city = extendedDetails.customerDetails.city,
        county = extendedDetails.customerDetails.county,
        country = extendedDetails.customerDetails.country,
        postCode = extendedDetails.customerDetails.postCode,
        pin1 = extendedDetails.pukDetails.pin1,
        pin2 = extendedDetails.pukDetails.pin2,
        puk1 = extendedDetails.pukDetails.puk,
        puk2 = extendedDetails.pukDetails.puk2
    )

    /**
     * Exact, case-sensitive match on the stored plan name, so "prepay 15" gives false.
     */
    val isPrepay15: Boolean get() = ratePlan == "Prepay 15"

    val isSimplyPrepay: Boolean get() = ratePlan == "Simply Prepay"
}
