/*
 * Keeps the user's add-on list in a local table and serves reads from there as a Flowable. Each
 * network call first loads the stored user to get its msisdn. Reads call the API only when the
 * table is empty, and opt-in or opt-out writes one row after the API call succeeds.
 */
package ie.evmeto.repository

import ie.evmeto.addons.model.AddOn
import ie.evmeto.api.TescoApiClient
import ie.evmeto.cache.dao.AddOnDao
import ie.evmeto.persistence.dao.PersistenceDao
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class AddOnsRepository(
    private val evmeToClient: TescoApiClient,
    private val generalDao: PersistenceDao,
    private val addOnsSectionTmpDao: AddOnDao
) {
    fun getAddOnsFlowable(): Flowable<List<AddOn>> {
        // hasAddOns is checked once per subscription; when it is false, the API fetch must
        // complete before the cached stream is subscribed.
        return addOnsSectionTmpDao.hasAddOns().toFlowable()
            .flatMap { arePresent ->
                if (arePresent) getCachedAddOns() else fetchApiAddOns().andThen(getCachedAddOns())
            }
    }

    fun optInAddOn(addOn: AddOn): Completable {
        return generalDao.getUserSingle()
            .flatMapCompletable {
                evmeToClient.mobileApi.addAddon(it.msisdn, addOn.id)
            }.andThen(addOnsSectionTmpDao.insertAddOn(addOn.copy(active = true).toAddOnTmp()))
    }

    fun fetchApiAddOns(): Completable {
        return generalDao.getUserSingle()
            .flatMap { user ->
                evmeToClient.mobileApi.getAddons(user.msisdn)
            }
            .flatMapCompletable { addOnsResponse ->
                addOnsSectionTmpDao.insertAddOns(
                    addOnsResponse.addOns.orEmpty().mapIndexed { index, addOn -> addOn.toAddOn(index) }
                )
            }
    }

    fun getCachedAddOns(): Flowable<List<AddOn>> {
        return addOnsSectionTmpDao.getAddOns().map {
            it.map { addOnTmp -> addOnTmp.toAddOn() }
        }
    }

    fun optOutAddOn(addOn: AddOn): Completable {
        return generalDao.getUserSingle()
            .flatMapCompletable {
                evmeToClient.mobileApi.deleteAddon(it.msisdn, addOn.id)
            }.andThen(addOnsSectionTmpDao.insertAddOn(addOn.copy(active = false).toAddOnTmp()))
    }
}
