/*
 * Gives both click callbacks empty bodies, so subclasses override only the button they need.
 */
package com.ralvaro.projectname.utils

import com.ralvaro.projectname.itrakit.interfaces.AlertMessageClickCallbacks

abstract class AlertMessageCallback: AlertMessageClickCallbacks{
    override fun onPositiveButtonClick() {

    }

    override fun onNegativeButtonClick() {

    }
}
