/*
 * Reports either the FCM token found or the reason it failed.
 */
package com.ralvaro.projectname.itrakit.interfaces

interface FirebaseTokenCallback {
    fun onFCMTokenFound(token: String)
    fun onFCMTokenFail(reason: String)
}
