/*
 * Hosts a navigation drawer with a six-entry RecyclerView menu and swaps the visible page fragment
 * inside the flMain container. onCreate inflates the layout, then initUI sets the toolbar as the
 * action bar and builds the menu list, the drawer toggle and the navigation-icon behaviour.
 * displayFrgment is public and shows a page: it closes the drawer and swaps in the fragment that
 * getFragmentByPosition builds from a title string and the address returned by getURL. The INDEX_
 * constants link menu ids, fragments and addresses. isHomePage, also public, decides what the
 * navigation icon does.
 */
package com.ralvaro.projectname.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanviria.model.HomeHeader
import com.ralvaro.projectname.R
import com.ralvaro.projectname.adapter.AdpMenu
import com.ralvaro.projectname.fragment.CommonFragment
import com.ralvaro.projectname.fragment.ContactUsFragment
import com.ralvaro.projectname.itrakit.common.BaseActivity
import com.ralvaro.projectname.utils.Utils

class MainActivity : BaseActivity() {

    /**
     * Assigned only in setUpSideMenu, so reading it before initUI has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuAdapter: AdpMenu
    /**
     * Cleared before it is filled, so calling setUpSideMenu again does not add the six entries
     * twice.
     */
    private var headerArrayList = ArrayList<HomeHeader>()
    /**
     * Each of these getters runs findViewById again on every access and caches nothing, so they
     * only work after setContentView has run.
     */
    private val toolbar: Toolbar get() = findViewById(R.id.toolbar)
    private val drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
    private val rcvMenuList: RecyclerView get() = findViewById(R.id.rcvMenuList)

    /**
     * Read only by the navigation-icon listener. When true, the icon toggles the drawer. When
     * false, the icon closes an open drawer or else goes back.
     */
    var isHomePage: Boolean = true
    /**
     * Numbered 1 to 6. They serve as HomeHeader ids and as keys for getFragmentByPosition and
     * getURL, which must stay in step with each other.
     */
    private val INDEX_HOME = 1
    private val INDEX_COMPANY = 2
    private val INDEX_INDUSTRY = 3
    private val INDEX_BLOG = 4
    private val INDEX_CAREER = 5
    private val INDEX_CONTACT = 6

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Must follow setContentView, because the view getters used in initUI look views up in the
        // inflated layout.
        initUI()
    }

    override fun initUI() {
        setSupportActionBar(toolbar)
        setUpSideMenu()
    }

    private fun setUpSideMenu() {
        headerArrayList.clear()
        headerArrayList.add(HomeHeader(INDEX_HOME, R.drawable.home, getString(R.string.home)))
        headerArrayList.add(HomeHeader(INDEX_COMPANY, R.drawable.company, getString(R.string.company)))
        headerArrayList.add(HomeHeader(INDEX_INDUSTRY, R.drawable.industry, getString(R.string.industry)))
        headerArrayList.add(HomeHeader(INDEX_BLOG, R.drawable.blog, getString(R.string.blog)))
        headerArrayList.add(HomeHeader(INDEX_CAREER, R.drawable.career, getString(R.string.career)))
        headerArrayList.add(HomeHeader(INDEX_CONTACT, R.drawable.contact, getString(R.string.contact)))

        rcvMenuList.layoutManager = LinearLayoutManager(this)

        rcvMenuList.setHasFixedSize(true)
        // The adapter gets the same list instance that headerArrayList holds.
        menuAdapter = AdpMenu(this, headerArrayList)

        rcvMenuList.adapter = menuAdapter
        // Hides the soft keyboard on both opening and closing, so a keyboard raised by a page
        // field does not stay over the drawer or the page.
        val toggle = object :
            ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.app_name, R.string.app_name) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                Utils.hideKeyboard(drawer_layout)
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                Utils.hideKeyboard(drawer_layout)
            }
        }
        drawer_layout.addDrawerListener(toggle)
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState()
        if (toolbar != null) {
            // On the home page the navigation icon toggles the drawer; elsewhere it closes the drawer or goes back
            toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (isHomePage) {
                        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                            drawer_layout.closeDrawer(GravityCompat.START)
                        } else {
                            drawer_layout.openDrawer(GravityCompat.START)
                        }
                    } else {
                        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                            drawer_layout.closeDrawer(GravityCompat.START)
                        } else {
                            onBackPressed()
                        }
                    }
                }
            })
        }

        // Runs last because displayFrgment uses drawer_layout, which must already be set up.
        // Home shows only on a fresh start; when recreated, the restored page stays.
        if (supportFragmentManager.findFragmentById(R.id.flMain) == null) displayFrgment(INDEX_HOME)
    }

    fun displayFrgment(index: Int) {
        // The drawer is closed whether or not it was open. commit() schedules the replacement, so
        // the new fragment appears on a later main-thread pass rather than at once.
        drawer_layout.closeDrawer(GravityCompat.START)
        val fragment = getFragmentByPosition(index)
        supportFragmentManager.beginTransaction().replace(R.id.flMain, fragment).commit()
    }

    private fun getFragmentByPosition(position: Int): Fragment {
        // Indexes 1 to 5 build a CommonFragment and 6 builds a ContactUsFragment, for example 3
        // gives the industry title and address. Any other index leaves this null, and the !! below
        // throws NullPointerException.
        var fragment: Fragment? = null
        if(position == INDEX_HOME){
            fragment = CommonFragment.newInstance(getString(R.string.home), getURL(INDEX_HOME))
        }else if (position == INDEX_COMPANY){
            fragment = CommonFragment.newInstance(getString(R.string.company), getURL(INDEX_COMPANY))
        }else if (position == INDEX_INDUSTRY){
            fragment = CommonFragment.newInstance(getString(R.string.industry), getURL(INDEX_INDUSTRY))
        }else if (position == INDEX_BLOG){
            fragment = CommonFragment.newInstance(getString(R.string.blog), getURL(INDEX_BLOG))
        }else if (position == INDEX_CAREER){
            fragment = CommonFragment.newInstance(getString(R.string.career), getURL(INDEX_CAREER))
        }else if (position == INDEX_CONTACT){
            fragment = ContactUsFragment.newInstance(getString(R.string.contact), getURL(INDEX_CONTACT))
        }
        return fragment!!
    }

    private fun getURL(position: Int): String {
        // Each known index returns a fixed address. An index with no assigning branch returns this
        // initial value unchanged.
        var url: String = ""
        if (position == INDEX_HOME){
            url = "https://www.sampleco.example/"
        }else if (position == INDEX_COMPANY){
            url = "https://www.sampleco.example/#/"
        }else if (position == INDEX_INDUSTRY){
            url = "https://www.sampleco.example/industry/"
        }else if (position == INDEX_BLOG){
            url = "https://www.sampleco.example/blog/"
        }else if (position == INDEX_CAREER){
            url = "https://www.sampleco.example/career/"
        }else if (position == INDEX_CONTACT){

        }
        return url
    }
}
