/*
 * Voucher variant of the extras view model. Both repositories go to the base class, and
 * submitTopUp passes the phone number and voucher number straight to the repository's voucher
 * top-up call.
 */
package ie.evmeto.topups.extras.voucher

import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.TopUpRepository
import ie.evmeto.topups.extras.base.BaseExtrasVM
import io.reactivex.rxjava3.core.Completable

class VoucherVM(
    private val topUpsRepository: TopUpRepository,
    accountRepository: AccountRepository
) : BaseExtrasVM(topUpsRepository, accountRepository) {

    override fun submitTopUp(phoneNumber: String, voucherNumber: String): Completable =
        topUpsRepository.topUpByVoucher(phoneNumber, voucherNumber)
}
