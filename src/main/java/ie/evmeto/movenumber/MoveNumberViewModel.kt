/*
 * Holds the state of a move-number form as a set of MutableLiveData holders plus three plain
 * flags, and derives readiness checks from them. resetState installs fresh holders for every form
 * field and runs from init, clear and reset. The combined port moment comes from
 * buildMoveDateTime, which getMoveDateTime and isMoveDateTimeInFuture both call. The getters
 * return the live holders themselves, so callers write values straight into them.
 */
package ie.evmeto.movenumber

import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import one.adastra.base.util.letBoth

class MoveNumberViewModel {
    private lateinit var numberToMove: MutableLiveData<String>
    private lateinit var isPrepayChecked: MutableLiveData<Boolean>
    private lateinit var isPostPayChecked: MutableLiveData<Boolean>
    private lateinit var billAccountNumber: MutableLiveData<String>
    private lateinit var isMultiplePersonAccountYesChecked: MutableLiveData<Boolean>
    private lateinit var isMultiplePersonAccountNoChecked: MutableLiveData<Boolean>
    private lateinit var moveDate: MutableLiveData<Calendar>
    private lateinit var moveTime: MutableLiveData<Calendar>
    private lateinit var isPortNumberCancelable: MutableLiveData<Boolean>
    /**
     * Tri-state: null means no verification result yet; resetState sets it back to null.
     */
    private var verifiedStatus: Boolean? = null
    /**
     * Not touched by resetState, so a reset during submission leaves this flag as it was.
     */
    private var isSubmitting: Boolean = false
    /**
     * Starts true and, like isSubmitting, survives resetState.
     */
    private var isEnabled: Boolean = true


    /**
     * Must run before any getter, because every lateinit holder is first assigned inside
     * resetState; reading one earlier throws UninitializedPropertyAccessException.
     */
    init {
        resetState()
    }

    fun setVerifiedStatus(verifiedStatus: Boolean?) {
        this.verifiedStatus = verifiedStatus
    }

    fun setMoveDate(moveDate: MutableLiveData<Calendar>) {
        this.moveDate = moveDate
    }

    fun setMoveTime(moveTime: MutableLiveData<Calendar>) {
        this.moveTime = moveTime
    }

    fun setIsMultiplePersonAccountNoChecked(isMultiplePersonAccountNoChecked: MutableLiveData<Boolean>) {
        this.isMultiplePersonAccountNoChecked = isMultiplePersonAccountNoChecked
    }

    fun setIsMultiplePersonAccountYesChecked(isMultiplePersonAccountYesChecked: MutableLiveData<Boolean>) {
        this.isMultiplePersonAccountYesChecked = isMultiplePersonAccountYesChecked
    }

    fun setNumberToMove(numberToMove: MutableLiveData<String>) {
        this.numberToMove = numberToMove
    }

    fun setIsPortNumberCancelable(isPortNumberCancelable: MutableLiveData<Boolean>) {
        this.isPortNumberCancelable = isPortNumberCancelable
    }

    fun setIsPostPayChecked(isPostPayChecked: MutableLiveData<Boolean>) {
        this.isPostPayChecked = isPostPayChecked
    }

    fun setIsPrepayChecked(isPrepayChecked: MutableLiveData<Boolean>) {
        this.isPrepayChecked = isPrepayChecked
    }

    fun setIsEnabled(enabled: Boolean) {
        this.isEnabled = enabled
    }

    fun clear() {
        resetState()
    }

    fun getBillAccountNumber(): MutableLiveData<String> {
        return billAccountNumber
    }

    /**
     * Starts from the current instant and overwrites year, month, day, hour and minute; seconds
     * and milliseconds stay those of the moment of the call. A time calendar at 14:30 gives the
     * chosen day at 14:30:ss.mmm.
     */
    fun buildMoveDateTime(moveDate: Calendar, moveTime: Calendar): Calendar {
        val moveDateTime = Calendar.getInstance()
        moveDateTime.set(
            moveDate.get(Calendar.YEAR),
            moveDate.get(Calendar.MONTH),
            moveDate.get(Calendar.DAY_OF_MONTH),
            moveTime.get(Calendar.HOUR_OF_DAY),
            moveTime.get(Calendar.MINUTE)
        )
        return moveDateTime;
    }

    fun getMoveDate(): MutableLiveData<Calendar> {
        return moveDate
    }

    fun getMoveTime(): MutableLiveData<Calendar> {
        return moveTime
    }

    fun getNumberToMove(): MutableLiveData<String> {
        return numberToMove
    }

    /**
     * @throws IllegalArgumentException if the [moveDate] or [moveTime] value is not available.
     */
    fun getMoveDateTime(): Calendar {
        // When letBoth yields null, the elvis branch throws the documented
        // IllegalArgumentException instead of returning.
        return letBoth(getMoveDate().value, getMoveTime().value) { date, time ->
            buildMoveDateTime(date, time)
        } ?: throw IllegalArgumentException("Date and Time values should not be null")
    }

    fun isEnabled(): Boolean {
        return isEnabled
    }

    /**
     * Replaces each holder with a new instance instead of clearing its value, so observers
     * attached to the old holders see no further changes and must observe the new ones.
     */
    fun resetState() {
        setNumberToMove(MutableLiveData())
        setIsPrepayChecked(MutableLiveData())
        setIsPostPayChecked(MutableLiveData())
        setBillAccountNumber(MutableLiveData())
        setIsMultiplePersonAccountYesChecked(MutableLiveData())
        // The "no" answer defaults to true, so hasMultiplePersonSelected is already true right
        // after a reset.
        setIsMultiplePersonAccountNoChecked(MutableLiveData(true))
        // The move date defaults to now, so hasMoveDate is true after a reset while hasMoveTime is
        // false until a time is set.
        setMoveDate(MutableLiveData(Calendar.getInstance()))
        setMoveTime(MutableLiveData())
        setIsPortNumberCancelable(MutableLiveData())
        verifiedStatus = null
    }

    /**
     * Any non-null value counts, so an explicit false for one payment type still reports a type as
     * chosen.
     */
    fun hasPaymentType(): Boolean =
        getIsPrepayChecked().value != null || getIsPostPayChecked().value != null

    fun isSubmitting(): Boolean = isSubmitting

    fun hasMoveDate() = getMoveDate().value != null
    fun hasMultiplePersonSelected() =
        getIsMultiplePersonAccountYesChecked().value != null || getIsMultiplePersonAccountNoChecked().value != null

    fun getIsMultiplePersonAccountNoChecked(): MutableLiveData<Boolean> {
        return isMultiplePersonAccountNoChecked
    }

    fun getIsMultiplePersonAccountYesChecked(): MutableLiveData<Boolean> {
        return isMultiplePersonAccountYesChecked
    }

    fun getIsPortNumberCancelable(): MutableLiveData<Boolean> {
        return isPortNumberCancelable
    }

    /**
     * Only an explicit true counts; null and false both give false.
     */
    fun isPostPaySelected(): Boolean = getIsPostPayChecked().value == true

    fun getIsPostPayChecked(): MutableLiveData<Boolean> {
        return isPostPayChecked
    }

    fun getIsPrepayChecked(): MutableLiveData<Boolean> {
        return isPrepayChecked
    }

    /**
     * Returns false when letBoth yields null; otherwise the built moment must be strictly after
     * now, so an equal instant gives false.
     */
    fun isMoveDateTimeInFuture(): Boolean =
        letBoth(getMoveDate().value, getMoveTime().value) { date, time ->
            val moveDateTime = buildMoveDateTime(date, time)
            moveDateTime.after(Calendar.getInstance())
        } ?: false

    fun hasMoveTime(): Boolean = getMoveTime().value != null

    /**
     * Same as clear: both end in resetState.
     */
    fun reset() = clear()

    fun setIsSubmitting(isSubmitting: Boolean) {
        this.isSubmitting = isSubmitting
    }

    fun setBillAccountNumber(billAccountNumber: MutableLiveData<String>) {
        this.billAccountNumber = billAccountNumber
    }

    fun getVerifiedStatus(): Boolean? {
        return verifiedStatus;
    }
}
