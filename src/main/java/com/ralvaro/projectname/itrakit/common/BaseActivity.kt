/*
 * Shared base for activities: it creates a PreferenceManager in onCreate and adds helpers for a
 * custom toolbar, the back button and a progress overlay. The toolbar helpers look up the views
 * R.id.toolbar and R.id.tvToolbarTitle, so they need a layout that has those ids and must run
 * after setContentView. Subclasses supply initUI.
 */
package com.ralvaro.projectname.itrakit.common

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvaro.projectname.R
import com.ralvaro.projectname.customeviews.MyTextView
import com.ralvaro.projectname.utils.PreferenceManager

/**
 * Base activity for all the activity screens.
 * All the activities should be child of this class.
 */
abstract class BaseActivity : AppCompatActivity() {

    /* init preference manager */
    lateinit var preferenceManager: PreferenceManager

    /**
     * Returns the activity itself, so PreferenceManager and other helpers receive an activity
     * context.
     */
    val mContext: Context get() = this

    /**
     * Taken from the runtime class, so each subclass gets its own name, not "BaseActivity".
     */
    protected var TAG = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // preferenceManager is lateinit, so a subclass must call super.onCreate before reading it.
        preferenceManager = PreferenceManager(mContext)
    }

    /**
     * Initializes all UI components of the activity
     */
    protected abstract fun initUI()

    /**
     * -1 means "keep the default up indicator" in the four-argument overload.
     */
    fun setUpToolbar(title: String) {
        setUpToolbar(title, -1)
    }

    fun setUpToolbar(titleResourceId: Int) {
        val title = getString(titleResourceId)
        setUpToolbar(title, -1)
    }

    fun setUpToolbar(titleResourceId: Int, upIndicator: Int) {
        val title = getString(titleResourceId)
        setUpToolbar(title, upIndicator)
    }

    /**
     * Every overload ends here; if the layout lacks tvToolbarTitle, setting its text throws.
     */
    fun setUpToolbar(title: String, upIndicator: Int) {
        val tvToolbarTitle = findViewById<MyTextView>(R.id.tvToolbarTitle)
        tvToolbarTitle.text = title

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val ab = supportActionBar
        if (ab != null) {
            // The title is shown in the custom MyTextView, so the built-in title is turned off to
            // avoid showing it twice.
            ab.setDisplayShowTitleEnabled(false)     // disable default title

            ab.setDisplayHomeAsUpEnabled(true)      // show back button on toolbar
            // Example: setUpToolbar(R.string.x, R.drawable.ic_close) swaps the back arrow for
            // ic_close; -1 keeps the arrow.
            if (upIndicator != -1) ab.setHomeAsUpIndicator(upIndicator)
        }
    }

    fun setToolbarColor(color: Int) {
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(color)
    }

    fun setToolbarCustomIcon(drawable: Int) {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(drawable)
    }

    fun hideBackIcon() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)       // hide back button on toolbar
    }

    fun showBackIcon() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)      // show back button on toolbar
    }

    fun setToolbarTitleColor(color: Int) {
        findViewById<MyTextView>(R.id.tvToolbarTitle).setTextColor(color)
    }

    fun setToolbarTitle(title: String) {
        val tvToolbarTitle = findViewById<MyTextView>(R.id.tvToolbarTitle)
        tvToolbarTitle.text = title
    }

    /**
     * The Up button goes back like the system Back key, and the item is still passed to super
     * afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Respond to the action bar's Up/Home button
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun showProgressBar() {
        val pbLayout = findViewById<RelativeLayout>(R.id.progressBar)
        // The safe call makes this a no-op in layouts without a progressBar view.
        pbLayout?.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        val pbLayout = findViewById<RelativeLayout>(R.id.progressBar)
        pbLayout?.visibility = View.GONE
    }
}
