/*
 * Builds the app's two Retrofit service objects over OkHttp, both using the base_url string
 * resource and 120-second connect and read timeouts. The auth service gets only the user-agent and
 * Sentry interceptors. The account service also gets Basic credentials from the stored user and a
 * 401 watcher, added ahead of the user-agent and Sentry interceptors. Each service is created
 * lazily on first access and then reused. The interceptors are inner classes so they can reach the
 * injected DAOs and decryptor.
 */
package ie.evmeto.api

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.tmi.selfcare.R
import ie.evmeto.cache.dao.WebPaymentDao
import ie.evmeto.cache.entities.RedirectionEntity
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.utils.AppUtilities
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import one.adastra.base.api.ApiClient

class TescoApiClient(
    val generalDao: PersistenceDao,
    val redirectionTmpDao: WebPaymentDao,
    val encryptor: AppUtilities,
    appContext: Context
) : ApiClient(appContext) {

    companion object

    val chuckerCollector = ChuckerInterceptor.Builder(appContext)
        .collector(ChuckerCollector(appContext))
        .maxContentLength(250000L)
        .redactHeaders(emptySet())
        .alwaysReadResponseBody(false)
        .build()

    /**
     * by lazy builds the service on first read and returns the same instance afterwards; the
     * default lazy mode is synchronized, so concurrent first reads build it only once.
     */
    val authApi by lazy { createTescoAuthApi() }

    val mobileApi by lazy { createEvmeToApi() }

    fun createTescoAuthApi(): TescoAuthApi =
        createRetrofit(getString(R.string.base_url),
            OkHttpClient.Builder()
                .readTimeout(120L, TimeUnit.SECONDS)
                .connectTimeout(120L, TimeUnit.SECONDS)
                .addInterceptor(UserAgentInterceptor())
                .addInterceptor(SentryOkHttpInterceptor())
                .apply { configureClient() }
                .build())
            .create(TescoAuthApi::class.java)

    /**
     * Interceptors run in the order added: BasicAuth sets Authorization first,
     * UnauthorizedInterceptor sees the response after the user-agent and Sentry interceptors have
     * run, and Sentry is the innermost of the four.
     */
    fun createEvmeToApi(): EvmeToApi =
        createRetrofit(
            getString(R.string.base_url),
            OkHttpClient.Builder()
                .readTimeout(120L, TimeUnit.SECONDS)
                .connectTimeout(120L, TimeUnit.SECONDS)
                .addInterceptor(BasicAuthInterceptor())
                .addInterceptor(UnauthorizedInterceptor())
                .addInterceptor(UserAgentInterceptor())
                .addInterceptor(SentryOkHttpInterceptor())
                .apply { configureClient() }
                .build()
        ).create(EvmeToApi::class.java)

    // Hook for extra client setup; currently does nothing.
    fun OkHttpClient.Builder.configureClient() {}

    /**
     * Adds default User-Agent and Accept headers; a per-request "@UserAgent" header
     * replaces the default User-Agent and is then removed.
     */
    inner class UserAgentInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()
                .addHeader("User-Agent", "MySelfCareApp/1.2")
            // An explicit Accept, such as the PDF default on the bill and contract calls, is kept;
            // only requests without one are set to JSON.
            if (originalRequest.header("Accept") == null) requestBuilder.header("Accept", "application/json")

            val customUserAgent = originalRequest.header("@UserAgent")
            if (customUserAgent != null) requestBuilder.header("User-Agent", customUserAgent)
            requestBuilder.removeHeader("@UserAgent")

            return chain.proceed(requestBuilder.build())
        }
    }

    inner class BasicAuthInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The user is read from the DAO on every request on the calling thread; a null user
            // makes !! throw, so the call fails before any request is sent.
            val user = generalDao.getUser()!!
            // The password is decrypted with the msisdn as the second argument, then paired with
            // the msisdn by Credentials.basic into a "Basic " header value.
            val password = encryptor.decryptToString(user.toEncryptionData(), user.msisdn)
            val credentials = Credentials.basic(user.msisdn, password)

            // header() replaces any Authorization value already on the request.
            return chain.proceed(chain.request()
                .newBuilder()
                .header("Authorization", credentials)
                .build())
        }
    }

    inner class UnauthorizedInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            // Only status 401 is acted on: a RedirectionEntity is stored, and the same response is
            // still returned, so the caller sees the failure as usual.
            if (response.code == 401) {
                redirectionTmpDao.insertRedirectionEntity(RedirectionEntity())
            }
            return response
        }
    }
}
