package com.ralvaro.projectname.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object DrawableHelper {

    /**
     * Return a rounded rectangle drawable filled with the given color.
     *
     * @param solidColor: Background Color of View
     * @param cornerRadius: CornerRadius for View
     */
    fun getRoundRectDrawable(solidColor: Int, cornerRadius: Float): Drawable {
        // A fresh drawable is returned on every call, so views never share mutable drawable state.
        // cornerRadius is in pixels, not dp.
        val shape = GradientDrawable()
        shape.cornerRadius = cornerRadius
        shape.setColor(solidColor)
        return shape
    }
}
