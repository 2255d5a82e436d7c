/*
 * Callback for a two-button alert dialog, one method per button.
 */
package com.ralvaro.projectname.itrakit.interfaces

interface AlertMessageClickCallbacks {
    fun onPositiveButtonClick()
    fun onNegativeButtonClick()
}
