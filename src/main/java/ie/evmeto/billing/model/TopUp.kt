/*
 * Top-up transaction with id 2 that holds an amount in cents and the msisdn it applies to. It maps
 * the two paying journeys to channel strings and throws for ADD_CARD. It parcels the amount and
 * then the msisdn; the id is restored by the superclass call, not read back.
 */
package ie.evmeto.billing.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TopUp(override val amountInCents: Long, val msisdn: String): TransactionType(amountInCents, 2), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopUp> = object : Parcelable.Creator<TopUp> {
            override fun createFromParcel(parcel: Parcel): TopUp {
                // Reads in the same order that writeToParcel writes, and the !! turns a null
                // string slot into a NullPointerException.
                return TopUp(parcel.readLong(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TopUp?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun getMerchantChannel(journey: PaymentJourney): String {
        return when(journey) {
            // Both lookups reject ADD_CARD, so only the registered and unregistered card journeys
            // yield channels.
            PaymentJourney.ADD_CARD -> throw IllegalArgumentException("add card flow is not compatible with topup")
            PaymentJourney.PAY_WITH_REGISTERED_CARD -> "TESCOMOBTOPUPCCREG"
            PaymentJourney.PAY_WITH_UNREGISTERED_CARD -> "TMITOPUPCCUNREG"
        }
    }

    override fun getSourceChannel(journey: PaymentJourney): String {
        return when(journey) {
            PaymentJourney.ADD_CARD -> throw IllegalArgumentException("add card flow is not compatible with topup")
            PaymentJourney.PAY_WITH_REGISTERED_CARD -> "VTID_TOPUP_SX_REG"
            PaymentJourney.PAY_WITH_UNREGISTERED_CARD -> "VTID_TOPUP_SX_UNREG"
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(amountInCents)
        // Must stay after the long to match the read order in CREATOR.
        out.writeString(msisdn)
    }
}
