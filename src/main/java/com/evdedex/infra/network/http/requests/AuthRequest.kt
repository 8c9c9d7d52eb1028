/*
 * Runs an account authentication exchange with the IDP for one brand. It picks the URL, JSON body
 * and telemetry type from the AuthType in the supplied params, then reports either a Consumer or a
 * FailureResult through the AuthCallback. authenticate builds a PostRequest with createRequest,
 * sendRequest adds device params and passes it to HttpClient, and AuthResponseCallback issues any
 * follow-up requests. The anonymous and refreshingUnAuth flags are mutable state shared across
 * these hops. Tokens are kept in AuthPreferences, keyed by brandId.
 */
package com.evdedex.infra.network.http.requests

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.evdedex.infra.TaskCallback
import com.evdedex.infra.auth.AuthType
import com.evdedex.infra.auth.AuthenticationParams
import com.evdedex.infra.callbacks.AuthCallback
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.Logger
import com.evdedex.infra.model.Consumer
import com.evdedex.infra.model.errors.FailureResult
import com.evdedex.infra.model.types.FailureReason
import com.evdedex.infra.network.http.HttpException
import com.evdedex.infra.network.http.HttpClient
import com.evdedex.infra.network.http.body.JsonObjectBody
import com.evdedex.infra.network.http.request.HttpRequest
import com.evdedex.infra.network.http.request.PostRequest
import com.evdedex.infra.otel.TraceType
import com.evdedex.infra.preferences.AuthPreferences
import com.evdedex.infra.utils.AuthUtils
import org.json.JSONObject
import java.net.UnknownHostException
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * A null authData is treated as UN_AUTH; stepUp switches AUTH to the step-up URL and adds lp_jwt
 * to the body.
 */
class AuthRequest(
    private val applicationContext: Context,
    private val brandId: String,
    private val domain: String?,
    private val authData: AuthenticationParams?,
    private val sdkVersion: String?,
    private val responseCodes: List<String>?,
    private val connectorId: String?,
    private val appId: String?,
    private val stepUp: Boolean,
    private val callback: AuthCallback?
) {
    /**
     * While true, the next UN_AUTH request goes to the anonymous endpoint, and its returned token
     * is stored and the UN_AUTH request repeated instead of finishing.
     */
    private var anonymous = false
    private var cancelled = false
    /**
     * Set once a step-up falls back to fetching a fresh UnAuth token; a later AUTH failure then
     * ends the step-up instead of retrying again.
     */
    private var refreshingUnAuth = false

    /**
     * Validates the type, starts the step-up fallback when no LP JWT is stored, and otherwise
     * sends one request whose callback continues the flow.
     */
    fun authenticate() {
        val authenticationType: AuthType? = if (authData != null) authData.authType else AuthType.UN_AUTH
        cancelled = false

        when (authenticationType) {
            AuthType.UN_AUTH -> {
                anonymous = true
            }
            AuthType.AUTH -> {
                if (stepUp) {
                    if (lpJwt.isNullOrEmpty()) {
                        // Step-up without a stored LP JWT: obtain a fresh UnAuth token first
                        refreshUnAuthToken(Exception("Missing authentication token."))
                        return
                    }
                }
            }
            // SIGN_UP needs no precheck; it is sent without a body.
            AuthType.SIGN_UP -> {}
            else -> {
                Logger.d(TAG,
                    ErrorCode.ERR_0000013B,
                    "authenticate: Unknown authentication type found: $authenticationType.")
                sendErrorCallback(
                    Exception("authenticate: Unknown authentication type found: $authenticationType."),
                    FailureReason.AUTH_INVALID
                )
                return
            }
        }
        Logger.k(TAG,
            "authenticate: Send request to authenticate. Consumer type: $authenticationType")
        sendRequest(createRequest(authenticationType))
    }

    /**
     * Checked only before sending and before delivering success, so error callbacks still arrive
     * after cancelling.
     */
    fun cancel() {
        cancelled = true
    }

    /**
     * Returns null, which sendRequest ignores, only when an AUTH body cannot be built;
     * buildRequestBody has already reported that error.
     */
    private fun createRequest(authType: AuthType?): HttpRequest? {
        val idpRequestUrl = generateIdpRequestUrl(authType)
        val idpRequest = PostRequest(idpRequestUrl, TraceType.AUTHENTICATION_AUTHED_FLOW)
        val requestBody = buildRequestBody(authType, idpRequest)
        if (requestBody != null) {
            idpRequest.body = JsonObjectBody(requestBody)
        } else {
            // UN_AUTH with no stored id token and SIGN_UP still go out, with no body.
            if (authType == AuthType.AUTH) {
                // suppress the request if we don't have any data for auth
                return null
            }
        }
        // The callback captures authType so the response is interpreted for the type that was
        // sent.
        idpRequest.callback = AuthResponseCallback(authType, idpRequest)
        return idpRequest
    }

    /**
     * Sends UN_AUTH with anonymous set, so the response handler first stores a new id token and
     * then requests the token that it saves as the LP JWT before retrying AUTH.
     */
    private fun refreshUnAuthToken(exception: Exception?) {
        Logger.r(TAG, "Refresh Un Auth token because: $exception")
        if (connectorId.isNullOrEmpty()) {
            Logger.r(TAG, "Missing UnAuth connectorId. Abort Step-up")
            sendErrorCallback(exception, FailureReason.STEP_UP_FAILURE)
        } else {
            refreshingUnAuth = true
            anonymous = true
            sendRequest(createRequest(AuthType.UN_AUTH))
        }
    }

    /**
     * Returns null when no body applies; only the AUTH path with neither code nor JWT, and a
     * thrown exception, also report an error.
     */
    private fun buildRequestBody(authType: AuthType?, request: HttpRequest): JSONObject? {
        try {
            val body = JSONObject()
            when (authType) {
                AuthType.AUTH -> {
                    request.telemetryType = TraceType.AUTHENTICATION_AUTHED_FLOW
                    val authCode = authData?.authCode
                    val jwt = authData?.jwtToken
                    if (!TextUtils.isEmpty(authCode)) {
                        body.put("code", authCode)

                        // Step-up adds the stored LP JWT alongside the code.
                        if (stepUp) {
                            body.put("lp_jwt", lpJwt)
                            request.telemetryType = TraceType.AUTHENTICATION_STEP_UP_FLOW
                        }
                        // Handle redirect
                        if (TextUtils.isEmpty(authData?.authSecret)) {
                            // Default redirect URI
                            body.put("redirect_uri", "https://redirect.example")
                        } else {
                            body.put("redirect_uri", authData?.authSecret)
                        }
                        // PKCE support
                        if (!authData?.appInstallId.isNullOrEmpty()) {
                            // PKCE telemetry is set last, so it replaces the step-up telemetry
                            // type when both apply.
                            body.put("code_verifier", authData?.appInstallId)
                            request.telemetryType = TraceType.AUTHENTICATION_CODE_PKCE_FLOW
                        }
                    } else if (!TextUtils.isEmpty(jwt)) {
                        body.put("id_token", jwt)
                        if (stepUp) {
                            body.put("lp_jwt", lpJwt)
                            request.telemetryType = TraceType.AUTHENTICATION_STEP_UP_FLOW
                        }
                    } else {
                        // AUTH with neither an auth code nor a JWT fails here as AUTH_INVALID.
                        sendErrorCallback(
                            Exception("getRequestBody: Failed to authenticate. No JWT nor authKey was provided"),
                            FailureReason.AUTH_INVALID
                        )
                        return null
                    }
                }
                AuthType.UN_AUTH -> {
                    // Reads the UnAuth token that an earlier anonymous response stored.
                    val idToken = this.idToken
                    if (!TextUtils.isEmpty(idToken)) {
                        body.put("id_token", idToken)
                    } else {
                        return null
                    }
                    request.telemetryType = TraceType.AUTHENTICATION_NON_AUTHED_FLOW
                }
                else -> {
                    // SIGN_UP and any other type get signup telemetry and no body.
                    request.telemetryType = TraceType.AUTHENTICATION_SIGNUP_FLOW
                    return null
                }
            }
            return body
        } catch (e: Exception) {
            Logger.e(TAG,
                ErrorCode.ERR_0000013D,
                "getRequestBody: Failed to build request body for request of type: $authType. ",
                e)
            sendErrorCallback(Exception("getRequestBody: Failed to build request body for request of type: $authType"),
                FailureReason.CLIENT)
            return null
        }
    }

    private fun generateIdpRequestUrl(authType: AuthType?): String? {
        var result: String? = null
        try {
            result =
                when (authType) {
                    AuthType.SIGN_UP -> String.format("https://%s/api/account/%s/%s?v=1.0", domain, brandId, "signup")
                    AuthType.AUTH -> {
                        // Either a non-null appId or step-up selects the v3.0 app-specific path
                        // with appId inserted.
                        if (appId != null || stepUp) {
                            // Step-up or a specific app id
                            String.format("https://%s/api/account/%s/app/%s/%s?v=3.0", domain, brandId, appId, "authenticate")
                        } else {
                            // Default app
                            String.format("https://%s/api/account/%s/app/default/%s?v=2.0", domain, brandId, "authenticate")
                        }
                    }
                    AuthType.UN_AUTH -> {
                        // The anonymous endpoint issues the id token; the connectorId path
                        // exchanges that token.
                        if (anonymous) {
                            String.format("https://%s/api/account/%s/anonymous/authorize", domain, brandId)
                        } else {
                            String.format("https://%s/api/account/%s/app/%s/%s?v=3.0", domain, brandId, connectorId, "authenticate")
                        }
                    }
                    else -> {
                        // Unmatched types fall back to the signup URL.
                        String.format("https://%s/api/account/%s/%s?v=1.0", domain, brandId, "signup")
                    }
                }
        } catch (e: Exception) {
            Logger.e(TAG,
                ErrorCode.ERR_0000013E,
                "generateIdpRequestUrl: Failed to generate IDP request URL. ",
                e)
            sendErrorCallback(
                Exception("generateIdpRequestUrl: Failed to generate IDP request URL. $e"),
                FailureReason.CLIENT
            )
            return null
        }
        return result
    }

    /**
     * A null request or a cancelled flow sends nothing and fires no callback.
     */
    private fun sendRequest(idpRequest: HttpRequest?) {
        if (idpRequest != null && !cancelled) {
            idpRequest.setResponseCodes(responseCodes)
            Logger.b(TAG, "sendGeneralRequest: IDP request url : ${idpRequest.url}")
            // Each request gets a 30000 ms timeout.
            idpRequest.setTimeoutMs(30000)
            addDeviceParams(idpRequest)
            HttpClient.execute(idpRequest)
        }
    }

    /**
     * Sent as request params; newlines are removed from brandId before it is used as
     * applicationId.
     */
    private fun addDeviceParams(idpRequest: HttpRequest) {
        idpRequest.addParam("sdkVersion", sdkVersion)
        idpRequest.addParam("platform", "Android")
        idpRequest.addParam("platformVer", Build.VERSION.SDK_INT.toString())
        idpRequest.addParam("device", Build.MODEL)
        idpRequest.addParam("applicationId", brandId.replace("\n", ""))
    }

    /**
     * The consumer id and secret are both extracted from the returned JWT; nothing is delivered
     * once cancelled.
     */
    private fun handleSuccess(jwt: String) {
        if (!cancelled) {
            val consumerId = AuthUtils.extractConsumerId(jwt)
            val secret = AuthUtils.extractSecret(jwt)
            Logger.b(TAG, "handleSuccess: Extracted consumerId: ${Logger.mask(consumerId)}")
            callback?.onSuccess(Consumer(authData, brandId, consumerId, secret, jwt))
        }
    }

    /**
     * Interprets responses for the AuthType that was sent and decides whether to chain another
     * request or finish.
     */
    private inner class AuthResponseCallback(
        private val authType: AuthType?,
        private val request: HttpRequest
    ) : TaskCallback<String, Exception> {
        override fun onError(exception: Exception?) {
            Logger.c(TAG, "Error: idp url = " + request.url + ". Exception ", exception)
            // Any UN_AUTH error clears anonymous so a later attempt uses the connectorId endpoint.
            if ((exception != null) && authType == AuthType.UN_AUTH) {
                anonymous = false
                val exceptionMessage = exception.message
                // A message containing "2001" while an id token is stored overwrites that token
                // and reports USER_EXPIRED.
                if (!TextUtils.isEmpty(exceptionMessage) && exceptionMessage!!.contains("2001") && !idToken.isNullOrEmpty()) {
                    storeIdToken("")
                    sendErrorCallback(exception, FailureReason.USER_EXPIRED)
                    return
                }
            } else if ((exception != null) && authType == AuthType.AUTH && stepUp) {
                if (refreshingUnAuth) {
                    // The step-up failed again after the UnAuth token refresh - give up on step-up
                    Logger.r(TAG, "Failed to refresh UnAuth token. Abort step up. $exception")
                    refreshingUnAuth = false
                } else {
                    val httpException = exception as? HttpException
                    val statusCode = httpException?.statusCode
                    val internalErrorCodeInserted = httpException?.let { parseInternalErrorCode(it) }
                    // Only a 401 whose body carries internalErrorCode 1012 triggers one UnAuth
                    // refresh and a retry.
                    if (statusCode == 401 && internalErrorCodeInserted == 1012) {
                        refreshUnAuthToken(exception)
                        return
                    }
                }
            }
            // Without an explicit reason, sendErrorCallback derives one from the exception.
            sendErrorCallback(exception)
        }

        override fun onSuccess(result: String) {
            Logger.b(TAG, "onSuccess ${Logger.mask(result)}")
            // An empty response ends the flow with no callback.
            if (TextUtils.isEmpty(result)) {
                return
            }
            try {
                val jsonObject = JSONObject(result)
                // The token key is "token" for AUTH and UN_AUTH and "jwt" for SIGN_UP and other
                // types; a missing key throws into the catch below.
                val jwt =
                    when (authType) {
                        AuthType.AUTH -> jsonObject.getString("token")
                        AuthType.UN_AUTH -> {
                            val token = jsonObject.getString("token")
                            if (anonymous) { // Request un auth token - Send request again with new token
                                anonymous = false
                                storeIdToken(token)
                                sendRequest(createRequest(authType))
                                return
                            } else if (refreshingUnAuth) { // Received new UnAuth token - resend authentication flow
                                // refreshingUnAuth stays set, so a failed resend ends the step-up.
                                storeLpJwt(token)
                                sendRequest(createRequest(AuthType.AUTH))
                                return
                            } else {
                                token // Received new JWT token - handle request
                            }
                        }
                        else -> jsonObject.getString("jwt")
                    }
                handleSuccess(jwt)
            } catch (e: Exception) {
                Logger.e(TAG,
                    ErrorCode.ERR_0000013C,
                    "getHttpPostRequest: Failed to parse response: ",
                    e)
                // A parse failure clears anonymous and reports CLIENT.
                anonymous = false
                sendErrorCallback(
                    Exception("getHttpPostRequest: Failed to parse response"),
                    FailureReason.CLIENT
                )
            }
        }
    }

    /**
     * Missing body, missing key or a non-numeric value all throw inside the try and yield null.
     */
    private fun parseInternalErrorCode(httpException: HttpException): Int? {
        val internalErrorCode = "internalErrorCode"
        return try {
            JSONObject(httpException.responseBody!!).optString(internalErrorCode).toInt()
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * An explicit failureReason always wins; otherwise it is derived from the exception type, then
     * the status code, then internalErrorCode.
     */
    private fun sendErrorCallback(exception: Exception?, failureReason: FailureReason? = null) {
        Logger.e(TAG,
            ErrorCode.ERR_0000013F,
            "sendErrorCallback: Sending error callback. (AuthFailureReason: $failureReason)",
            exception)
        try {
            val httpException = exception as? HttpException
            val statusCode = httpException?.statusCode
            val internalErrorCode = httpException?.let { parseInternalErrorCode(it) }

            val failureReasonInternal =
                failureReason ?: when {
                    exception is SSLPeerUnverifiedException -> FailureReason.INVALID_CERTIFICATE
                    exception is UnknownHostException -> FailureReason.CLIENT
                    statusCode == 598
                        || statusCode == 599 -> FailureReason.NETWORK
                    // Example: 503 gives IDP_FAILURE, while 597 is outside both ranges and reaches
                    // the internalErrorCode check.
                    statusCode in 500..596 -> FailureReason.IDP_FAILURE
                    // Example: a 401 whose body has internalErrorCode 1012 maps to TOKEN_EXPIRED;
                    // a null status code skips both range checks.
                    internalErrorCode == 1012 -> FailureReason.TOKEN_EXPIRED
                    else -> FailureReason.UNKNOWN
                }

            // FailureResult carries the HTTP status, which is null for non-HTTP exceptions.
            callback?.let {
                val authError = FailureResult(failureReasonInternal, exception, statusCode)
                it.onError(authError)
            }
        } catch (e: Exception) {
            Logger.e(TAG, ErrorCode.ERR_00000140, "sendErrorCallback: Failed to send error callback: ", e)
            // Fallback so the caller still receives an error if building the FailureResult throws.
            callback?.onError(FailureResult(FailureReason.UNKNOWN, e, null))
        }
    }

    /**
     * Read on every access, so it reflects any token stored earlier in the flow.
     */
    private val idToken: String?
        get() = AuthPreferences.getInstance(applicationContext).getAccountUnAuthToken(brandId, null)

    /**
     * A null token leaves the stored value unchanged.
     */
    private fun storeIdToken(idToken: String?) {
        idToken?.let {
            AuthPreferences.getInstance(applicationContext).setAccountUnAuthToken(brandId, idToken)
        }
    }

    /**
     * Defaults to an empty string, which authenticate treats as absent and so starts the UnAuth
     * refresh.
     */
    private val lpJwt: String?
        get() = AuthPreferences.getInstance(applicationContext).getLpToken(brandId, "")

    private fun storeLpJwt(lpJwt: String?) {
        lpJwt?.let {
            AuthPreferences.getInstance(applicationContext).setLpToken(brandId, lpJwt)
        }
    }

    companion object {
        private const val TAG = "AuthRequest"
    }
}
