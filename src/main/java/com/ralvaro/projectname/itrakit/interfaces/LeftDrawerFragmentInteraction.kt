/*
 * Sends the id of the selected left-drawer item to its host.
 */
package com.ralvaro.projectname.itrakit.interfaces

interface LeftDrawerFragmentInteraction {
    fun onLeftDrawerItemSelected(itemId: Int)
}
