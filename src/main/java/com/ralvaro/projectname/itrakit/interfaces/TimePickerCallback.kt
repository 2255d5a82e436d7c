/*
 * Returns the chosen time along with the requestCode the caller passed in.
 */
package com.ralvaro.projectname.itrakit.interfaces

import java.util.Calendar

interface TimePickerCallback {
    fun onTimeSelected(calendar: Calendar, requestCode: Int)
}
