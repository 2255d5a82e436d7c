/*
 * App-wide keys and codes for intent extras, image request codes, a notification channel id and
 * preference entries. Only RC_CAMERA is a compile-time const; the others are ordinary vals.
 */
package com.ralvaro.projectname.utils

object Constant {

    const val RC_CAMERA : Int = 5
    val SUCCESS_RESPONSE = 1
    val DEVICE_TYPE = "android"
    val SETTINGS_INTENT_NAME = "Settings"
    val CHANNEL_ID = "com.ralvaro.itrakeit"

    val EXTRA_DATA = "com.ralvaro.extra_data"
    val EXTRA_POSITION = "com.ralvaro.extra_position"

    val REQUEST_CODE_CAMERA = 122
    val REQUEST_CODE_GALLERY = 123
    val TEMP_FILE_NAME = "Temp.jpg"

    //preference Stuff
    val PREF_LOGIN = "PREFLOGIN"
    val PREF_LOGIN_EMAIL = "PREFLOGINEMAIL"
    val PREF_LOGIN_PASSWORD = "PREFLOGINPASSWORD"
}
