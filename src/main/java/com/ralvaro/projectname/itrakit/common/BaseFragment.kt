/*
 * Shared base for fragments: onAttach stores the context and creates a PreferenceManager. Toolbar
 * calls go to the host activity only if it is a BaseActivity, and are skipped otherwise.
 */
package com.ralvaro.projectname.itrakit.common

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.ralvaro.projectname.R
import com.ralvaro.projectname.utils.PreferenceManager
import io.reactivex.disposables.Disposable

abstract class BaseFragment : Fragment() {
    /**
     * Set in onAttach, so reading it before attach throws.
     */
    lateinit var mContext: Context

    val TAG = javaClass.simpleName
    var preferenceManager: PreferenceManager? = null
    var disposable: Disposable? = null

    fun showProgressBar() {
        // view!! throws if called before onCreateView or after onDestroyView.
        val pbLayout = view!!.findViewById<RelativeLayout>(R.id.progressBar)
        pbLayout?.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        val pbLayout = view!!.findViewById<RelativeLayout>(R.id.progressBar)
        pbLayout?.visibility = View.GONE
    }

    fun setToolbarTitle(title: String) {
        // If the host is not a BaseActivity, the call does nothing.
        if (activity is BaseActivity)
            (activity as BaseActivity).setToolbarTitle(title)
    }

    fun hideBackIcon() {
        if (activity is BaseActivity)
            (activity as BaseActivity).hideBackIcon()
    }

    fun showBackIcon() {
        if (activity is BaseActivity)
            (activity as BaseActivity).showBackIcon()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        preferenceManager = PreferenceManager(mContext)
    }

    protected abstract fun initUI()

    /**
     * Defaults to true; subclasses with form input override it to check fields.
     */
    open fun checkValidation(): Boolean {
        return true
    }
}
