/*
 * Serves the user's payment card from a local cache or from the mobile API. Reads use the cache
 * unless a refresh is forced. If the cache read fails, the code falls back to a remote fetch,
 * which looks up the stored user's msisdn, converts the response and caches the result. Removal
 * deletes the card on the server and clears the local table together.
 */
package ie.evmeto.repository

import ie.evmeto.api.TescoApiClient
import ie.evmeto.cache.dao.CreditCardDao
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.topups.card.model.PaymentMethod
import ie.evmeto.topups.card.model.SavedCard
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class CreditCardRepository(
    private val evmeToClient: TescoApiClient,
    private val generalDao: PersistenceDao,
    private val creditCardDao: CreditCardDao,
) {

    /**
     * With forceUpdate true the cache is never read, so the result always comes from the server.
     */
    fun getCreditCard(forceUpdate: Boolean): Single<PaymentMethod> {
        return if (forceUpdate) {
            updateCreditCard()
        } else {
            // Falls back to the remote card when the cached one can't be read
            creditCardDao.getCreditCard()
                .map { it.toCardModel() }
                .onErrorResumeNext { updateCreditCard() }
        }
    }

    private fun insertCard(creditCard: PaymentMethod): Single<PaymentMethod> {
        // Only a SavedCard is written to the cache; any other PaymentMethod passes through unstored,
        // so a later cached read will not find it.
        return if (creditCard is SavedCard) {
            creditCardDao.insertCreditCard(creditCard.toEntity())
                .andThen(Single.just(creditCard))
        } else {
            Single.just(creditCard)
        }
    }

    fun localRemoveCreditCard(): Completable {
        return creditCardDao.deleteCreditCards()
    }

    fun removeAndClearCreditCard(creditCard: SavedCard): Completable {
        // Both run at once: the local wipe does not wait for the server delete, and an error from
        // either fails the result.
        return Completable.mergeArray(removeCreditCard(creditCard), localRemoveCreditCard())
    }

    private fun removeCreditCard(creditCard: SavedCard): Completable {
        return generalDao.getUserSingle()
            .flatMapCompletable {
                evmeToClient.mobileApi.deletePaymentCard(it.msisdn, creditCard.displayName)
            }
    }

    private fun updateCreditCard(): Single<PaymentMethod> {
        return generalDao.getUserSingle()
            .flatMap { evmeToClient.mobileApi.getPaymentCards(it.msisdn) }
            .map { it.toCard()!! }
            .flatMap { insertCard(it) }
    }
}
