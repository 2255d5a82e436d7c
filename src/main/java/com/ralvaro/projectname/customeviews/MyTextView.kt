package com.ralvaro.projectname.customeviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The app's TextView, used by the layouts and fragments.
 */
class MyTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
