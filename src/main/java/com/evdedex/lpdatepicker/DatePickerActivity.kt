/*
 * Shows a calendar picker set up from a CalendarInitInfo passed in the launching intent, and
 * cancels at once if the intent has none. bindInitInfo places a shared currentDate inside the
 * allowed range and wires the month spinner, the year spinner and the calendar view so that a
 * change in any one moves the others. All three listeners read and replace currentDate, and they
 * rebuild the months list in place so its adapter can be refreshed. A completed selection is
 * stored in seconds, and the confirm button returns it through the launch intent.
 */
package com.evdedex.lpdatepicker

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.evdedex.lpdatepicker.calendar.models.CalendarModels
import com.evdedex.lpdatepicker.calendar.views.CalendarPageListener
import com.evdedex.lpdatepicker.calendar.views.CalendarRangeListener
import com.evdedex.lpdatepicker.databinding.ActivityDatePickerBinding
import com.tmi.selfcare.R
import java.util.Calendar

class DatePickerActivity : AppCompatActivity() {
    companion object {
        /**
         * Extra key for the CalendarInitInfo input; the two result keys carry Long values in epoch
         * seconds.
         */
        const val CALENDAR_INIT_INFO = "CALENDAR_INIT_INFO"
        const val RESULT_START_DATE_IN_SECONDS = "RESULT_START_DATE_IN_SECONDS"
        const val RESULT_END_DATE_IN_SECONDS = "RESULT_END_DATE_IN_SECONDS"
    }

    private lateinit var binding: ActivityDatePickerBinding
    /**
     * Assigned in bindInitInfo before any listener is attached; it is the month shown, shared by
     * both spinners and the page listener.
     */
    private lateinit var currentDate: Calendar
    /**
     * Set only in onRangeSelected, from milliseconds divided by 1000 with the remainder dropped.
     */
    private var startDateSeconds: Long? = null
    private var endDateSeconds: Long? = null
    /**
     * Backing lists for the spinner adapters, changed in place so that notifyDataSetChanged shows
     * the new contents.
     */
    private val years: MutableList<Int> = mutableListOf()
    private val months: MutableList<String> = mutableListOf()
    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDatePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // A launch without the extra ends with RESULT_CANCELED.
        if (intent.hasExtra(CALENDAR_INIT_INFO) == false) {
            cancelAndFinish()
        } else {
            val calendarInitInfo: CalendarInitInfo? =
                intent.getParcelableExtra(
                    CALENDAR_INIT_INFO
                )
            // A null parcelable also cancels, and the return keeps bindInitInfo from running.
            if (calendarInitInfo == null) {
                cancelAndFinish()
                return
            }
            bindInitInfo(calendarInitInfo)
        }
    }

    private fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun bindInitInfo(info: CalendarInitInfo) {
        title = info.dateFormat
        binding.tvHeader.text = info.title
        val minDate = CalendarUtils.createCalendar(info.startDate)
        val maxDate = CalendarUtils.createCalendar(info.endDate)
        // Today is clamped into the allowed range, for example start=1000, end=5000 and now=7000
        // give currentDate at 5000; when start <= end the three branches cover every timestamp.
        val currentTimestampMillis: Long =
            Calendar.getInstance().timeInMillis
        if (currentTimestampMillis in info.startDate..info.endDate) {
            currentDate = CalendarUtils.createCalendar(currentTimestampMillis)
        } else if (currentTimestampMillis < info.startDate) {
            currentDate = CalendarUtils.createCalendar(info.startDate)
        } else if (currentTimestampMillis > info.endDate) {
            currentDate = CalendarUtils.createCalendar(info.endDate)
        }


        // This is the full list of month names, indexed by Calendar.MONTH; the spinner holds only
        // the months in range, so positions are mapped back through names.
        val monthsNames = CalendarUtils.getMonthNames(this)
        months.addAll(
            CalendarUtils.getMonthNamesInRange(
                minDate,
                maxDate,
                currentDate,
                this
            )
        )
        val arrayAdapterMonths =
            ArrayAdapter(this, R.layout.spinner_popup_item, months)
        binding.spMonth.adapter = arrayAdapterMonths
        binding.spMonth.isSelected = false
        val currentMonthName = monthsNames[currentDate.get(Calendar.MONTH)]
        val currentMonthPosition = months.indexOf(currentMonthName)
        // The initial selection is made before the listener is attached.
        binding.spMonth.setSelection(currentMonthPosition, true)

        binding.spMonth.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The spinner position is turned into a month number by matching the month
                    // name in the full list.
                    val monthNumber = monthsNames.indexOf(months[position])
                    val dayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH)
                    // The day is set to 1 before the month changes so that a lenient Calendar does
                    // not roll over, then it is restored and capped at the new month's length; for
                    // example, 31 January moved to February of a non-leap year becomes the 28th.
                    currentDate.set(Calendar.DAY_OF_MONTH, 1)
                    currentDate.set(Calendar.MONTH, monthNumber)
                    currentDate.set(
                        Calendar.DAY_OF_MONTH,
                        minOf(dayOfMonth, currentDate.getActualMaximum(Calendar.DAY_OF_MONTH))
                    )
                    binding.calendarView.setCurrentMonth(currentDate)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        val yearsInRange = CalendarUtils.getYearsInRange(minDate, maxDate)
        years.addAll(yearsInRange)
        val arrayAdapterYears =
            ArrayAdapter(this, R.layout.spinner_popup_item, years)
        binding.spYear.adapter = arrayAdapterYears
        binding.spYear.isSelected = false
        val currentYearPosition = years.indexOf(currentDate.get(Calendar.YEAR))
        binding.spYear.setSelection(currentYearPosition, true)

        binding.spYear.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // A new year can move the date outside the range, so the date is clamped to a
                    // copy of the nearest bound; copying keeps later changes to currentDate from
                    // altering minDate or maxDate.
                    currentDate.set(Calendar.YEAR, years[position])
                    var minY = false
                    var maxY = false
                    if (currentDate.before(minDate)) {
                        currentDate = minDate.clone() as Calendar
                        minY = true
                    } else if (currentDate.after(maxDate)) {
                        currentDate = maxDate.clone() as Calendar
                        maxY = true
                    }

                    // The month list is rebuilt for the new currentDate before the month spinner's
                    // selection is set.
                    months.clear()
                    months.addAll(
                        CalendarUtils.getMonthNamesInRange(
                            minDate,
                            maxDate,
                            currentDate,
                            this@DatePickerActivity
                        )
                    )
                    binding.calendarView.setCurrentMonth(currentDate)

                    // After clamping to the minimum, the first listed month is selected; after
                    // clamping to the maximum, the last one is.
                    if (minY) {
                        binding.spMonth.setSelection(0)
                    } else if (maxY) {
                        binding.spMonth.setSelection(months.lastIndex)
                    } else {
                        val currentMonthName =
                            CalendarUtils.formatMonthName(
                                currentDate,
                                this@DatePickerActivity
                            )
                        val currentMonthPosition = months.indexOf(currentMonthName)
                        binding.spMonth.setSelection(currentMonthPosition)
                    }

                    arrayAdapterMonths.notifyDataSetChanged()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        binding.calendarView.setDateRange(minDate, maxDate)
        binding.calendarView.setSelectableRange(minDate, maxDate)
        binding.calendarView.setCurrentMonth(currentDate)
        binding.calendarView.selectMode = CalendarModels.SelectMode.FREE_RANGE
        // RANGE maps to free-range selection and every other mode maps to single selection.
        binding.calendarView.selectMode = when (info.type) {
            SelectionMode.RANGE -> CalendarModels.SelectMode.FREE_RANGE
            else -> CalendarModels.SelectMode.SINGLE
        }
        binding.calendarView.calendarListener = object : CalendarRangeListener {
            override fun onStartDateSelected(startDate: Calendar) {
            }

            override fun onRangeSelected(
                startDate: Calendar,
                endDate: Calendar
            ) {
                // The bottom panel appears once a selection completes, and the seconds read later
                // on confirm are recorded here.
                binding.bottomWrapper.visibility = View.VISIBLE
                startDateSeconds = startDate.timeInMillis / 1000L
                endDateSeconds = endDate.timeInMillis / 1000L
                if (info.type == SelectionMode.RANGE) {
                    binding.tvEndDate.visibility = View.VISIBLE
                    binding.tvEndDayOfWeek.visibility = View.VISIBLE
                    binding.imgArrow.visibility = View.VISIBLE
                    binding.tvStartDate.text =
                        CalendarUtils.formatDate(
                            startDate,
                            getString(R.string.lp_datepicker_date_text_format),
                            this@DatePickerActivity
                        )
                    binding.tvStartDayOfWeek.text =
                        CalendarUtils.getWeekdayName(startDate, this@DatePickerActivity)

                    binding.tvEndDate.text =
                        CalendarUtils.formatDate(
                            endDate,
                            getString(R.string.lp_datepicker_date_text_format),
                            this@DatePickerActivity
                        )
                    binding.tvEndDayOfWeek.text =
                        CalendarUtils.getWeekdayName(endDate, this@DatePickerActivity)
                } else {
                    // In single mode only the start fields are filled, and they are centred.
                    binding.tvStartDate.gravity = Gravity.CENTER_HORIZONTAL
                    binding.tvStartDayOfWeek.gravity = Gravity.CENTER_HORIZONTAL

                    binding.tvStartDate.text =
                        CalendarUtils.formatDate(
                            startDate,
                            getString(R.string.lp_datepicker_date_text_format),
                            this@DatePickerActivity
                        )
                    binding.tvStartDayOfWeek.text =
                        CalendarUtils.getWeekdayName(startDate, this@DatePickerActivity)
                }
            }
        }
        binding.calendarView.setOnPageChangeListener(object : CalendarPageListener {
            override fun onPageChanged(calendar: Calendar) {
                // The year is compared before currentDate is overwritten, so the month list is
                // rebuilt only when the page crosses a year.
                val isYearChanged =
                    calendar[Calendar.YEAR] != currentDate[Calendar.YEAR]
                // The page's Calendar is cloned so that later set() calls in the spinner listeners
                // do not change the object the view passed in.
                currentDate = calendar.clone() as Calendar
                if (isYearChanged) {
                    months.clear()
                    months.addAll(
                        CalendarUtils.getMonthNamesInRange(
                            minDate, maxDate, currentDate,
                            this@DatePickerActivity
                        )
                    )
                }
                val currentMonthName =
                    CalendarUtils.formatMonthName(currentDate, this@DatePickerActivity)
                val currentMonthPosition = months.indexOf(currentMonthName)
                binding.spMonth.setSelection(currentMonthPosition)
                arrayAdapterMonths.notifyDataSetChanged()

                val currentYearPosition =
                    years.indexOf(currentDate[Calendar.YEAR])
                binding.spYear.setSelection(currentYearPosition)
                arrayAdapterYears.notifyDataSetChanged()
            }
        })

        binding.iconEnd.setOnClickListener {
            cancelAndFinish()
        }

        // The view's start and end decide only whether the result is OK; the returned values are
        // the seconds stored by onRangeSelected.
        binding.confirmButton.setOnClickListener {
            val start = binding.calendarView.startDate
            val end = binding.calendarView.endDate
            if (start != null && end != null) {
                // The results are put into the activity's own launch intent, which is then
                // returned with RESULT_OK.
                intent.putExtra(
                    RESULT_START_DATE_IN_SECONDS,
                    startDateSeconds
                )
                intent.putExtra(RESULT_END_DATE_IN_SECONDS, endDateSeconds)
                setResult(Activity.RESULT_OK, intent)
            }
            else{
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }
    }
}
