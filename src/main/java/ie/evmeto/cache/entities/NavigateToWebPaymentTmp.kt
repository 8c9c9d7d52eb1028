/*
 * Single-row Room entity whose table holds a WebPaymentBundle's fields as embedded columns.
 */
package ie.evmeto.cache.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import ie.evmeto.billing.model.WebPaymentBundle

@Entity(tableName = "navigate_to_web_payment_tmp")
data class NavigateToWebPaymentEntity(
    @PrimaryKey
    val id: Int = 1,
    @Embedded
    val bundle: WebPaymentBundle
) {
    companion object {
        /**
         * Leaves id at its default 1, so every entity created here has the same key.
         */
        internal fun create(bundle: WebPaymentBundle): NavigateToWebPaymentEntity =
            NavigateToWebPaymentEntity(bundle = bundle)
    }
}
