/*
 * Holds a pending web-payment navigation in the local cache. redirectToWebPayment stores a bundle
 * on the IO dispatcher, and getRedirectToWebPayment emits each stored entry only after deleting
 * it. isRedirectPending passes the DAO's flag stream through unchanged.
 */
package ie.evmeto.repository

import ie.evmeto.billing.model.WebPaymentBundle
import ie.evmeto.cache.dao.WebPaymentDao
import ie.evmeto.cache.entities.NavigateToWebPaymentEntity
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RedirectionRepository(private val redirectionTmpDao: WebPaymentDao) {
    fun isRedirectPending(): Flowable<Boolean> {
        return redirectionTmpDao.getUnauthorizedEventTrigger()
    }

    suspend fun redirectToWebPayment(bundle: WebPaymentBundle) {
        withContext(Dispatchers.IO) {
            redirectionTmpDao.insertNavigateToWebPayment(NavigateToWebPaymentEntity.create(bundle))
        }
    }

    fun getRedirectToWebPayment(): Flowable<NavigateToWebPaymentEntity> {
        // A failed delete fails the stream, and the entry is not emitted.
        return redirectionTmpDao.getNavigateToWebPayment().flatMapSingle { redirect ->
            redirectionTmpDao.deleteNavigateToWebPayment().andThen(Single.just(redirect))
        }
    }
}
