/*
 * Bill-payment transaction with id 1 that carries only an amount in cents. It chooses merchant and
 * source channel strings by payment journey and rejects the add-card journey. It parcels just the
 * amount, so the id is restored by the superclass call rather than read back.
 */
package ie.evmeto.billing.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BillPayment(override val amountInCents: Long): TransactionType(amountInCents, 1), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPayment> = object : Parcelable.Creator<BillPayment> {
            override fun createFromParcel(parcel: Parcel): BillPayment {
                // Reads the single long that writeToParcel writes; the order and count of values
                // must match.
                return BillPayment(parcel.readLong())
            }

            override fun newArray(size: Int): Array<BillPayment?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun getMerchantChannel(journey: PaymentJourney): String {
        return when(journey) {
            // Both channel lookups throw for ADD_CARD, so a caller must choose a paying journey
            // before asking for either channel.
            PaymentJourney.ADD_CARD -> throw IllegalArgumentException("add card flow is not compatible with bill payment")
            PaymentJourney.PAY_WITH_REGISTERED_CARD -> "TMIREGBILLPAYMENTMANUAL"
            PaymentJourney.PAY_WITH_UNREGISTERED_CARD -> "TMIUNREGBILLPAYMANUAL"
        }
    }

    override fun getSourceChannel(journey: PaymentJourney): String {
        return when(journey) {
            PaymentJourney.ADD_CARD -> throw IllegalArgumentException("add card flow is not compatible with bill payment")
            PaymentJourney.PAY_WITH_REGISTERED_CARD -> "VTID_MANP_CX_REG"
            PaymentJourney.PAY_WITH_UNREGISTERED_CARD -> "VTID_MANP_CX_UNREG"
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(amountInCents)
    }
}
