/*
 * Base for the payment transactions, holding an amount in cents and an id. TransactionType.create
 * maps ids 1, 2 and 3 to BillPayment, TopUp and AddCard. Its own channel methods throw, so usable
 * channels come from subclasses. The default parcel layout is amount then id, and each subclass
 * replaces it with its own writeToParcel and CREATOR.
 */
package ie.evmeto.billing.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
open class TransactionType(open val amountInCents: Long, val id: Int) : Parcelable {
    open fun getMerchantChannel(journey: PaymentJourney): String {
        // Also thrown for a plain TransactionType rebuilt by this class's CREATOR.
        throw RuntimeException("call this method on any subclass, this class figures as an abstract class")
    }

    open fun getSourceChannel(journey: PaymentJourney): String {
        throw RuntimeException("call this method on any subclass, this class figures as an abstract class")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(amountInCents)
        out.writeInt(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionType> = object : Parcelable.Creator<TransactionType> {
            override fun createFromParcel(parcel: Parcel): TransactionType {
                return TransactionType(parcel.readLong(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<TransactionType?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * msisdn is used only for id 2; any id outside 1 to 3 throws.
         */
        fun create(amountInCents: Long, id: Int, msisdn: String): TransactionType {
            return when(id) {
                1 -> BillPayment(amountInCents)
                2 -> TopUp(amountInCents, msisdn)
                3 -> AddCard
                else -> {
                    throw RuntimeException("cannot convert to TransactionType, id $id doesn't exist")
                }
            }
        }
    }
}
