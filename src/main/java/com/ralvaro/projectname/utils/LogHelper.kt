/*
 * Wraps android.util.Log and stack-trace printing so each call does nothing unless
 * BuildConfig.DEBUG is true, leaving release builds without this output.
 */
package com.ralvaro.projectname.utils

import android.util.Log
import com.ralvaro.projectname.BuildConfig

object LogHelper {

    fun v(TAG: String, message: String) {
        if (BuildConfig.DEBUG) Log.v(TAG, message)
    }

    fun d(TAG: String, message: String) {
        if (BuildConfig.DEBUG) Log.d(TAG, message)
    }

    fun i(TAG: String, message: String) {
        if (BuildConfig.DEBUG) Log.i(TAG, message)
    }

    fun e(TAG: String, message: String) {
        if (BuildConfig.DEBUG) Log.e(TAG, message)
    }

    fun printStackTrace(exception: Exception) {
        if (BuildConfig.DEBUG) exception.printStackTrace()
    }
}
