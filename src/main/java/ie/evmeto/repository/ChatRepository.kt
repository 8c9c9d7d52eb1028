package ie.evmeto.repository

import android.content.Context
import com.evdedex.infra.InitProperties
import com.evdedex.infra.TaskCallback
import com.evdedex.infra.callbacks.ResultCallback
import com.evdedex.messaging.sdk.api.MessagingSdk
import com.evdedex.messaging.sdk.api.callbacks.LogoutCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Single
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.persistence.entities.ChatEntity

class ChatRepository(
    private val generalDao: PersistenceDao
) {
    private fun createChatSession(context: Context): Completable {
        return Completable.create {
            MessagingSdk.logout(
                context,
                "YOUR_EVDEDEX_ACCOUNT_ID",
                "com.tmi.selfcare",
                ChatCallbackAdapter(it)
            )
        }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Handles initialization process, must be invoked before chat can be opened.
     * Additionally, it caches user's msisdn which is later used in [shouldClearSession] to verify whether or not
     * user session may be restored.
     */
    private fun initializeChat(context: Context): Completable {
        val initChatSdk = Completable.create {
            initLiveChat(context, it)
        }
        // The msisdn is cached only after SDK initialisation completes. If initLiveChat errors,
        // insertChat is never subscribed and the old cached value stays.
        return initChatSdk.andThen(
            generalDao.getUserSingle().flatMapCompletable { user ->
                generalDao.insertChat(ChatEntity(user.msisdn))
            }
        )
    }

    /**
     * Starts chat sdk in background with using already configured session
     */
    fun startSdk(): Completable {
        // Completable.create defers the call until subscription, so each subscriber triggers a
        // separate start.
        return Completable.create { startSdkCallback(it) }
    }

    private fun startSdkCallback(emitter: CompletableEmitter) {
        MessagingSdk.unregisterForPush(
            "YOUR_EVDEDEX_ACCOUNT_ID",
            "com.tmi.selfcare",
            ChatShutdownCallbackAdapter(emitter)
        )
    }

    /**
     * Runs checks which verifies if session may be restored
     * (cached msisdn, if present, needs to be equal to the current selected account)
     *
     * @return Single with flag which indicates if user session should be erased
     */
    private fun shouldClearSession(): Single<Boolean> {
        return generalDao.getUserSingle().flatMap { user ->
            val chat = generalDao.getChat().defaultIfEmpty(ChatEntity(null))
            chat.map { chatEntity ->
                chatEntity.message != null && user.msisdn != chatEntity.message
            }
        }
    }

    /**
     * Calls create chat session if necessary and then truly call initialize chat
     *
     * @return [Completable] representing finished or error action
     */
    fun initializeChatWithSessionClear(applicationContext: Context): Completable {
        // createChatSession runs before initializeChat only when the cached msisdn belongs to
        // another user. Otherwise the existing session is reused.
        return shouldClearSession().flatMapCompletable { shouldClearSession ->
            if (shouldClearSession) {
                createChatSession(applicationContext).andThen(initializeChat(applicationContext))
            } else {
                initializeChat(applicationContext)
            }
        }
    }

    private fun initLiveChat(context: Context, emitter: CompletableEmitter) {
        val chatCallback = ChatErrorCallbackAdapter(emitter)
        val params = InitProperties("YOUR_EVDEDEX_ACCOUNT_ID", "com.tmi.selfcare", chatCallback)
        MessagingSdk.initialize(context, params)
    }

    /**
     * Bridges the session callback to the emitter: onLogoutSucceed() completes it, onLogoutFailed()
     * fails it with an empty Throwable.
     */
    class ChatCallbackAdapter(private val emitter: CompletableEmitter) : LogoutCallback {
        override fun onLogoutSucceed() {
            emitter.onComplete()
        }

        override fun onLogoutFailed() {
            emitter.onError(Throwable())
        }
    }

    /**
     * Bridges a Void/Exception callback to the emitter. Only its first terminal signal takes
     * effect.
     */
    class ChatShutdownCallbackAdapter(private val emitter: CompletableEmitter) : TaskCallback<Void?, Exception> {
        override fun onSuccess(p0: Void?) {
            emitter.onComplete()
        }

        override fun onError(p0: Exception?) {
            // A null exception is replaced so the emitter never receives null, which RxJava
            // rejects.
            emitter.onError(p0 ?: Throwable())
        }
    }

    /**
     * Bridges the init callback to the emitter: onError(error) fails it with the error, onSuccess()
     * completes it.
     */
    class ChatErrorCallbackAdapter(private val emitter: CompletableEmitter) : ResultCallback {
        override fun onError(error: Exception) {
            emitter.onError(error)
        }

        override fun onSuccess() {
            emitter.onComplete()
        }
    }
}
