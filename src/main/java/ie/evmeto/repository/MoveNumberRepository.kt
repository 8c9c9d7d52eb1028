/*
 * Sends the user's number-porting requests to the mobile API. Each method first loads the stored
 * user and uses its msisdn for the call. Nothing is stored locally, and status answers are mapped
 * into PortStatus with toPortStatus.
 */
package ie.evmeto.repository

import ie.evmeto.api.TescoApiClient
import ie.evmeto.extension.normalizeIrishNumber
import ie.evmeto.movenumber.model.MoveNumberRequest
import ie.evmeto.movenumber.model.PortStatus
import ie.evmeto.movenumber.model.VerifyRequest
import ie.evmeto.persistence.dao.PersistenceDao
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.Date

class MoveNumberRepository(
    private val generalDao: PersistenceDao,
    private val evmeToClient: TescoApiClient
) {

    fun getMoveNumberStatus(): Single<PortStatus> {
        return generalDao.getUserSingle()
            .flatMap {
                evmeToClient.mobileApi.getMoveNumberStatus(it.msisdn)
            }.map { it.toPortStatus() }
    }

    /**
     * The move call must complete before getMoveNumberStatus runs, so the returned status is read
     * after the request; an error in either step ends the Single.
     */
    fun confirmMoveNumber(
        msisdnToMove: String,
        twelveMonthContract: Boolean,
        mediaCodeVerify: Boolean,
        mediaCode: String?,
        portDateTime: Date
    ): Single<PortStatus> {
        return generalDao.getUserSingle()
            .flatMap {
                // The number being moved is converted with normalizeIrishNumber, the booleans are
                // sent as "true"/"false" text, and a null media code is sent as an empty string.
                evmeToClient.mobileApi.moveNumber(
                    it.msisdn, MoveNumberRequest(
                        msisdnToMove.normalizeIrishNumber(), twelveMonthContract.toString(),
                        mediaCodeVerify.toString(), mediaCode ?: "", portDateTime
                    )
                ).andThen(getMoveNumberStatus())
            }

    }

    /**
     * Completes when the API accepts the cancel; any error from the user lookup or the call is
     * passed on.
     */
    fun deleteMoveNumberRequest(): Completable {
        return generalDao.getUserSingle()
            .flatMapCompletable {
                evmeToClient.mobileApi.cancelMoveNumber(it.msisdn)
            }
    }

    /**
     * The code is wrapped in a VerifyRequest and sent unchanged.
     */
    fun verifyMoveNumber(verificationCode: String): Completable {
        return generalDao.getUserSingle()
            .flatMapCompletable {
                evmeToClient.mobileApi.verifyMoveNumber(
                    it.msisdn,
                    VerifyRequest(verificationCode)
                )
            }
    }
}
