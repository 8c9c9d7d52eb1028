/*
 * Routes the shared submission flow to the repository's Clubcard top-up call. It passes the phone
 * number and the code entered in the voucher field. It keeps its own repository reference because
 * the base class does not store one.
 */
package ie.evmeto.topups.extras.clubcard_boost

import io.reactivex.rxjava3.core.Completable
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.TopUpRepository
import ie.evmeto.topups.extras.base.BaseExtrasVM

class ClubcardBoostVM(
        private val topUpsRepository: TopUpRepository,
        accountRepository: AccountRepository
) : BaseExtrasVM(topUpsRepository, accountRepository) {

    override fun submitTopUp(phoneNumber: String, voucherNumber: String): Completable =
            topUpsRepository.topUpByClubcard(phoneNumber, voucherNumber)
}
