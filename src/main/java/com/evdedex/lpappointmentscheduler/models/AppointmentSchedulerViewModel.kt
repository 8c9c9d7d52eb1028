/*
 * Exposes the appointment screen's state as LiveData built from one AppointmentInfo. On creation
 * it copies the title and registers a selection listener with that AppointmentInfo. A later
 * notifySlotSelected there pushes the slot into selectedSlot and sets selectionMade to true, and
 * onCleared removes the listener again. selectDate switches the day shown: it posts the header and
 * week strings, loads that day's slot list from slotsByDate, and clears any selected slot both
 * here and in the AppointmentInfo.
 */
package com.evdedex.lpappointmentscheduler.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdedex.lpappointmentscheduler.AppointmentSelectionListener
import com.evdedex.lpappointmentscheduler.logger.Logger

class AppointmentSchedulerViewModel(private val appointmentInfo: AppointmentInfo) : ViewModel() {
    private val TAG = "AppointmentSchedulerViewModel"
    private lateinit var selectionListener: AppointmentSelectionListener
    private val _title = MutableLiveData<String>()
    private val _headerDate = MutableLiveData<String>()
    private val _weekDate = MutableLiveData<String>()
    private val _selectionMade = MutableLiveData<Boolean>()
    private val _selectedSlot = MutableLiveData<AppointmentSlot>()
    private val _slotsForDay = MutableLiveData<MutableList<AppointmentSlot>>()
    /**
     * Key into slotsByDate of the day last shown; it stays empty until the first selectDate call.
     */
    private var selectedDate = ""
    val slotsForDay: LiveData<MutableList<AppointmentSlot>> = _slotsForDay
    val headerDate: LiveData<String>
        get() = _headerDate
    val title: LiveData<String>
        get() = _title
    val selectedSlot: LiveData<AppointmentSlot>
        get() = _selectedSlot
    val weekDate: LiveData<String>
        get() = _weekDate
    val selectionMade: LiveData<Boolean>
        get() = _selectionMade


    /**
     * createSelectionListener must run before observeAppointmentSelection, which registers the
     * lateinit listener it builds; the reverse order would throw.
     */
    init {
        _title.value = appointmentInfo.title
        createSelectionListener()
        observeAppointmentSelection()
    }

    fun observeAppointmentSelection() {
        Logger.debug(TAG, "observeAppointmentSelection: Subscribe to appointment selection")
        appointmentInfo.addSelectionListener(selectionListener)
    }

    fun selectDate(headerDate: String, weekDate: String, selectedDate: String) {
        // Picking the day already shown does nothing, so an existing slot selection survives
        // tapping the same date again.
        if (this.selectedDate != selectedDate) {
            postHeaderDate(headerDate)
            postWeekDate(weekDate)
            // The list becomes null when no slots were stored under that date key.
            _slotsForDay.value = appointmentInfo.slotsByDate[selectedDate]
            _selectionMade.value = false
            setSelectedSlot(null)
            appointmentInfo.clearSelectedSlot()
            this.selectedDate = selectedDate
        }
    }

    private fun createSelectionListener() {
        selectionListener = object : AppointmentSelectionListener {
            override fun onAppointmentSelected(
                appointment: AppointmentSlot) {
                setSelectedSlot(appointment)
                _selectionMade.value = true
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger.debug(TAG, "onCleared: Clear appointment selection subscription")
        appointmentInfo.removeSelectionListener(selectionListener)
    }

    /**
     * postValue hands the value to the main thread later, unlike the setValue calls in selectDate,
     * so the header and week text can update after the slot list.
     */
    fun postHeaderDate(headerDate: String) {
        _headerDate.postValue(headerDate)
    }

    fun setSelectedSlot(slot: AppointmentSlot?) {
        _selectedSlot.value = slot
    }

    fun postWeekDate(weekDate: String) {
        _weekDate.postValue(weekDate)
    }
}
