/*
 * Tracks one brand's login state and logged-in consumer, starting from the user saved in
 * preferences for that brand. login cancels any pending AuthRequest, marks the state in progress,
 * and sends the request's result to the failure, success or consumer-swap handler. Each handler
 * updates state and consumer under the instance lock, saves or clears the stored user, notifies
 * state listeners, then answers and drops every pending AuthCallback. Callbacks are therefore
 * one-shot and must be registered again through login. Token expiry and reset also notify
 * listeners, and reset drops all listeners and callbacks as well.
 */
package com.evdedex.infra.managers

import android.content.Context
import com.evdedex.infra.FeatureFlags
import com.evdedex.infra.auth.AuthType
import com.evdedex.infra.auth.AuthenticationParams
import com.evdedex.infra.callbacks.ChangeCallback
import com.evdedex.infra.callbacks.AuthCallback
import com.evdedex.infra.log.Logger
import com.evdedex.infra.model.Consumer
import com.evdedex.infra.model.errors.FailureResult
import com.evdedex.infra.model.types.FailureReason
import com.evdedex.infra.network.http.requests.AuthRequest
import com.evdedex.infra.preferences.AuthPreferences
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

open class ConsumerManager(private val appContext: Context, private val brandId: String) {

    enum class AuthState {
        NOT_AUTHENTICATED,
        AUTH_IN_PROGRESS,
        AUTHENTICATED,
        AUTH_FAILED,
        EXPIRED,
        ;
    }

    private val preferences = AuthPreferences.getInstance(appContext)
    private var authState = AuthState.NOT_AUTHENTICATED
    private var authRequest: AuthRequest? = null
    /**
     * Pending callbacks for the current login, answered once and then cleared; the concurrent-map
     * backing lets handlers iterate while other threads add or remove entries.
     */
    private val authCallbacks = Collections.newSetFromMap<AuthCallback>(ConcurrentHashMap())
    private val stateListeners = Collections.newSetFromMap<ChangeCallback>(ConcurrentHashMap())
    private var lastError: FailureResult? = null
    /**
     * Set by handleTokenExpired so its refresh block runs once, and reset to false by the failure,
     * success and swap handlers.
     */
    private val loginInProgress = AtomicBoolean(false)
    /**
     * Consumer related to the [ConsumerManager]'s [brandId] that is currently logged in.
     */
    @get:Synchronized
    var consumer: Consumer? = null
        private set

    fun getAuthInfo(brandId: String): AuthType {
        return preferences.getCurrentAuthType(brandId)
    }

    /**
     * This block must stay after the preferences and consumer declarations, because initializers
     * run in textual order and the consumer = null initializer would otherwise overwrite the
     * loaded user; with an empty brandId the manager starts with no consumer.
     */
    init {
        if (brandId.isNotEmpty()) {
            consumer = preferences.loadUser(brandId)
        }
    }

    private fun handleAuthFailure(failure: FailureResult, authParams: AuthenticationParams?) {
        Logger.warn("ConsumerManager", "Auth failed. Reason: $failure")
        loginInProgress.set(false)
        synchronized(this@ConsumerManager) {
            val oldState = authState
            val oldConsumer = consumer
            // The consumer is kept only for an AUTH login with a non-blank auth code that failed
            // with status 401; for example, AUTH with a code but status 500 clears it, and so does
            // a null authParams.
            val shouldKeepConsumer = authParams?.let {
                val hasAuthCode = (authParams.authType == AuthType.AUTH) && !authParams.authCode.isNullOrBlank()
                hasAuthCode && failure.statusCode == 401
            } == true

            authState = AuthState.AUTH_FAILED
            consumer = if (oldConsumer != null && shouldKeepConsumer) oldConsumer else null
            lastError = failure
            // The saved user is cleared even when the in-memory consumer is kept.
            preferences.saveUser(brandId, null)
            stateListeners.forEach { it.onChanged(oldState, authState, oldConsumer, null) }
            authCallbacks.forEach { it.onError(failure) }
            authCallbacks.clear()
        }
    }

    private fun handleLoginSuccess(loggedInConsumer: Consumer) {
        Logger.info("ConsumerManager", "Successfully logged in ${Logger.mask(loggedInConsumer)}")
        loginInProgress.set(false)
        synchronized(this) {
            val oldState = authState
            val oldConsumer = consumer
            authState = AuthState.AUTHENTICATED
            consumer = loggedInConsumer
            lastError = null
            // The consumer is saved only when the brand's user-persistence flag is on; otherwise
            // this method leaves the stored value untouched.
            if (FeatureFlags.getInstance().isUserPersistenceEnabled(brandId)) {
                preferences.saveUser(brandId, loggedInConsumer)
            }
            stateListeners.forEach { it.onChanged(oldState, authState, oldConsumer, loggedInConsumer) }
            authCallbacks.forEach { it.onSuccess(loggedInConsumer) }
            authCallbacks.clear()
        }
    }

    /**
     * Reached when login returns a consumer not equal to a held one that has a non-empty
     * consumerId; listeners see AUTHENTICATED to AUTHENTICATED with the consumer change, and
     * callbacks get onUpdate instead of onSuccess.
     */
    private fun handleConsumerSwap(loggedInConsumer: Consumer) {
        Logger.info("ConsumerManager", "Encountered unexpected consumerId; performing consumer swap from ${Logger.mask(consumer)} to ${Logger.mask(loggedInConsumer)}.")
        loginInProgress.set(false)
        synchronized(this) {
            val oldConsumer = consumer
            authState = AuthState.AUTHENTICATED
            consumer = loggedInConsumer
            lastError = null
            if (FeatureFlags.getInstance().isUserPersistenceEnabled(brandId)) {
                preferences.saveUser(brandId, loggedInConsumer)
            }
            stateListeners.forEach { it.onChanged(AuthState.AUTHENTICATED, AuthState.AUTHENTICATED, oldConsumer, loggedInConsumer) }
            authCallbacks.forEach { it.onUpdate(oldConsumer!!, loggedInConsumer) }
            authCallbacks.clear()
        }
    }

    /**
     * block runs only if no refresh is already flagged, so concurrent expiries trigger it once;
     * every call still reports EXPIRED with a null consumer to listeners and fails pending
     * callbacks with TOKEN_EXPIRED and status 401, while authState itself is left unchanged.
     */
    fun handleTokenExpired(exception: Exception, block: () -> Unit) {
        if (loginInProgress.compareAndSet(false, true)) {
            block()
        }

        synchronized(this) {
            val oldState = authState
            val oldConsumer = consumer
            stateListeners.forEach { it.onChanged(oldState, AuthState.EXPIRED, oldConsumer, null) }
            authCallbacks.forEach { it.onError(FailureResult(FailureReason.TOKEN_EXPIRED, exception, 401)) }
            authCallbacks.clear()
        }
    }

    @Synchronized
    open fun hasConsumer(): Boolean {
        return consumer != null
    }

    @Synchronized
    fun isAuthenticated(): Boolean {
        // Both conditions are required, so markAuthenticated alone does not make this true once
        // reset has cleared the consumer.
        return authState == AuthState.AUTHENTICATED && consumer != null
    }

    @Synchronized
    fun login(authParams: AuthenticationParams?,
              userId: String?,
              clientSecret: String?,
              stringScopes: List<String>? = null,
              appId: String?,
              brandId: String?,
              anonymousLogin: Boolean,
              callback: AuthCallback?) {
        // Only one request stays active; callbacks queued for a cancelled request remain in the
        // set and are answered by the new one.
        authRequest?.let {
            it.cancel()
            authRequest = null
        }
        val oldState = authState
        authState = AuthState.AUTH_IN_PROGRESS
        callback?.let { authCallbacks.add(it) }
        val authCallback = object : AuthCallback {

            // Holding the lock, this compares the result with the consumer held now, so a first
            // login, or a held consumer with an empty consumerId, takes the plain success path.
            override fun onSuccess(consumer: Consumer) {
                synchronized(this@ConsumerManager) {
                    val currentConsumer = this@ConsumerManager.consumer
                    if (currentConsumer != null && !currentConsumer.consumerId.isNullOrEmpty() && currentConsumer != consumer) {
                        handleConsumerSwap(consumer)
                    } else {
                        handleLoginSuccess(consumer)
                    }
                }
            }

            override fun onError(error: FailureResult) {
                handleAuthFailure(error, authParams)
            }

            override fun onUpdate(oldConsumer: Consumer, newConsumer: Consumer) {
                //no-op
            }
        }
        // this.brandId is the manager's brand, while the brandId parameter of login is passed to
        // the request separately.
        val request = AuthRequest(appContext, this.brandId, userId, authParams, clientSecret, stringScopes, appId, brandId, anonymousLogin, authCallback)
        request.authenticate()
        authRequest = request
        // Listeners see the move to AUTH_IN_PROGRESS with the consumer the same on both sides.
        stateListeners.forEach { it.onChanged(oldState, authState, consumer, consumer) }
    }

    /**
     * These mark methods change only the state, without notifying listeners or touching the
     * consumer.
     */
    @Synchronized
    fun markNotAuthenticated() {
        authState = AuthState.NOT_AUTHENTICATED
    }

    @Synchronized
    fun markAuthenticated() {
        authState = AuthState.AUTHENTICATED
    }

    /**
     * Listeners are notified once before they are all removed; the saved user is not touched here,
     * which is why clearSession clears preferences first.
     */
    fun reset() {
        authRequest?.let {
            it.cancel()
            authRequest = null
        }
        val oldState = authState
        val oldConsumer = consumer
        authState = AuthState.NOT_AUTHENTICATED
        consumer = null
        stateListeners.forEach { it.onChanged(oldState, authState, oldConsumer, null) }
        authCallbacks.clear()
        stateListeners.clear()
    }

    @Synchronized
    open fun clearSession() {
        preferences.clearAll()
        reset()
    }

    @Synchronized
    open fun addStateListener(subscription: ChangeCallback) {
        stateListeners.add(subscription)
    }

    @Synchronized
    fun removeStateListener(subscription: ChangeCallback): Boolean {
        return stateListeners.remove(subscription)
    }

    companion object {

        @JvmStatic
        fun getAuthToken(consumer: Consumer?): String? {
            return consumer?.authParams?.takeIf { it.authType == AuthType.AUTH }?.jwtToken
        }
    }
}
