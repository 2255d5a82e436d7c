/*
 * Callback that delivers a selected Calendar together with an integer request code.
 */
package com.norneren.interfaces

import java.util.Calendar

interface DatePickerCallback {
    fun onDateSelected(calendar: Calendar, requestCode: Int)
}
