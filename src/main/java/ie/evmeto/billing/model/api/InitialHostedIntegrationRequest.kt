/*
 * Builds the Gson body that starts a hosted payment integration through three factory methods.
 * Each factory sets the journey code and takes the source and merchant channels from a
 * PaymentJourney. The private constructor means a request can only be made through those
 * factories. No factory passes a currency or installationId, so every request is sent with EUR and
 * the default installationId.
 */
package ie.evmeto.billing.model.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ie.evmeto.billing.model.AddCard
import ie.evmeto.billing.model.PaymentJourney
import ie.evmeto.billing.model.TransactionType
import ie.evmeto.topups.card.model.SavedCard

@Keep
class InitialHostedIntegrationRequest private constructor(

    @field:SerializedName("amount") val amountInCents: Long,

    @field:SerializedName("description") val description: String,

    // Payment journey code
    @field:SerializedName("journey") val journey: String,

    @field:SerializedName("sourceChannel") val sourceChannel: String,

    @field:SerializedName("merchantChannel") val merchantChannel: String,

    @field:SerializedName("shippingAddress") val shippingAddress: PaymentMetadata? = null,

    // Reference of the registered card used to make the payment
    @field:SerializedName("cardReference") val cardReference: String? = null,

    @field:SerializedName("currencyCode") val currencyCode: String = "EUR",

    @field:SerializedName("installationId") val installationId: String = "YOUR_INSTALLATION_ID"
) {
    companion object {
        /**
         * Sent in place of the ADD_CARD journey code when the card being added is billable.
         */
        private const val JOURNEY_ADD_CARD_BILLABLE = "TOKENIZE_3DS_PAYM"

        fun createAddCardRequest(
            description: String,
            billable: Boolean
        ): InitialHostedIntegrationRequest {
            // billable=true gives TOKENIZE_3DS_PAYM and false gives PaymentJourney.ADD_CARD.code.
            // In both cases the channels below still come from ADD_CARD.
            val journey = if (billable) {
                JOURNEY_ADD_CARD_BILLABLE
            } else PaymentJourney.ADD_CARD.code
            // The amount comes from AddCard, not from the caller, and the shipping address and
            // card reference stay null.
            return InitialHostedIntegrationRequest(
                AddCard.amountInCents,
                description,
                journey,
                AddCard.getSourceChannel(PaymentJourney.ADD_CARD),
                AddCard.getMerchantChannel(PaymentJourney.ADD_CARD)
            )
        }

        fun createPaymentRequest(
            payment: TransactionType,
            description: String,
            shippingAddress: PaymentMetadata?
        ): InitialHostedIntegrationRequest {
            // The unregistered-card journey supplies the journey code and both channels.
            // cardReference is left null because no saved card is involved.
            return InitialHostedIntegrationRequest(
                payment.amountInCents,
                description,
                PaymentJourney.PAY_WITH_UNREGISTERED_CARD.code,
                payment.getSourceChannel(PaymentJourney.PAY_WITH_UNREGISTERED_CARD),
                payment.getMerchantChannel(PaymentJourney.PAY_WITH_UNREGISTERED_CARD),
                shippingAddress
            )
        }

        fun createRegisteredCardPaymentRequest(
            payment: TransactionType,
            description: String,
            shippingAddress: PaymentMetadata?,
            card: SavedCard
        ): InitialHostedIntegrationRequest {
            // Same as createPaymentRequest but on the registered-card journey, with cardReference
            // filled from the saved card's displayName.
            return InitialHostedIntegrationRequest(
                payment.amountInCents,
                description,
                PaymentJourney.PAY_WITH_REGISTERED_CARD.code,
                payment.getSourceChannel(PaymentJourney.PAY_WITH_REGISTERED_CARD),
                payment.getMerchantChannel(PaymentJourney.PAY_WITH_REGISTERED_CARD),
                shippingAddress,
                card.displayName
            )
        }
    }
}
