/*
 * Delivers a found Location, or a failure with no details given.
 */
package com.ralvaro.projectname.itrakit.interfaces

import android.location.Location

interface LocationHelperCallback {
    fun onHelperLocationFound(mLocation: Location)
    fun onHelperLocationFail()
}
