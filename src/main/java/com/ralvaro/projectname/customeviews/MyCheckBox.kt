package com.ralvaro.projectname.customeviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * The app's CheckBox, used by the layouts and fragments.
 */
class MyCheckBox(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs)
