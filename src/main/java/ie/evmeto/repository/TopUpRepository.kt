/*
 * Runs top-up actions and reads top-up lists through the mobile API for the signed-in account.
 * Each call first reads the stored user, then passes its msisdn to the API, so nothing is sent
 * until a user record is available. Where a different number is credited, that number travels in
 * the request body. List calls flatten the response into app models, and a card top-up clears the
 * account cache afterwards.
 */
package ie.evmeto.repository

import ie.evmeto.api.TescoApiClient
import ie.evmeto.billing.model.api.TopUpRequest
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.topups.card.model.api.CreateRecurringTopUpRequest
import ie.evmeto.topups.extras.clubcard_boost.model.ClubcardBoostRequest
import ie.evmeto.topups.extras.voucher.model.VoucherBoostRequest
import ie.evmeto.topups.history.model.TopUpHistoryItem
import ie.evmeto.topups.scheduled.model.ScheduledTopUpItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal

class TopUpRepository(
    private val generalDao: PersistenceDao,
    private val evmeToClient: TescoApiClient,
    private val accountRepository: AccountRepository
) {

    fun topUpByVoucher(msisdnToTopUp: String, voucherNumber: String): Completable {
        // The request is built when the method is called, before subscription, so each
        // resubscription sends this same request.
        val voucherBoostRequest = VoucherBoostRequest(
            msisdnToTopup = msisdnToTopUp,
            voucherNumber = voucherNumber

        )
        return generalDao.getUserSingle()
            .flatMapCompletable {
                evmeToClient.mobileApi.boostWithVoucher(
                    msisdn = it.msisdn,
                    request = voucherBoostRequest
                )
            }
    }

    /**
     * topUpId is sent as the request's amount field.
     */
    fun topUpCard(orderCode: String, msisdn: String, topUpId: Long): Completable {
        // clearLocalCache runs only after the top-up call completes; if the call fails, the
        // account cache is left as it was.
        return generalDao.getUserSingle()
            .flatMapCompletable {
                evmeToClient.mobileApi.topUp(
                    msisdn = it.msisdn,
                    request = TopUpRequest(
                        orderCode = orderCode,
                        msisdn = msisdn,
                        amount = topUpId
                    )
                )
            }.andThen(accountRepository.clearLocalCache())
    }

    fun createTimeRecurringTopUp(
        numberTopTopUp: String,
        period: Long,
        topUpAmount: BigDecimal
    ): Completable {
        // numberTopTopUp and period go unchanged into the request's msisdnToTopUpInZeroFormat and
        // startTopupDate fields.
        val createRecurringTopUpRequest = CreateRecurringTopUpRequest(
            msisdnToTopUpInZeroFormat = numberTopTopUp,
            startTopupDate = period,
            topupAmount = topUpAmount
        )
        return generalDao.getUserSingle().flatMapCompletable {
            evmeToClient.mobileApi.createRecurringTopUp(
                msisdn = it.msisdn,
                request = createRecurringTopUpRequest
            )
        }
    }

    fun getScheduledTopUps(): Single<List<ScheduledTopUpItem>> {
        // The response list is split into items, each mapped in order, and gathered back; an empty
        // list gives an empty result.
        return generalDao.getUserSingle()
            .flatMap { evmeToClient.mobileApi.getScheduledTopUps(it.msisdn) }
            .toObservable()
            .flatMapIterable { it.tRTResponseList }
            .map { ScheduledTopUpItem.fromTrtResponse(it) }
            .toList()
    }

    fun getTopUpHistory(): Single<List<TopUpHistoryItem>> {
        // This uses the same flattening as the scheduled list, with each sales event wrapped in a
        // TopUpHistoryItem.
        return generalDao.getUserSingle()
            .flatMap { evmeToClient.mobileApi.getTopUpHistory(it.msisdn) }
            .toObservable()
            .flatMapIterable { it.salesEventList }
            .map { TopUpHistoryItem(it) }
            .toList()
    }

    fun getUserMsisdn(): Single<String> {
        return generalDao.getUserSingle().map { it.msisdn }
    }

    fun topUpByClubcard(
        msisdnToTopUp: String,
        clubcardBoostNumber: String
    ): Completable {
        val clubcardBoostRequest = ClubcardBoostRequest(
            msisdnToTopup = msisdnToTopUp,
            clubcardBoostNumber = clubcardBoostNumber
        )
        return generalDao.getUserSingle()
            .flatMapCompletable {
                evmeToClient.mobileApi.boostWithClubCard(
                    msisdn = it.msisdn,
                    request = clubcardBoostRequest
                )
            }
    }
}
