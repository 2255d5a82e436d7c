/*
 * Wraps one private SharedPreferences file with typed get and set helpers, keyed by the
 * companion's string constants. Writes use apply, so they are persisted asynchronously. Missing
 * values read as false, 0 or an empty string.
 */
package com.ralvaro.projectname.utils

import android.content.Context
import android.content.SharedPreferences

class PreferenceManager(val mContext: Context) {

    val PREF_NAME = "AppName"

    /**
     * Only this app can read the file.
     */
    var preferenceManager: SharedPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)


    companion object {
        @JvmField
        var IS_INTRO_DONE = "is_intro_done"
        // Only IS_INTRO_DONE is exposed to Java as a plain static field. The other keys are
        // reached through the companion's accessors.
        var IS_USER_LOGIN = "is_user_login"
        var USER_LOGIN_DATA = "user_login_data"
        var USER_ID = "user_id"
        var MUMS_ID = "mums_id"
        var MUMS_SCHOOL_ID = "mums_school_id"
        var REMEMBER_TOKEN = "remember_token"
        var FCM_TOKEN = "fcm_token"
        var NOTIFICATION_STATUS = "notification_status"
        var NEW_ORDER_REQUEST_MODEL = "new_order_request_model"
        var ACTIVE_STATUS = "ACTIVE_STATUS"
    }

    fun getBoolPreference(key: String): Boolean {
        return preferenceManager.getBoolean(key, false)
    }

    fun setBoolPreference(key: String, value: Boolean) {
        preferenceManager.edit().putBoolean(key, value).apply()
    }

    fun setStringPreference(key: String, value: String) {
        preferenceManager.edit().putString(key, value).apply()
    }

    fun getStringPreference(key: String): String? {
        // With the empty-string default, a missing key and a stored empty string read the same.
        return preferenceManager.getString(key, "")
    }

    fun getUserId(): String?{
        return preferenceManager.getString(USER_ID, "")
    }

    fun getMumsId(): String?{
        return preferenceManager.getString(MUMS_ID, "")
    }



    fun getRememberToken(): String?{
        return preferenceManager.getString(REMEMBER_TOKEN, "")
    }

    fun setIntPreference(key: String, value: Int) {
        preferenceManager.edit().putInt(key, value).apply()
    }

    fun getIntPreference(key: String): Int {
        return preferenceManager.getInt(key, 0)
    }

    fun clearPreferences(){
        preferenceManager.edit().clear().apply()
        // Every stored value is wiped first, then IS_INTRO_DONE is set back to true in a second
        // edit, so that flag survives the reset.
        preferenceManager.edit().putBoolean(IS_INTRO_DONE, true).apply()
    }


}
