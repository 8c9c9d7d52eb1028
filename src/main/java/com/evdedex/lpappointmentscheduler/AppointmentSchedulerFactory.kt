/*
 * Validates an appointment-list JSON, builds the AppointmentInfo the scheduler screen runs on, and
 * adds or removes listeners on the shared Logger. Creation succeeds only when the JSON "type" is
 * exactly "scheduleSlotList" (case-sensitive), and every failure is logged and then rethrown as
 * IllegalArgumentException.
 */
package com.evdedex.lpappointmentscheduler

import android.content.Context
import com.evdedex.lpappointmentscheduler.logger.Listener
import com.evdedex.lpappointmentscheduler.logger.Logger
import com.evdedex.lpappointmentscheduler.models.AppointmentInfo
import org.json.JSONObject

class AppointmentSchedulerFactory {
    companion object {
        fun createAppointmentScheduler(
            context: Context,
            appointmentListJSON: JSONObject,
            appointmentSchedulerOperations: AppointmentSchedulerOperations
        ): AppointmentInfo {
            // A missing "type" key makes getString throw JSONException, which lands in the catch
            // below, as does any exception from the AppointmentInfo constructor.
            try {
                val type = appointmentListJSON.getString("type")
                if (type.equals("scheduleSlotList")) {
                    return AppointmentInfo(
                        context, appointmentListJSON, appointmentSchedulerOperations
                    )
                } else {
                    // This is thrown inside the try, so the catch logs it and rethrows it wrapped
                    // in a second IllegalArgumentException.
                    throw IllegalArgumentException(
                        "Invalid JSON Type. Type should be " +
                                "'scheduleSlotList'. Current type: $type"
                    )
                }
            } catch (exception: Exception) {
                Logger.error(
                    "LPAppointmentList",
                    "Failed to initialize appointment scheduler. $exception"
                )
                throw IllegalArgumentException(exception)
            }
        }

        /**
         * This function allows the developer to attach a logger
         * to the logs of the appointment scheduler
         */
        fun registerLogger(appointmentSchedulerLog: Listener) {
            Logger.addListener(appointmentSchedulerLog)
        }

        /**
         * The user can remove the logger listener using this function
         */
        fun registerErrorLogger(appointmentSchedulerLog: Listener) {
            // Removes the given listener from Logger, so it stops receiving log calls.
            Logger.removeListener(appointmentSchedulerLog)
        }
    }
}
