/*
 * Parcelable carrier for a transaction plus the web view URL and order code of its payment page.
 * Fields are written and read in the same order.
 */
package ie.evmeto.billing.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WebPaymentBundle(
    val transaction: TransactionType,
    val webViewUrl: String,
    val orderCode: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebPaymentBundle> =
            object : Parcelable.Creator<WebPaymentBundle> {
                // readParcelable finds the concrete class recorded by writeParcelable and calls
                // its CREATOR, so a BillPayment, TopUp or AddCard comes back as itself. Each !!
                // throws on a null slot.
                override fun createFromParcel(parcel: Parcel): WebPaymentBundle {
                    return WebPaymentBundle(
                        parcel.readParcelable<TransactionType>(WebPaymentBundle::class.java.classLoader)!!,
                            parcel.readString()!!,
                            parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<WebPaymentBundle?>{
                    return arrayOfNulls(size)
                }
            }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the class name before the data, which lets the matching subclass be chosen on
        // reading.
        out.writeParcelable(transaction, flags)
        out.writeString(webViewUrl)
        out.writeString(orderCode)
    }
}
