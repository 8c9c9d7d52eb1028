/*
 * Prepares a chat session and hands the conversation settings to the fragment, reporting loading,
 * content or error states through messageEvent and the ready parameters through conversationEvent.
 */
package ie.evmeto.chat

import android.content.Context
import com.evdedex.infra.ConversationViewParams
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.model.LPWelcomeMessage
import com.evdedex.messaging.sdk.api.EvdeDex
import com.evdedex.messaging.sdk.api.model.ConsumerProfile
import com.tmi.selfcare.R
import ie.evmeto.extension.toLocalNumber
import ie.evmeto.pushnotifications.FcmTokenRegistrar
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.ChatRepository
import ie.evmeto.view.ContentState
import ie.evmeto.view.ErrorState
import ie.evmeto.view.LoadingState
import ie.evmeto.view.MessageText
import ie.evmeto.view.UiState
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class ChatFragmentVM(
    private val chatRepository: ChatRepository,
    private val accountRepository: AccountRepository,
    private val evdeDexPushManager: FcmTokenRegistrar
) :
    BaseViewModel() {

    val conversationEvent = SingleLiveEvent<ConversationParams>()

    val messageEvent: SingleLiveEvent<UiState> = SingleLiveEvent()

    fun startConversation(applicationContext: Context) {
        // setValue needs the main thread; the callbacks below use postValue, which may be called
        // from any thread.
        messageEvent.value = LoadingState
        // The chat is initialized first, and the account details are fetched only after that
        // completes; a failure in either step ends in onError.
        val subscription = chatRepository.initializeChatWithSessionClear(applicationContext)
            .andThen(accountRepository.getExtendedDetailsSingle())
        // On success it marks content as shown, sets the user profile from the account details
        // with the number in local form, adds a welcome message shown only for a first-time
        // conversation, registers the push token, and posts the parameters with default
        // authentication; on error it posts an ErrorState carrying the throwable's message, which
        // may be null.
        subscription.subscribeSingle(
            onSuccess = { extendedDetails ->
                messageEvent.postValue(ContentState)
                EvdeDex.setUserProfile(
                    ConsumerProfile.Builder()
                        .d(extendedDetails.msisdn.toLocalNumber())
                        .b(extendedDetails.firstName)
                        .c(extendedDetails.lastName)
                        .a()
                )
                val introMessage =
                    LPWelcomeMessage(applicationContext.getString(R.string.live_persone_welcome))
                val conversationParams = ConversationViewParams()
                introMessage.setMessageFrequency(LPWelcomeMessage.MessageFrequency.FIRST_TIME_CONVERSATION)
                conversationParams.h(introMessage)
                evdeDexPushManager.registerToken()
                conversationEvent.postValue(
                    ConversationParams(
                        LPAuthenticationParams(),
                        conversationParams
                    )
                )
            },
            onError = { messageEvent.postValue(ErrorState(MessageText(it.message), null, true)) }
        )
    }
}
