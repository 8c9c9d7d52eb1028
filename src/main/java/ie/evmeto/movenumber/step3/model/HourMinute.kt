/*
 * Carries an hour and minute from the view model to the time picker.
 */
package ie.evmeto.movenumber.step3.model

class HourMinute(val hour: Int, val minute: Int)
