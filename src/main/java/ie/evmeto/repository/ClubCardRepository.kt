/*
 * Manages the user's club card through the mobile API and mirrors the result in a local
 * ClubCardCard table that observeClubCard streams. Each remote call first reads the stored user to
 * get the msisdn, then calls the API, then writes or clears local rows. Observers see a change
 * only after that local write completes.
 */
package ie.evmeto.repository

import ie.evmeto.api.TescoApiClient
import ie.evmeto.cache.dao.ClubcardCardDao
import ie.evmeto.clubcard.model.ClubCardAddApiRequest
import ie.evmeto.clubcard.model.ClubCardCard
import ie.evmeto.clubcard.model.ClubcardInfo
import ie.evmeto.persistence.dao.PersistenceDao
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class ClubCardRepository(
    private val evmeToClient: TescoApiClient,
    private val generalDao: PersistenceDao,
    private val clubCardTmpDao: ClubcardCardDao
) {
    /**
     * The card is saved locally with isAdded true only after the API call completes, so a failed
     * add stores nothing.
     */
    fun addClubCard(clubCardNumber: String): Completable =
        generalDao.getUserSingle().flatMapCompletable { user ->
            evmeToClient.mobileApi.addClubCard(user.msisdn, ClubCardAddApiRequest(clubCardNumber))
                .andThen(saveClubCard(clubCardNumber, true))
        }

    /**
     * Local cards are cleared only after the remote removal succeeds, and the clear call takes no
     * card number.
     */
    fun deleteClubCard(clubCardNumber: String): Completable =
        generalDao.getUserSingle().flatMapCompletable { user ->
            evmeToClient.mobileApi.removeClubCard(user.msisdn, clubCardNumber)
        }.andThen(clubCardTmpDao.deleteClubcardCards())

    fun observeClubCard(): Flowable<List<ClubCardCard>> =
        clubCardTmpDao.getClubcardCards()

    /**
     * Fetched details are cached with isAdded false, and the info is emitted only after that save
     * completes, so a failed save also fails this Single.
     */
    fun getClubCardData(): Single<ClubcardInfo> =
        generalDao.getUserSingle().flatMap { user ->
            evmeToClient.mobileApi.getClubCard(user.msisdn).map { it.toClubCardDetails() }
        }.flatMap { info ->
            saveClubCard(info.clubCardNumber, false).andThen(Single.just(info))
        }

    private fun saveClubCard(clubCardNumber: String, isAdded: Boolean): Completable =
        clubCardTmpDao.insertClubcardCard(ClubCardCard(clubCardNumber, isAdded))
}
