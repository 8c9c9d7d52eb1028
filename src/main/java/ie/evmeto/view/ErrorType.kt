/*
 * Describes each error the screens display by a string resource, plus an optional text that
 * LoadingView shows instead of the resource when it is non-null. The companion properties and the
 * typealiases give one error class several names, and the objects below are the fixed errors.
 * ErrorType does not override equals, so two errors compare equal only when they are the same
 * object.
 */
package ie.evmeto.view

import androidx.annotation.StringRes
import com.tmi.selfcare.R

/**
 * An error shown to the user: the string resource of its message, or a text from the server.
 */
open class ErrorType(@StringRes val messageRes: Int, val text: String? = null) {

    /**
     * The message resource under the names the screens read it by.
     */
    @get:StringRes
    val resId: Int get() = messageRes

    /**
     * A getter over messageRes, like resId and errorMessage, so all three always agree.
     */
    @get:StringRes
    val messageResId: Int get() = messageRes

    @get:StringRes
    val errorMessage: Int get() = messageRes

    /**
     * Each property is a getter returning one shared object, so ErrorType.GENERAL, Generic,
     * GENERIC, CAN_RETRY and Checkout are all the same GenericError instance and match each other
     * in a when or ==.
     */
    companion object {
        val GENERAL: ErrorType get() = GenericError
        val Generic: ErrorType get() = GenericError
        val GENERIC: ErrorType get() = GenericError
        val CAN_RETRY: ErrorType get() = GenericError
        val Checkout: ErrorType get() = GenericError
        val GET_MY_DETAILS: ErrorType get() = DetailsError
        val PAGE_LOAD: ErrorType get() = PageLoadError
        val CARD_FETCH_STYLE: ErrorType get() = CardFetchError
        val ADD_CARD_DETAILS: ErrorType get() = AddCardError
        val REMOVE_CARD: ErrorType get() = RemoveCardError
    }
}

/**
 * The same errors under the names the screens use.
 */
typealias ErrorKind = ErrorType
/**
 * A name only: retrying comes from ErrorState.onErrorAction, not from the type.
 */
typealias RetryType = ErrorType
typealias ErrorStyle = ErrorType
typealias DialogErrorType = ErrorType
typealias ErrorMessage = ErrorType

/**
 * A message the server sent, shown as it is.
 */
class TextError(text: String) : ErrorType(R.string.error_generic, text)

/**
 * A message that may be missing; the generic message shows then.
 */
class MessageText(text: String?) : ErrorType(R.string.error_generic, text)

/**
 * These four show the same generic message but are separate objects, so a check for GenericError
 * does not match ClientErrorType or ServerErrorType.
 */
object GenericError : ErrorType(R.string.error_generic)
object GenericErrorState : ErrorType(R.string.error_generic)
object ClientErrorType : ErrorType(R.string.error_generic)
object ServerErrorType : ErrorType(R.string.error_generic)
object DetailsError : ErrorType(R.string.error_get_my_details)
object PageLoadError : ErrorType(R.string.error_page_load)
object CardFetchError : ErrorType(R.string.error_card_fetch)
object AddCardError : ErrorType(R.string.error_add_card)
object RemoveCardError : ErrorType(R.string.error_remove_card)
object LoadFailedError : ErrorType(R.string.marketing_preferences_get_all_error)
object UpdateFailedError : ErrorType(R.string.marketing_preferences_opt_value_error)
object FetchError : ErrorType(R.string.error_billing_fetch)
object DownloadError : ErrorType(R.string.error_bill_download)
object OptInError : ErrorType(R.string.error_add_on_opt_in)
object OptOutError : ErrorType(R.string.error_add_on_opt_out)
object InvalidClubcardError : ErrorType(R.string.error_invalid_clubcard)
object AccountLockedError : ErrorType(R.string.error_account_locked)
object ResetPasswordError : ErrorType(R.string.forgotten_password_request_error)
object MaidenNameErrorState : ErrorType(R.string.profile_personal_details_wrong_maiden_name)
object InvalidPhoneNumberState : ErrorType(R.string.error_move_number_invalid_phone)
object NoPaymentTypeState : ErrorType(R.string.error_move_number_no_payment_type)
object InvalidBillAccountNumberState : ErrorType(R.string.error_move_number_invalid_account_number)
object NoMultiplePersonState : ErrorType(R.string.error_move_number_no_multiple_person)
/**
 * The message shown is the resource, not the object name: these four use the move-number date,
 * time, past-date and cancel messages.
 */
object NotSignedInError : ErrorType(R.string.error_move_number_no_date)
object InvalidStateError : ErrorType(R.string.error_move_number_no_time)
object NotEligibleError : ErrorType(R.string.error_move_number_date_in_past)
object VerificationError : ErrorType(R.string.error_move_number_cancel_failed)
object VerificationFailure : ErrorType(R.string.error_move_number_verification_failed)
