package com.ralvaro.projectname.utils

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Chainable wrapper over AlertDialog.Builder. The no-argument constructor leaves builder unset, so
 * any setter or show() throws until a Context constructor has run.
 */
class MyAlertDialog() {


    /**
     * Every setter writes into this builder. Calling the same setter again replaces the earlier
     * value.
     */
    lateinit var builder: AlertDialog.Builder

   constructor(mContext : Context) : this() {
       builder = AlertDialog.Builder(mContext)
   }


    /**
     * Delegating to the one-argument constructor first creates an unthemed builder. That builder
     * is then discarded, so only the themed one is used.
     */
    constructor(mContext : Context,theme : Int) : this(mContext) {
        builder = AlertDialog.Builder(mContext,theme)
    }

    /**
     * Set the title using the given resource id.

     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setTitle(@StringRes titleId: Int): MyAlertDialog {
        builder.setTitle(titleId)
        return this
    }

    /**
     * Set the title displayed in the [Dialog].

     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setTitle(title: CharSequence?): MyAlertDialog {
        builder.setTitle(title)
        return this
    }

    /**
     * Set the resource id of the [CharSequence] to be displayed in the
     * [Dialog].

     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setMessage(@StringRes messageId: Int): MyAlertDialog {
            builder.setMessage(messageId)
        return this
    }

    /**
     * Set the [CharSequence] to be displayed in the [Dialog].

     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setMessage(message: CharSequence?): MyAlertDialog {
        builder.setMessage(message)
        return this
    }

    /**
     * Set a list of items to be displayed in the dialog as the content, you will be notified of the
     * selected item via the supplied listener. This should be an array type i.e. R.array.foo
     *
     * @see .setItems
     */
    fun setItems(@ArrayRes arrayResId: Int, listener: DialogInterface.OnClickListener?): MyAlertDialog {
        // The listener receives the index of the tapped item as its which argument.
        builder.setItems(arrayResId, listener)
        return this
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.

     * @param textId   The resource id of the text to display in the positive button
     * *
     * @param listener The [DialogInterface.OnClickListener] to use.
     * *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setPositiveButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?): MyAlertDialog {
        // A null listener still shows the button. Tapping it just dismisses the dialog.
        builder.setPositiveButton(textId, listener)
        return this
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.

     * @param button   The text to display in the positive button
     * *
     * @param listener The [DialogInterface.OnClickListener] to use.
     * *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setPositiveButton(button: String, listener: DialogInterface.OnClickListener?): MyAlertDialog {
        builder.setPositiveButton(button,listener)

        return this
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.

     * @param textId   The resource id of the text to display in the negative button
     * *
     * @param listener The [DialogInterface.OnClickListener] to use.
     * *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setNegativeButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?): MyAlertDialog {
        // As with the positive button, a null listener only dismisses.
        builder.setNegativeButton(textId,listener)

        return this
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.

     * @param button   The text to display in the negative button
     * *
     * @param listener The [DialogInterface.OnClickListener] to use.
     * *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setNegativeButton(button: String, listener: DialogInterface.OnClickListener?): MyAlertDialog {
        builder.setNegativeButton(button,listener)
        return this
    }


    /**
     * The dialog Builder.show() returns is discarded, so callers cannot dismiss it or change it
     * later. Repeated calls show another dialog with the same settings.
     */
    fun show() {
        builder.show()
    }
}
