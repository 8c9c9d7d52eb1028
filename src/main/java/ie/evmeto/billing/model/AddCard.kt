/*
 * Card-registration transaction held as one shared object, passing 100 as amountInCents and 3 as
 * id. Its channels are fixed strings whatever the journey.
 */
package ie.evmeto.billing.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
object AddCard : TransactionType(100, 3), Parcelable {

    override fun getMerchantChannel(journey: PaymentJourney): String {
        return "TMIMANCCREGISTRATION"
    }

    override fun getSourceChannel(journey: PaymentJourney): String {
        return "VTID_SX_CC_REG"
    }

    @JvmField
    val CREATOR: Parcelable.Creator<AddCard> = object : Parcelable.Creator<AddCard> {
        override fun createFromParcel(parcel: Parcel): AddCard {
            // Consumes the int written by writeToParcel and discards it, so the same instance
            // always comes back.
            parcel.readInt()
            return AddCard
        }

        override fun newArray(size: Int): Array<AddCard?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
