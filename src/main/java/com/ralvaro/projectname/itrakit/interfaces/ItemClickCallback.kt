/*
 * Reports which list position was clicked, given by its index.
 */
package com.ralvaro.projectname.itrakit.interfaces

interface ItemClickCallback {
    fun onItemClick(position: Int)
}
