/*
 * Starts the launcher activity, prints the screen, and then drives it from two system properties,
 * printing again after each step. A page property names the drawer row to tap. A contact property
 * also fills the Contact form and submits it, then waits for a reply dialog or a field error.
 * printScreen reads everything back through view ids, and it lists the form only while that form
 * is on screen.
 */
package com.ralvaro.projectname

import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.ralvaro.projectname.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Not a test: the README's start command runs it to start the app under Robolectric and print what
 * its screen shows. -Dpage=NAME taps that menu row; -Dcontact="name|company|email|phone|interest|
 * country|description|boxes" (boxes such as 1,3) also fills the Contact form and submits it.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        val activity = startApp()
        val contact = System.getProperty("contact")
        // An explicit page wins. With only a contact string, the Contact row is tapped so that the
        // form's fields exist before fillContactForm looks them up.
        val page = System.getProperty("page") ?: if (contact != null) "Contact" else null
        printScreen(activity)
        if (page != null) {
            println("== Tap $page")
            activity.tapMenuRow(page)
            // The tap starts the drawer closing, and settleDrawer lets that finish before the
            // screen is printed.
            activity.settleDrawer()
            printScreen(activity)
        }
        if (contact != null) {
            val values = contact.split("|")
            // The eighth value holds the box numbers. Entries that are not integers are dropped,
            // so "1, x,3" ticks boxes 1 and 3. Missing values become empty strings.
            activity.fillContactForm(values, values.getOrElse(7) { "" }.split(",").mapNotNull { it.trim().toIntOrNull() })
            printScreen(activity)
            println("== Submit")
            activity.findViewById<TextView>(R.id.tvSubmit).performClick()
            // A form that fails validation shows errors but no dialog, so the wait ends on either
            // signal rather than always running the full 10 seconds.
            idleUntil {
                ShadowDialog.getLatestDialog() != null || contactFields.any { activity.findViewById<EditText>(it).error != null }
            }
            printScreen(activity)
        }
    }

    private fun printScreen(activity: MainActivity) {
        println("Toolbar title: " + activity.findViewById<TextView>(R.id.tvToolbarTitle).text)
        println("Menu rows: " + activity.menuRows().joinToString(", ") { it.findViewById<TextView>(R.id.tvText).text })
        activity.findViewById<WebView>(R.id.webView)?.let { println("Web page: " + shadowOf(it).lastLoadedUrl) }
        // tvSubmit exists only while the Contact page is shown, so it marks whether the form's
        // fields can be looked up.
        if (activity.findViewById<TextView>(R.id.tvSubmit) != null) {
            contactFields.map { activity.findViewById<EditText>(it) }.forEach {
                println("${it.hint}: '${it.text}'" + (it.error?.let { error -> "  error: $error" } ?: ""))
            }
            requirementBoxes.map { activity.findViewById<CheckBox>(it) }.forEach {
                println((if (it.isChecked) "[x] " else "[ ] ") + it.text)
            }
        }
        latestDialogMessage()?.let { println("Dialog: $it") }
    }
}
