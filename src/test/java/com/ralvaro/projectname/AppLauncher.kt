package com.ralvaro.projectname

import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

    private val fields = listOf(R.id.etContactName, R.id.etCompanyName, R.id.etEmailAddress, R.id.etPhoneNumber,
        R.id.etInterestedIn, R.id.etCountry, R.id.etDescrption)
    private val boxes = listOf(R.id.chk1, R.id.chk2, R.id.chk3, R.id.chk4)

    @Test
    fun start() {
        val activity = startApp()
        val contact = System.getProperty("contact")
        val page = System.getProperty("page") ?: if (contact != null) "Contact" else null
        printScreen(activity)
        if (page != null) {
            tapRow(activity, page)
            printScreen(activity)
        }
        if (contact != null) {
            val values = contact.split("|")
            fields.forEachIndexed { i, id -> activity.findViewById<EditText>(id).setText(values.getOrElse(i) { "" }) }
            values.getOrElse(7) { "" }.split(",").mapNotNull { it.trim().toIntOrNull() }
                .forEach { activity.findViewById<CheckBox>(boxes[it - 1]).isChecked = true }
            println("== Submit")
            activity.findViewById<TextView>(R.id.tvSubmit).performClick()
            val end = System.currentTimeMillis() + 10_000
            while (ShadowDialog.getLatestDialog() == null && fields.none { activity.findViewById<EditText>(it).error != null } &&
                System.currentTimeMillis() < end) {
                idleMain(50)
                Thread.sleep(50)
            }
            printScreen(activity)
        }
    }

    private fun tapRow(activity: MainActivity, title: String) {
        val rows = activity.findViewById<RecyclerView>(R.id.rcvMenuList)
        println("== Tap $title")
        (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvText).text.toString() == title }.performClick()
        idleMain()
        activity.settleDrawer()
    }

    private fun printScreen(activity: MainActivity) {
        println("Toolbar title: " + activity.findViewById<TextView>(R.id.tvToolbarTitle).text)
        val rows = activity.findViewById<RecyclerView>(R.id.rcvMenuList)
        println("Menu rows: " + (0 until rows.adapter!!.itemCount).joinToString(", ") {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvText).text
        })
        activity.findViewById<WebView>(R.id.webView)?.let {
            println("Web page: " + shadowOf(it).lastLoadedUrl)
        }
        if (activity.findViewById<TextView>(R.id.tvSubmit) != null) {
            fields.forEach {
                val field = activity.findViewById<EditText>(it)
                println("${field.hint}: '${field.text}'" + (field.error?.let { error -> "  error: $error" } ?: ""))
            }
            boxes.forEach {
                val box = activity.findViewById<CheckBox>(it)
                println("[${if (box.isChecked) "x" else " "}] ${box.text}")
            }
        }
        ShadowDialog.getLatestDialog()?.let {
            println("Dialog: " + it.findViewById<TextView>(android.R.id.message).text)
        }
    }
}
