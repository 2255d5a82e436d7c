/*
 * Tests MainActivity as the app's shell: the start page, the drawer menu, recreation, the toolbar
 * button and the WebView progress bar. A page is shown by putting a fragment into flMain:
 * CommonFragment loads a web page, and ContactUsFragment holds the form. The toolbar title follows
 * the chosen row. Drawer state is read only after settleDrawer, because the drawer moves only
 * while it is drawn.
 */
package com.ralvaro.projectname

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.ralvaro.projectname.activity.MainActivity
import com.ralvaro.projectname.fragment.CommonFragment
import com.ralvaro.projectname.fragment.ContactUsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun MainActivity.title() = findViewById<TextView>(R.id.tvToolbarTitle).text.toString()
    private fun MainActivity.webView() = findViewById<WebView>(R.id.webView)
    /**
     * The page on screen is whichever fragment currently sits in flMain.
     */
    private fun MainActivity.shownPage() = supportFragmentManager.findFragmentById(R.id.flMain)

    @Test
    fun startShowsHomeWithTheDrawerClosed() {
        val activity = startApp()

        assertEquals("Home", activity.title())
        assertTrue(activity.shownPage() is CommonFragment)
        val webView = activity.webView()
        // At start the home web page is loaded with JavaScript on and the cache bypassed.
        assertEquals("https://www.sampleco.example/", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.settings.cacheMode)
        assertFalse(activity.settleDrawer().isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun eachMenuRowShowsItsPageAndClosesTheDrawer() {
        val activity = startApp()
        // Rows in menu order, each with its title, its icon resource and the address the WebView
        // must load. null marks Contact, which shows the form instead of a web page.
        val expected = listOf(
            Triple("Home", R.drawable.home, "https://www.sampleco.example/"),
            Triple("Company", R.drawable.company, "https://www.sampleco.example/#/"),
            Triple("Industry", R.drawable.industry, "https://www.sampleco.example/industry/"),
            Triple("Blog", R.drawable.blog, "https://www.sampleco.example/blog/"),
            Triple("Career", R.drawable.career, "https://www.sampleco.example/career/"),
            Triple("Contact", R.drawable.contact, null)
        )
        // The menu has exactly six rows, so every row in the list below is checked and none is
        // left out.
        assertEquals(6, activity.menuRows().size)

        // The drawer is opened before each tap, so the test also shows that every row closes it.
        expected.forEachIndexed { position, (title, icon, url) ->
            activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
            assertTrue(activity.settleDrawer().isDrawerOpen(GravityCompat.START))
            val row = activity.menuRows()[position]
            assertEquals(title, row.findViewById<TextView>(R.id.tvText).text.toString())
            // createdFromResId ties the row's image to the drawable resource it was built from.
            assertEquals(icon, shadowOf(row.findViewById<ImageView>(R.id.ivIcon).drawable).createdFromResId)

            row.performClick()
            idleMain()

            assertFalse(activity.settleDrawer().isDrawerOpen(GravityCompat.START))
            assertEquals(title, activity.title())
            if (url == null) {
                assertTrue(activity.shownPage() is ContactUsFragment)
            } else {
                assertTrue(activity.shownPage() is CommonFragment)
                // lastLoadedUrl is the WebView's most recent load, so it shows that the tap loaded
                // the row's own page.
                assertEquals(url, shadowOf(activity.webView()).lastLoadedUrl)
            }
        }
    }

    @Test
    fun recreatingKeepsTheShownPageAndWhatWasTyped() {
        // Built on MainActivity directly rather than through startApp, because recreate needs the
        // controller.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().tapMenuRow("Contact")
        controller.get().findViewById<EditText>(R.id.etContactName).setText("Ann Lee")

        // recreate destroys and rebuilds the activity, as on a configuration change, so the page
        // and the typed text must come back from saved state.
        controller.recreate()
        idleMain()

        val activity = controller.get()
        assertEquals("Contact", activity.title())
        assertTrue(activity.shownPage() is ContactUsFragment)
        assertEquals("Ann Lee", activity.findViewById<EditText>(R.id.etContactName).text.toString())
    }

    @Test
    fun toolbarButtonTogglesTheDrawerAndHidesTheKeyboard() {
        val activity = startApp()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar's navigation button is found as its ImageButton child, since the test looks
        // it up by type.
        val navigationButton = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is ImageButton }
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val keyboard = shadowOf(inputMethodManager)

        // The first click must open the drawer and the second close it, and each must hide a
        // keyboard shown just before.
        for (open in listOf(true, false)) {
            inputMethodManager.showSoftInput(activity.webView(), 0)
            assertTrue(keyboard.isSoftInputVisible)
            navigationButton.performClick()
            assertEquals(open, activity.settleDrawer().isDrawerOpen(GravityCompat.START))
            assertFalse(keyboard.isSoftInputVisible)
        }
    }

    @Test
    fun progressBarShowsBelowOneHundredAndHidesAtIt() {
        val activity = startApp()
        val webView = activity.webView()
        val progressBar = activity.findViewById<View>(R.id.progressBar)
        // The WebChromeClient that the app set on the WebView. Calling onProgressChanged directly
        // drives the progress bar without loading a page.
        val chrome = shadowOf(webView).webChromeClient!!

        // At 40 the bar shows, and at 100 it hides; values between those two are not checked.
        chrome.onProgressChanged(webView, 40)
        assertEquals(View.VISIBLE, progressBar.visibility)
        chrome.onProgressChanged(webView, 100)
        assertEquals(View.GONE, progressBar.visibility)
    }
}
