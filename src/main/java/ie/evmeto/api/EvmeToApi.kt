/*
 * Declares the authenticated account endpoints as a Retrofit interface whose calls return RxJava
 * Single or Completable streams, so nothing is sent until a caller subscribes. Almost every path
 * carries the msisdn as a segment, and the HTTP verb on a shared path picks the action, as with
 * GET, POST and DELETE on autoport/{msisdn}. The client built in the same package attaches Basic
 * credentials from the stored user to each of these requests and records a redirection entity on
 * any 401. It also turns the "@UserAgent" pseudo-headers declared here into the real User-Agent.
 */
package ie.evmeto.api

import ie.evmeto.addons.model.AddOnsResponse
import ie.evmeto.balances.model.AccountBalanceApiResponse
import ie.evmeto.billing.model.api.AccountBill
import ie.evmeto.billing.model.api.ApplyPaymentRequest
import ie.evmeto.billing.model.api.ApplyPaymentResponse
import ie.evmeto.billing.model.api.InitialHostedIntegrationRequest
import ie.evmeto.billing.model.api.InitialHostedIntegrationResponse
import ie.evmeto.billing.model.api.TopUpRequest
import ie.evmeto.changepassword.model.ChangePasswordRequest
import ie.evmeto.clubcard.model.ClubCardAddApiRequest
import ie.evmeto.clubcard.model.ClubCardDetails
import ie.evmeto.marketingpreferences.model.MarketingPreferencesApiRequest
import ie.evmeto.marketingpreferences.model.MarketingPreferencesDto
import ie.evmeto.movenumber.model.MoveNumberRequest
import ie.evmeto.movenumber.model.PortStatusResponse
import ie.evmeto.movenumber.model.VerifyRequest
import ie.evmeto.myusage.model.UsageResponse
import ie.evmeto.personaldetails.model.ExtendedDetails
import ie.evmeto.personaldetails.model.SavePersonalDetailsRequest
import ie.evmeto.topups.card.model.api.CreateRecurringTopUpRequest
import ie.evmeto.topups.card.model.api.CreditCardResponse
import ie.evmeto.topups.extras.clubcard_boost.model.ClubcardBoostRequest
import ie.evmeto.topups.extras.voucher.model.VoucherBoostRequest
import ie.evmeto.topups.history.model.TopUpHistoryResponse
import ie.evmeto.topups.scheduled.model.ScheduledTopUpResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface EvmeToApi {

    @GET("account/balance/{msisdn}")
    fun getAccountBalance(
        @Path("msisdn") msisdn: String
    ): Single<AccountBalanceApiResponse>

    /**
     * Callers may omit acceptHeader, so the request asks for PDF; because Accept is then present,
     * the user-agent interceptor keeps it instead of setting JSON. The raw Response lets the
     * caller check the status code and read the body bytes itself instead of getting a parsed
     * model.
     */
    @GET("account/billing/{msisdn}/{billReference}")
    fun getAccountBill(
        @Path("msisdn") msisdn: String,
        @Path("billReference") billReference: String,
        @Header("Accept") acceptHeader: String = "application/pdf"
    ): Single<Response<ResponseBody>>

    @GET("account/billing/{msisdn}")
    fun getBillingAccount(
        @Path("msisdn") msisdn: String,
    ): Single<AccountBill>

    /**
     * Uses the same PDF Accept default and raw Response as getAccountBill, but has only the msisdn
     * in the path.
     */
    @GET("salescontract/{msisdn}")
    fun getContract(
        @Path("msisdn") msisdn: String,
        @Header("Accept") acceptHeader: String = "application/pdf"
    ): Single<Response<ResponseBody>>

    /**
     * page is an Int written into the path as decimal text, so page 2 requests
     * account/usage/{msisdn}/2/{filterType}.
     */
    @GET("account/usage/{msisdn}/{page}/{filterType}")
    fun getUsage(
        @Path("msisdn") msisdn: String,
        @Path("page") page: Int,
        @Path("filterType") filter: String
    ): Single<UsageResponse>

    @GET("addon/{msisdn}")
    fun getAddons(
        @Path("msisdn") msisdn: String
    ): Single<AddOnsResponse>

    /**
     * POST adds and DELETE removes the same addon/{msisdn}/{id} resource; both return Completable,
     * so success is only the absence of an error.
     */
    @POST("addon/{msisdn}/{id}")
    fun addAddon(
        @Path("msisdn") msisdn: String,
        @Path("id") id: String
    ): Completable

    @DELETE("addon/{msisdn}/{id}")
    fun deleteAddon(
        @Path("msisdn") msisdn: String,
        @Path("id") id: String
    ): Completable

    @GET("account/extendeddetails/{msisdn}")
    fun getExtendedDetails(
        @Path("msisdn") msisdn: String
    ): Single<ExtendedDetails>

    @POST("account/details/{msisdn}")
    fun updatePersonalDetails(
        @Path("msisdn") msisdn: String,
        @Body request: SavePersonalDetailsRequest,
    ): Single<Unit>

    @POST("user/changePassword/")
    fun changePassword(@Body request: ChangePasswordRequest): Single<Unit>

    /**
     * The three autoport/{msisdn} calls share one path: POST starts the move with the request
     * body, GET reads its status and DELETE cancels it. verifyMoveNumber posts to the separate
     * autoport/verify/{msisdn} path.
     */
    @POST("autoport/{msisdn}")
    fun moveNumber(
        @Path("msisdn") msisdn: String,
        @Body request: MoveNumberRequest,
    ): Completable

    @GET("autoport/{msisdn}")
    fun getMoveNumberStatus(
        @Path("msisdn") msisdn: String,
    ): Single<PortStatusResponse>

    @DELETE("autoport/{msisdn}")
    fun cancelMoveNumber(
        @Path("msisdn") msisdn: String,
    ): Completable

    /**
     * Unlike the twin calls in the auth API, this call takes no credentials parameter because the
     * client adds Authorization to every request on this interface.
     */
    @GET("account/marketing/notification/{msisdn}")
    fun getMarketingPreferences(
        @Path("msisdn") msisdn: String
    ): Single<MarketingPreferencesDto>

    @POST("account/marketing/notification/{msisdn}")
    fun updateMarketingPreferences(
        @Path("msisdn") msisdn: String,
        @Body request: MarketingPreferencesApiRequest
    ): Completable

    @GET("clubcard/{msisdn}")
    fun getClubCard(@Path("msisdn") msisdn: String): Single<ClubCardDetails>

    /**
     * The card number is placed in the path, and Retrofit percent-encodes it by default, so
     * characters that are not valid in a URL segment are escaped.
     */
    @DELETE("clubcard/{msisdn}/{clubCardNumber}")
    fun removeClubCard(
        @Path("msisdn") msisdn: String,
        @Path("clubCardNumber") clubCard: String
    ): Completable

    @POST("clubcard/{msisdn}")
    fun addClubCard(
        @Path("msisdn") msisdn: String,
        @Body request: ClubCardAddApiRequest
    ): Completable

    @GET("topup/{msisdn}/history")
    fun getTopUpHistory(
        @Path("msisdn") msisdn: String
    ): Single<TopUpHistoryResponse>

    @GET("payment/{msisdn}")
    @Headers("@UserAgent: MySelfCareApp/2.0")
    fun getPaymentCards(@Path("msisdn") msisdn: String): Single<CreditCardResponse>

    @POST("capture/initiate/{msisdn}")
    fun initiateHostedPayment(
        @Path("msisdn") msisdn: String,
        @Body request: InitialHostedIntegrationRequest
    ): Single<InitialHostedIntegrationResponse>

    /**
     * The 1.3 pseudo-header on this call and on topUp overrides the default User-Agent in the same
     * way as on getPaymentCards.
     */
    @Headers("@UserAgent: MySelfCareApp/1.3")
    @POST("capture/applypayment/{msisdn}")
    fun applyPayment(
        @Path("msisdn") msisdn: String,
        @Body request: ApplyPaymentRequest
    ): Single<ApplyPaymentResponse>

    @DELETE("payment/{msisdn}/{cardReference}")
    fun deletePaymentCard(
        @Path("msisdn") msisdn: String,
        @Path("cardReference") cardReference: String
    ): Completable

    @POST("topup/{msisdn}")
    @Headers("@UserAgent: MySelfCareApp/1.3")
    fun topUp(
        @Path("msisdn") msisdn: String,
        @Body request: TopUpRequest
    ): Completable

    @POST("topup/{msisdn}/clubcard")
    fun boostWithClubCard(
        @Path("msisdn") msisdn: String,
        @Body request: ClubcardBoostRequest
    ): Completable

    @POST("topup/{msisdn}/voucher")
    fun boostWithVoucher(
        @Path("msisdn") msisdn: String,
        @Body request: VoucherBoostRequest
    ): Completable

    /**
     * GET lists and POST creates under trt/{msisdn}; deleteRecurringTopUp adds a second path
     * segment.
     */
    @GET("trt/{msisdn}")
    fun getScheduledTopUps(
        @Path("msisdn") msisdn: String
    ): Single<ScheduledTopUpResponse>

    @POST("trt/{msisdn}")
    fun createRecurringTopUp(
        @Path("msisdn") msisdn: String,
        @Body request: CreateRecurringTopUpRequest
    ): Completable

    /**
     * The argument named clubCardNumber is the value that fills the {item_msisdn} segment.
     */
    @DELETE("trt/{msisdn}/{item_msisdn}")
    fun deleteRecurringTopUp(
        @Path("msisdn") msisdn: String,
        @Path("item_msisdn") clubCardNumber: String
    ): Completable

    @POST("autoport/verify/{msisdn}")
    fun verifyMoveNumber(
        @Path("msisdn") msisdn: String,
        @Body request: VerifyRequest
    ): Completable
}
