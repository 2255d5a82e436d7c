/*
 * Shows the system date picker dialog, starting on the day in the given Calendar or on today's
 * date. It can optionally disable days before an earliest date. The picked date goes back through
 * DatePickerCallback with a request code, so one callback can serve several pickers.
 */
package com.ralvaro.projectname.utils

import android.app.DatePickerDialog
import android.content.Context
import com.norneren.interfaces.DatePickerCallback
import java.util.Calendar

object MyDatePicker {

    fun starDatePicker(mContext: Context, calendar: Calendar?, requestCode: Int?, callback: DatePickerCallback) {
       starDatePicker(mContext, calendar, null, requestCode, callback)
    }

    fun starDatePicker(mContext: Context, calendar: Calendar?, fromCalendar: Calendar?, requestCode: Int?,
                               callback: DatePickerCallback) {
        val cal = calendar ?: Calendar.getInstance()
        val y1 = cal.get(Calendar.YEAR)
        val m1 = cal.get(Calendar.MONTH)
        val d1 = cal.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(mContext,
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    cal.set(year, month, dayOfMonth, 0, 0, 0)
                    // The picked date is written into the same Calendar that was passed in, with
                    // the time set to midnight and the milliseconds left unchanged. A null request
                    // code is reported as -1.
                    callback.onDateSelected(cal, requestCode ?: -1)
                }, y1, m1, d1)

        if (fromCalendar != null) {
            val date = datePickerDialog.datePicker
            val fromTime = fromCalendar.timeInMillis
            date.minDate = fromTime
        }
        datePickerDialog.show()
    }

}
