/*
 * Carries the authentication and view settings needed to open a conversation.
 */
package ie.evmeto.chat

import com.evdedex.infra.ConversationViewParams
import com.evdedex.infra.auth.LPAuthenticationParams

class ConversationParams(
    val authParams: LPAuthenticationParams,
    val conversationViewParams: ConversationViewParams
)
