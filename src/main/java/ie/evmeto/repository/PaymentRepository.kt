/*
 * Starts hosted card-payment sessions and applies bill payments for the signed-in user.
 * initNewPayment and initNewCard read the stored user or billing flag from the DAO, build a
 * request with a localized description, and hand it to initHostedIntegration. That method calls
 * the mobile API and copies the requested amount onto the response. payBill sends an order code
 * and amount to the apply-payment endpoint, then clears the account cache through
 * AccountRepository.
 */
package ie.evmeto.repository

import android.content.Context
import com.tmi.selfcare.R
import ie.evmeto.api.TescoApiClient
import ie.evmeto.billing.model.TopUp
import ie.evmeto.billing.model.TransactionType
import ie.evmeto.billing.model.api.ApplyPaymentRequest
import ie.evmeto.billing.model.api.InitialHostedIntegrationRequest
import ie.evmeto.billing.model.api.InitialHostedIntegrationResponse
import ie.evmeto.billing.model.api.PaymentMetadata
import ie.evmeto.extension.formatPhoneNumber
import ie.evmeto.extension.normalizeIrishNumber
import ie.evmeto.extension.removeWhitespace
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.topups.card.model.SavedCard
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class PaymentRepository(
    private val context: Context,
    private val evmeToClient: TescoApiClient,
    private val generalDao: PersistenceDao,
    private val accountRepository: AccountRepository
) {
    /**
     * When customerId is null, the user is loaded from the DAO and its msisdn is used instead;
     * otherwise the DAO is not read. In both cases the response's amountInCents is overwritten
     * with the request's. For example, a request for 1500 gives a response that reports 1500,
     * whatever the server returned.
     */
    private fun initHostedIntegration(request: InitialHostedIntegrationRequest, customerId: String? = null): Single<InitialHostedIntegrationResponse> {
        val response = if (customerId != null) {
            evmeToClient.mobileApi.initiateHostedPayment(customerId, request)
        } else {
            generalDao.getUserSingle().flatMap { user ->
                evmeToClient.mobileApi.initiateHostedPayment(user.msisdn, request)
            }
        }
        return response.map { response -> response.copy(amountInCents = request.amountInCents) }
    }

    fun initNewPayment(payment: TransactionType, savedCard: SavedCard?): Single<InitialHostedIntegrationResponse> {
        return generalDao.getUserSingle().flatMap { user ->
            val description: String
            val paymentMetadata: PaymentMetadata?
            if (payment is TopUp) {
                val msisdn = payment.msisdn
                description = context.getString(R.string.worldpay_topup_description, msisdn.formatPhoneNumber())
                // The metadata number has its whitespace stripped and is then normalized, while
                // the description shows the formatted display form.
                paymentMetadata = PaymentMetadata(msisdn.removeWhitespace().normalizeIrishNumber())
            } else {
                description = context.getString(R.string.worldpay_bill_payment_description, user.msisdn.formatPhoneNumber())
                paymentMetadata = null
            }
            // Falls back to a plain payment request when no registered-card request can be built
            val request = savedCard?.let {
                InitialHostedIntegrationRequest.createRegisteredCardPaymentRequest(payment, description, paymentMetadata, it)
            } ?: InitialHostedIntegrationRequest.createPaymentRequest(payment, description, paymentMetadata)
            initHostedIntegration(request, user.msisdn)
        }
    }

    /**
     * The stored billing flag goes into the add-card request. No customerId is passed, so
     * initHostedIntegration looks up the user itself.
     */
    fun initNewCard(): Single<InitialHostedIntegrationResponse> {
        return generalDao.getAccountBillingSingle().flatMap { isUserBillable ->
            val description = context.getString(R.string.worldpay_addcard_description)
            val request = InitialHostedIntegrationRequest.createAddCardRequest(description, isUserBillable)
            initHostedIntegration(request)
        }
    }

    fun payBill(orderCode: String, amount: Long): Completable {
        val applyPaymentRequest = ApplyPaymentRequest(orderCode, amount)
        // The apply result goes through mapToExceptionIfFalse before its value is dropped.
        // The cached balances are cleared only after that step completes without error.
        return generalDao.getUserSingle().flatMap { user ->
            evmeToClient.mobileApi.applyPayment(user.msisdn, applyPaymentRequest)
        }.map { it.mapToExceptionIfFalse() }
            .ignoreElement()
            .andThen(accountRepository.clearLocalCache())
    }
}
