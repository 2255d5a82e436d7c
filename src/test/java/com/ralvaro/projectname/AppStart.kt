package com.ralvaro.projectname

import android.app.Activity
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralvaro.projectname.activity.MainActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Contact Us form's text fields and requirement boxes, in layout order. */
val contactFields = listOf(R.id.etContactName, R.id.etCompanyName, R.id.etEmailAddress, R.id.etPhoneNumber,
    R.id.etInterestedIn, R.id.etCountry, R.id.etDescrption)
val requirementBoxes = listOf(R.id.chk1, R.id.chk2, R.id.chk3, R.id.chk4)

/**
 * Starts the app as Android does: the launcher activity that the manifest names.
 */
fun startApp(): MainActivity {
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    val activity = Robolectric.buildActivity(activityClass, intent).setup().get() as MainActivity
    idleMain()
    return activity
}

fun idleMain(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Idles the main looper, where replies from the io thread arrive, until the condition holds (10 s at most). */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        idleMain(10)
        Thread.sleep(10)
    }
}

/** Robolectric doesn't draw by itself, and DrawerLayout only moves while it is drawn. */
fun MainActivity.settleDrawer(): DrawerLayout {
    val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
    repeat(6) {
        idleMain(100)
        drawer.computeScroll()
    }
    return drawer
}

fun MainActivity.menuRows() = findViewById<RecyclerView>(R.id.rcvMenuList).let { rows ->
    (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
}

fun MainActivity.tapMenuRow(title: String) {
    menuRows().first { it.findViewById<TextView>(R.id.tvText).text.toString() == title }.performClick()
    idleMain()
}

/** Fills the text fields in layout order, clearing their errors, and ticks the given boxes (1 to 4). */
fun MainActivity.fillContactForm(values: List<String>, boxes: List<Int> = emptyList()) {
    contactFields.forEachIndexed { i, id ->
        findViewById<EditText>(id).apply { setText(values.getOrElse(i) { "" }); error = null }
    }
    requirementBoxes.forEachIndexed { i, id -> findViewById<CheckBox>(id).isChecked = (i + 1) in boxes }
}

fun latestDialogMessage() =
    ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
