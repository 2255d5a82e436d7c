/*
 * Formats a Calendar's instant by pattern in Locale.US, using the default zone, not the
 * Calendar's.
 */
package com.ralvaro.projectname.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateFormatter {

    fun formatDate(calendar: Calendar, format: String): String {
        return SimpleDateFormat(format, Locale.US).format(calendar.timeInMillis)
    }
}
