/*
 * Holds the third step's logic for choosing a move date and time, kept as Calendar values in a
 * shared move-number state object. Each setter reads the stored Calendar, or a fresh one set to
 * now, changes its fields and stores it back. publishTime pushes the stored time out so the screen
 * can open a picker. Next only navigates once validateInputs passes its three checks in order.
 */
package ie.evmeto.movenumber.step3

import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.movenumber.step3.model.HourMinute
import ie.evmeto.view.ErrorType
import ie.evmeto.view.InvalidStateError
import ie.evmeto.view.NotEligibleError
import ie.evmeto.view.NotSignedInError
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel
import java.util.Calendar

class MoveNumberStep3VM(moveNumberSharedDataManager: MoveNumberViewModel) : BaseViewModel()
{
    val sharedDataManager = moveNumberSharedDataManager

    val popBackEvent = SingleLiveEvent<Unit>()
    val navigateEvent = SingleLiveEvent<Unit>()
    val timeEvent = SingleLiveEvent<HourMinute>()
    val errorEvent = SingleLiveEvent<ErrorType>()

    fun onNextClicked()
    {
        if (!validateInputs()) return
        navigateEvent.call()
    }

    fun onBackClicked()
    {
        popBackEvent.call()
    }

    /**
     * month is zero-based as in Calendar, so 0 means January. When a date is already stored, that
     * same Calendar object is edited and then stored again.
     */
    fun setDate(year: Int, month: Int, day: Int)
    {
        val calendar = getSelectedDate()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)

        sharedDataManager.getMoveDate().value = calendar
    }

    fun publishTime()
    {
        val calendar = getSelectedTime()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // A stored time of 14:30 publishes HourMinute(14, 30); with nothing stored, the current
        // time is used.
        timeEvent.value = HourMinute(hour, minute)
    }

    fun setTime(hour: Int, minute: Int)
    {
        val calendar = getSelectedTime()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        sharedDataManager.getMoveTime().value = calendar
    }

    fun getSelectedDate(): Calendar
    {
        var calendar = sharedDataManager.getMoveDate().value
        if (calendar == null)
        {
            calendar = Calendar.getInstance()
        }
        return calendar
    }

    fun getSelectedTime(): Calendar
    {
        var calendar = sharedDataManager.getMoveTime().value
        if (calendar == null)
        {
            calendar = Calendar.getInstance()
        }
        return calendar
    }

    /**
     * Stops at the first failed check and sends only that error, so a missing date is reported
     * even when the time is missing too.
     */
    fun validateInputs(): Boolean
    {
        if (!sharedDataManager.hasMoveDate())
        {
            errorEvent.value = NotSignedInError
            return false
        }
        if (!sharedDataManager.hasMoveTime())
        {
            errorEvent.value = InvalidStateError
            return false
        }
        if (!sharedDataManager.isMoveDateTimeInFuture())
        {
            errorEvent.value = NotEligibleError
            return false
        }
        return true
    }
}
