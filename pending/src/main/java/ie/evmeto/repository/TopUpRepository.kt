package ie.evmeto.repository

import ie.evmeto.api.TescoApiClient
import ie.evmeto.billing.model.api.TopUpRequest
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.topups.card.model.api.CreateRecurringTopUpRequest
import ie.evmeto.topups.extras.clubcard_boost.model.ClubcardBoostRequest
import ie.evmeto.topups.extras.voucher.model.VoucherBoostRequest
import ie.evmeto.topups.history.model.TopUpHistoryItem
import ie.evmeto.topups.scheduled.model.ScheduledTopUp
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal

class TopUpRepository(
    private val generalDao: PersistenceDao,
    private val evmeToClient: TescoApiClient,
    private val accountRepository: AccountRepository
) {

    fun topUpByVoucher(msisdnToTopUp: String, voucherNumber: String): Completable {
        val voucherBoostRequest = VoucherBoostRequest(
            msisdn = msisdnToTopUp,
            voucherNumber = voucherNumber

        )
        return generalDao.getUserOfLastLoginSingle()
            .flatMapCompletable {
                evmeToClient.getMobileApi().topUpByVoucher(
                    msisdn = it.msisdn,
                    voucherBoostRequest = voucherBoostRequest
                )
            }
    }

    fun topUpCard(orderCode: String, msisdn: String, topUpId: Long): Completable {
        return generalDao.getUserOfLastLoginSingle()
            .flatMapCompletable {
                evmeToClient.getMobileApi().topUpCard(
                    msisdn = it.msisdn,
                    topUpRequest = TopUpRequest(
                        orderId = orderCode,
                        msisdn = msisdn,
                        value = topUpId
                    )
                )
            }.andThen(accountRepository.validateBalances())
    }

    fun createTimeRecurringTopUp(
        numberTopTopUp: String,
        period: Long,
        topUpAmount: BigDecimal
    ): Completable {
        val createRecurringTopUpRequest = CreateRecurringTopUpRequest(
            magicId = numberTopTopUp,
            topUpTypeId = period,
            topUpAmount = topUpAmount
        )
        return generalDao.getUserOfLastLoginSingle().flatMapCompletable {
            evmeToClient.getMobileApi().createTimeRecurringTopUp(
                msisdn = it.msisdn,
                createRecurringTopUpRequest = createRecurringTopUpRequest
            )
        }
    }

    fun getScheduledTopUps(): Single<List<ScheduledTopUp>> {
        return generalDao.getUserOfLastLoginSingle()
            .flatMap { evmeToClient.getMobileApi().getScheduledTopUps(it.msisdn) }
            .toObservable()
            .flatMapIterable { it.scheduledTopUpList }
            .map { ScheduledTopUp.from(it) }
            .toList()
    }

    fun getTopUpHistory(): Single<List<TopUpHistoryItem>> {
        return generalDao.getUserOfLastLoginSingle()
            .flatMap { evmeToClient.getMobileApi().getTopUpHistory(it.msisdn) }
            .toObservable()
            .flatMapIterable { it.salesEventList }
            .map { TopUpHistoryItem(it) }
            .toList()
    }

    fun getUserMsisdn(): Single<String> {
        // Fails the same way as the other calls when no last-login user is stored.
        return generalDao.getUserOfLastLoginSingle().map { it.msisdn }
    }

    fun topUpByClubcard(
        msisdnToTopUp: String,
        clubcardBoostNumber: String
    ): Completable {
        val clubcardBoostRequest = ClubcardBoostRequest(
            msisdn = msisdnToTopUp,
            clubcardNumber = clubcardBoostNumber
        )
        return generalDao.getUserOfLastLoginSingle()
            .flatMapCompletable {
                evmeToClient.getMobileApi().topUpByClubcard(
                    msisdn = it.msisdn,
                    clubcardBoostRequest = clubcardBoostRequest
                )
            }
    }
}
