/*
 * Declares the registration, passcode, password-reset and permission calls, served by the client
 * that has no Basic-auth or 401 interceptor. Calls that need authorization take the Authorization
 * value as a parameter, so the caller builds it instead of relying on a stored user.
 * Pseudo-headers override the default user agent per call, as on the account API.
 */
package ie.evmeto.api

import ie.evmeto.forgottenpassword.model.ResetPasswordRequest
import ie.evmeto.marketingpreferences.model.MarketingPreferencesApiRequest
import ie.evmeto.marketingpreferences.model.MarketingPreferencesDto
import ie.evmeto.persistence.entities.UserPermissions
import ie.evmeto.register.introduction.model.RegistrationStatus
import ie.evmeto.register.introduction.model.ValidatePasscodeRequest
import ie.evmeto.register.introduction.model.ValidatePasscodeResponse
import ie.evmeto.register.main.model.RegistrationRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface TescoAuthApi {

    /**
     * fullRegistration sends the 1.3 user agent, while selfCareRegistration, which has the same
     * body type, keeps the 1.2 default.
     */
    @Headers("@UserAgent: MySelfCareApp/1.3")
    @POST("user/fullRegistration/")
    fun fullRegistration(@Body request: RegistrationRequest): Completable

    @POST("user/selfCareRegistration/")
    fun selfCareRegistration(@Body request: RegistrationRequest): Completable

    @Headers("@UserAgent: MySelfCareApp/1.0")
    @POST("user/validatePasscode/")
    fun validatePasscode(@Body request: ValidatePasscodeRequest): Single<ValidatePasscodeResponse>

    @GET("user/registration/{msisdn}")
    fun getRegistration(@Path("msisdn") msisdn: String): Single<RegistrationStatus>

    @POST("user/resetPassword/")
    fun resetPassword(@Body request: ResetPasswordRequest): Single<Unit>

    /**
     * The caller supplies the Authorization value here because this client adds none of its own.
     */
    @GET("user/permissions/{msisdn}")
    fun getUserPermissions(
        @Path("msisdn") msisdn: String,
        @Header("Authorization") credentials: String
    ): Single<UserPermissions>

    @GET("account/marketing/notification/{msisdn}")
    fun getMarketingPreferences(
        @Path("msisdn") msisdn: String,
        @Header("Authorization") credentials: String
    ): Single<MarketingPreferencesDto>

    /**
     * Generating and validating a passcode both use the 1.0 user agent.
     */
    @Headers("@UserAgent: MySelfCareApp/1.0")
    @POST("user/generatePasscode/{msisdn}")
    fun generatePasscode(@Path("msisdn") msisdn: String): Completable

    @POST("account/marketing/notification/{msisdn}")
    fun updateMarketingPreferences(
        @Path("msisdn") msisdn: String,
        @Header("Authorization") credentials: String,
        @Body request: MarketingPreferencesApiRequest
    ): Completable
}
