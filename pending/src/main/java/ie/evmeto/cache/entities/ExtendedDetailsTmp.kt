package ie.evmeto.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import ie.evmeto.personaldetails.model.ExtendedDetails

/**
 * The fixed rowId of 1 keeps a single cached details row, overwritten on each save.
 */
@Entity(tableName = "extended_details_tmp")
internal data class ExtendedDetailsTmp(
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
    @PrimaryKey
    var rowId: Long = 1

    /**
     * Flattens the personal, address and PIN/PUK parts into one row; the address and PIN/PUK
     * fields stay nullable and are copied as given.
     */
    constructor(extendedDetails: ExtendedDetails) : this(
        msisdn = extendedDetails.personalDetails.msisdn,
        firstName = extendedDetails.personalDetails.firstName,
        lastName = extendedDetails.personalDetails.lastName,
        ratePlan = extendedDetails.personalDetails.ratePlan,
        lastBillOpenAmount = extendedDetails.personalDetails.lastBillOpenAmount,
        lastBillTotalAmount = extendedDetails.personalDetails.lastBillTotalAmount,
        email = extendedDetails.addressDetails.email,
        address2 = extendedDetails.addressDetails.address2,
        streetName = extendedDetails.addressDetails.streetName,
        streetNumber = extendedDetails.addressDetails.streetNumber,
        city = extendedDetails.addressDetails.city,
        county = extendedDetails.addressDetails.county,
        country = extendedDetails.addressDetails.country,
        postCode = extendedDetails.addressDetails.postCode,
        pin1 = extendedDetails.pinPukDetails.pin1,
        pin2 = extendedDetails.pinPukDetails.pin2,
        puk1 = extendedDetails.pinPukDetails.puk1,
        puk2 = extendedDetails.pinPukDetails.puk2
    )

    /**
     * Exact, case-sensitive match on the rate plan name; both flags can be false for other plans.
     */
    val isPrepay15: Boolean get() = ratePlan == "Prepay 15"

    val isSimplyPrepay: Boolean get() = ratePlan == "Simply Prepay"
}
