/*
 * Starts the contract request for a user. As a side effect, it records that user's msisdn in the
 * shared AtomicReference so later steps in the chain can read it.
 */
package ie.evmeto.repository

import ie.evmeto.persistence.entities.UserEntity
import io.reactivex.rxjava3.core.SingleSource
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.concurrent.atomic.AtomicReference

internal class ServiceTokenFetcher(
    private val msisdnRef: AtomicReference<String?>,
    private val repository: AccountRepository
) : (UserEntity) -> SingleSource<out Response<ResponseBody>> {
    override fun invoke(user: UserEntity): SingleSource<out Response<ResponseBody>> {
        val msisdn = user.msisdn
        // This is set before the request is built, so the value is in place even if getContract
        // fails.
        msisdnRef.set(msisdn)
        return repository.evmeToClient.mobileApi.getContract(msisdn)
    }
}
