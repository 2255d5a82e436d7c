package com.ralvaro.projectname.customeviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The app's EditText, used by the layouts and fragments.
 */
class MyEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
