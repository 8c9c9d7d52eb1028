/*
 * Performs a step-up participant swap for a conversation by sending a REMOVE entry for the
 * original consumer id and an ADD entry for the current one as a socket update-fields request. It
 * skips the request only when the stored conversation has isStepUpEnabled explicitly false.
 * buildConversationFields must run before the data check, because it is what fills conversationId.
 * Both response paths clear isStepUpEnabled. Missing data or the known step-up failure message is
 * reported as STEP_UP_FAILURE but still completes the task as a success; any other error fails the
 * task.
 */
package com.evdedex.messaging.commands.tasks

import com.evdedex.infra.TaskCallback
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.Logger
import com.evdedex.infra.network.socket.SocketManager
import com.evdedex.messaging.MessagingCore
import com.evdedex.messaging.RequestType
import com.evdedex.messaging.SessionEvent
import com.evdedex.messaging.model.ConversationField
import com.evdedex.messaging.network.socket.requests.UpdateFieldsRequest

internal class UpdateConversationFieldTask(val controller: MessagingCore): Task() {

    private val tag = "UpdateConversationFieldTask"
    /**
     * Matched against error messages after all whitespace is stripped from both, so a difference
     * in spacing, such as the double space, still counts as a match.
     */
    private val failureMessage = "Failed to update conversation field, response: Consumer step up failed.  User already has open conversation"
    private val participantsField = "ParticipantsChange"
    private val addType = "ADD"
    private val removeType = "REMOVE"
    private val consumerRole = "CONSUMER"
    /**
     * Set only by buildConversationFields, from the cached conversation id; it stays null when any
     * of its inputs is missing.
     */
    private var conversationId: String? = null

    override fun execute() {
        val conversation = controller.conversationStore.getConversation(taskConversationId)

        // A conversation missing from the store gives null == false, which is false, so the
        // request still goes out; only an explicit false skips it.
        if (conversation?.isStepUpEnabled == false) {
            callback.onTaskSuccess()
            return
        }

        Logger.info(tag, "Step up is enabled. Send request to update conversation participants")

        // Must come before the check below, since it sets conversationId as a side effect.
        val conversationFields = buildConversationFields()
        val socketUrl = controller.conversationStore.getSocketUrl(taskConversationId)

        // conversationId is set in the same branch that adds both fields, so an empty list and a
        // null id go together; the socket URL is checked separately.
        if (conversationFields.isEmpty() || socketUrl.isNullOrEmpty() || conversationId.isNullOrEmpty()) {

            Logger.warn(tag, "Cannot update conversation field. conversationFieldList size: ${conversationFields.size}, socketUrl: $socketUrl, conversationId: $conversationId")
            controller.errorHandler?.notifyError(taskConversationId, SessionEvent.STEP_UP_FAILURE, Exception("Failed to update conversation field. Missing data."))
            // Completes through onTaskSuccess, not onTaskError, even though the step-up was
            // reported as failed.
            callback.onTaskSuccess()
            return
        }

        // The !! holds because the check above returned on a null or empty id.
        val updateFieldsRequest = UpdateFieldsRequest(socketUrl, conversationId!!, conversationFields)
        updateFieldsRequest.setResponseCallback(
            object : TaskCallback<String, Throwable?> {
                override fun onSuccess(message: String) {
                    Logger.debug(
                        tag,
                        "Successfully updated conversation fields: $message"
                    )
                    val conversation = controller.conversationStore.getConversation(taskConversationId)
                    // Clearing the flag makes any later run of this task on the same conversation
                    // return at the first check.
                    conversation?.isStepUpEnabled = false
                    callback.onTaskSuccess()
                }

                override fun onError(throwable: Throwable?) {
                    Logger.error(tag,
                        ErrorCode.ERR_00000164,
                        "Failed to update conversation field, response: $throwable"
                    )

                    val conversation = controller.conversationStore.getConversation(taskConversationId)
                    // Cleared on failure as well, so a failed step-up is not sent again by a later
                    // run.
                    conversation?.isStepUpEnabled = false

                    // Whitespace-insensitive match against the known step-up failure message
                    if (
                        !throwable?.message.isNullOrEmpty() &&
                        (throwable?.message).stripWhitespace() == failureMessage.stripWhitespace()
                    ) {

                        // The known failure goes to the error handler and the task still succeeds;
                        // a null throwable, an empty message or any other text goes to onTaskError
                        // with UPDATE_CONVERSATION_FIELD.
                        controller.errorHandler?.notifyError(taskConversationId, SessionEvent.STEP_UP_FAILURE, throwable)
                        callback.onTaskSuccess()

                    } else {
                        callback.onTaskError(
                            RequestType.UPDATE_CONVERSATION_FIELD,
                            throwable
                        )
                    }
                }
            })

        Logger.debug(tag, "Updating conversation participants")
        // The response callback is attached above, before sending, so the reply has somewhere to
        // land.
        SocketManager.getInstance().send(updateFieldsRequest)
    }

    /**
     * Returns either an empty list or exactly two ParticipantsChange fields with role CONSUMER:
     * REMOVE for the original consumer id, then ADD for the current one. Provider exceptions are
     * logged and yield the empty list.
     */
    private fun buildConversationFields(): ArrayList<ConversationField> {
        val list = ArrayList<ConversationField>()

        try {
            val oldConsumerId = controller.consumerProvider?.getOriginalConsumerId()
            val newConsumerId = controller.consumerProvider?.getConsumerId(taskConversationId)
            val cachedConversationId = controller.conversationIdStore?.getCachedConversationId(taskConversationId)

            if (oldConsumerId.isNullOrEmpty() || newConsumerId.isNullOrEmpty() || cachedConversationId.isNullOrEmpty()) {
                Logger.warn(tag, "Missing data to form ConversationField. oldConsumerId: $oldConsumerId, newConsumerId: $newConsumerId, cachedConversationId: $cachedConversationId")

            } else {
                conversationId = cachedConversationId

                list.add(ConversationField(participantsField, removeType, oldConsumerId, consumerRole))
                list.add(ConversationField(participantsField, addType, newConsumerId, consumerRole))
            }

        } catch (e: Exception) {
            Logger.warn(tag, "Failed to get data to form ConversationField. $e")
        }

        return list
    }

    /**
     * Null or empty becomes an empty string; otherwise every whitespace character is removed, so
     * "a  b\n c" becomes "abc".
     */
    private fun String?.stripWhitespace(): String {
        return if (isNullOrEmpty()) "" else this.replace("\\s".toRegex(), "")
    }
}
