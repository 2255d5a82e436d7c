/*
 * Shows modal alert dialogs. Each shorter overload fills in defaults (no title, the localized OK
 * label, no negative button, cancelable) and forwards down the chain to the seven-argument
 * version, which builds the dialog and routes button taps to an optional callback.
 */
package com.ralvaro.projectname.utils

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.ralvaro.projectname.R

object AlertMessage {

    fun showMessage(mContext: Context, message: String) {
        showMessage(mContext, null, message, mContext.getString(R.string.ok), null, true)
    }

    /**
     * The string resource is resolved first, so an invalid id throws here before any dialog is
     * built.
     */
    fun showMessage(mContext: Context, messageResourceId: Int) {
        showMessage(mContext, null, mContext.getString(messageResourceId), mContext.getString(R.string.ok), null, true)
    }

    fun showMessage(mContext: Context, message: String, alertMessageCallback: AlertMessageCallback) {
        showMessage(mContext, null, message, mContext.getString(R.string.ok), alertMessageCallback, true)
    }

    fun showMessage(mContext: Context, message: String, alertMessageCallback: AlertMessageCallback, isCancelable: Boolean) {
        showMessage(mContext, null, message, mContext.getString(R.string.ok), alertMessageCallback, isCancelable)
    }

    fun showMessage(mContext: Context, title: String?, message: String, positiveButton: String, alertMessageCallback: AlertMessageCallback?, isCancelable: Boolean) {
        showMessage(mContext, title, message, positiveButton, null, alertMessageCallback, isCancelable)
    }

    /**
     * Both listeners use safe calls, so with a null callback a tap runs no app code.
     */
    fun showMessage(mContext: Context, title: String?, message: String, positiveButton: String, negativeButton: String?, alertMessageCallback: AlertMessageCallback?, isCancelable: Boolean) {
        val builder1 = AlertDialog.Builder(mContext)
            .setMessage(message)
            .setPositiveButton(positiveButton, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    alertMessageCallback?.onPositiveButtonClick()
                }
            })

            .setCancelable(isCancelable)

        builder1.setTitle(title)

        // With a null label, as the six-argument overload passes, AlertDialog shows no negative
        // button even though a listener is set.
        builder1.setNegativeButton(negativeButton, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                alertMessageCallback?.onNegativeButtonClick()
            }
        })

        // show() can throw when the Context can no longer host a window, such as a finished
        // Activity; the failure is only logged, in debug builds, and the caller gets no signal.
        try {
            builder1.show()
        } catch (e: Exception) {
            LogHelper.printStackTrace(e)
        }


    }
}
