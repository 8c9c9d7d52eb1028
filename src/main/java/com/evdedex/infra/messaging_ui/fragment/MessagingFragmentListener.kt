/*
 * Callbacks a messaging fragment reports to its host: close, reconnect, retry and cancel,
 * appointment and date picks, and shared files with their type, name, MIME type, size, duration
 * and thumbnail.
 */
package com.evdedex.infra.messaging_ui.fragment

import com.evdedex.lpappointmentscheduler.models.AppointmentInfo
import com.evdedex.lpdatepicker.CalendarInitInfo
import com.evdedex.messaging.background.filesharing.FileType

internal interface MessagingFragmentListener {
    fun onClose()
    fun onReconnect()
    fun onAppointmentSelected(appointmentInfo: AppointmentInfo)
    fun onRetry()
    fun onCancel()
    fun onDateSelected(calendarInitInfo: CalendarInitInfo)
    fun onFileShared(
            fileType: FileType,
            fileName: String,
            mimeType: String,
            fileSize: Long,
            duration: Long,
            thumbnailUrl: String
    )
}
