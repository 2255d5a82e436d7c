/*
 * Shows a 12-hour time picker dialog, starting at the time in the given Calendar or at the current
 * time, and returns the picked time through TimePickerCallback with the request code.
 */
package com.ralvaro.projectname.utils

import android.app.TimePickerDialog
import android.content.Context
import com.ralvaro.projectname.itrakit.interfaces.TimePickerCallback
import java.util.Calendar

object MyTimePicker {
    fun starTimePicker(mContext: Context, calendar: Calendar?, requestCode: Int?, callback: TimePickerCallback) {
        val cal = calendar ?: Calendar.getInstance()
        val hours = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)

        val timePicker = TimePickerDialog(mContext, TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
            cal.set(Calendar.MINUTE, minute)
            LogHelper.i(javaClass.simpleName, "hours==$hourOfDay minute==$minute")
            // Only hour and minute are changed on the passed-in Calendar, which is returned
            // mutated. A null request code becomes -1.
            callback.onTimeSelected(cal, requestCode ?: -1)
        }, hours, minute, false)
        timePicker.show()
    }
}
