/*
 * Mutable value holder pairing an id, an icon resource and a title.
 */
package com.lanviria.model

data class HomeHeader(var id: Int = 0, var icon: Int=0, var title: String = "")
