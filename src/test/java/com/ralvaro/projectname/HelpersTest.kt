/*
 * Checks the app's shared helpers from inside a started MainActivity: alerts, pickers, stored
 * preferences, paged scrolling, reply parsing, upload parts, toolbar and progress controls, and
 * small Utils functions. Each test calls a helper and reads the result back through views or
 * Robolectric shadows: the latest dialog, toast, log entry, keyboard state or drawable resource.
 * After clicks and loads, idleMain or idleUntil runs the queued main-thread work so that callbacks
 * have fired before the assertions.
 */
package com.ralvaro.projectname

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.norneren.interfaces.DatePickerCallback
import com.ralvaro.projectname.itrakit.common.BaseFragment
import com.ralvaro.projectname.itrakit.interfaces.TimePickerCallback
import com.ralvaro.projectname.itrakit.model.common.CommonResponse
import com.ralvaro.projectname.utils.AlertMessage
import com.ralvaro.projectname.utils.AlertMessageCallback
import com.ralvaro.projectname.utils.DateFormatter
import com.ralvaro.projectname.utils.DrawableHelper
import com.ralvaro.projectname.utils.EndlessRecyclerOnScrollListener
import com.ralvaro.projectname.utils.LogHelper
import com.ralvaro.projectname.utils.MyAlertDialog
import com.ralvaro.projectname.utils.MyDatePicker
import com.ralvaro.projectname.utils.MyTimePicker
import com.ralvaro.projectname.utils.PreferenceManager
import com.ralvaro.projectname.utils.Utils
import java.util.Calendar
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDatePickerDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTimePickerDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    /**
     * JUnit builds a new HelpersTest for each test method, so each test starts its own app the
     * first time activity is read.
     */
    private val activity by lazy { startApp() }

    /**
     * Casts to the AppCompat AlertDialog, so it only suits tests whose latest dialog is one of
     * those.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun alertMessageShowsTitleAndButtonsAndCallsBack() {
        val clicks = mutableListOf<String>()
        val callback = object : AlertMessageCallback() {
            override fun onPositiveButtonClick() { clicks += "yes" }
            override fun onNegativeButtonClick() { clicks += "no" }
        }
        // The same dialog is shown twice, once for each button, so that both callback methods are
        // shown to fire.
        for (button in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)) {
            AlertMessage.showMessage(activity, "Delete", "Delete it?", "Yes", "No", callback, true)
            val dialog = latestAlert()
            assertEquals("Delete", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
            assertEquals("Delete it?", latestDialogMessage())
            assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
            dialog.getButton(button).performClick()
            // Idles so that work queued by the click finishes before the next dialog replaces this
            // one.
            idleMain()
        }
        // The order shows the positive button reaches onPositiveButtonClick and the negative one
        // onNegativeButtonClick.
        assertEquals(listOf("yes", "no"), clicks)

        // With only a message, the dialog gets an OK button, and its negative button exists but is
        // GONE.
        AlertMessage.showMessage(activity, "Saved")
        assertEquals("OK", latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals(View.GONE, latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).visibility)

        // MyAlertDialog chains like AlertDialog.Builder and takes both string resources and plain
        // text; R.string.contact reads as "Contact".
        MyAlertDialog(activity).setTitle(R.string.contact).setMessage("Call us").setPositiveButton(R.string.ok, null)
            .setNegativeButton("Later", null).show()
        assertEquals("Contact", latestAlert().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals("Call us", latestDialogMessage())
        assertEquals("Later", latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).text)
    }

    @Test
    fun pickersHandTheChosenValueAndRequestCodeToTheCallback() {
        val dates = mutableListOf<Pair<String, Int>>()
        val dateCallback = object : DatePickerCallback {
            override fun onDateSelected(calendar: Calendar, requestCode: Int) {
                dates += DateFormatter.formatDate(calendar, "yyyy-MM-dd HH:mm") to requestCode
            }
        }
        // set keeps the current time of day, so the expected minDate carries it too and the
        // comparison uses the same millis.
        val earliest = Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 10) }
        // 7 is the request code handed back to the callback; the overload without one reports -1.
        MyDatePicker.starDatePicker(activity, null, earliest, 7, dateCallback)
        var datePicker = ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog
        assertEquals(earliest.timeInMillis, datePicker.datePicker.minDate)
        // 29 February 2024 is a leap day and falls after the 10 January minimum, so the picker
        // accepts it.
        datePicker.updateDate(2024, Calendar.FEBRUARY, 29)
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        MyDatePicker.starDatePicker(activity, null, null, dateCallback)
        datePicker = ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog
        datePicker.updateDate(2025, Calendar.DECEMBER, 1)
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        // Both dates format with 00:00, so the reported Calendar holds midnight, not the time of
        // day when the picker opened.
        assertEquals(listOf("2024-02-29 00:00" to 7, "2025-12-01 00:00" to -1), dates)

        val times = mutableListOf<Pair<String, Int>>()
        val timeCallback = object : TimePickerCallback {
            override fun onTimeSelected(calendar: Calendar, requestCode: Int) {
                times += DateFormatter.formatDate(calendar, "HH:mm") to requestCode
            }
        }
        // A null request code comes back as -1, the same as the date picker overload without one.
        for (code in listOf(3, null)) {
            MyTimePicker.starTimePicker(activity, null, code, timeCallback)
            val timePicker = ShadowTimePickerDialog.getLatestDialog() as TimePickerDialog
            timePicker.updateTime(21, 5)
            timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleMain()
        }
        assertEquals(listOf("21:05" to 3, "21:05" to -1), times)
    }

    @Test
    fun preferencesSurviveAndClearingKeepsTheIntroDone() {
        // The activity's preferenceManager and a new PreferenceManager(activity) read the same
        // stored values, which is what the later reads rely on.
        activity.preferenceManager.setBoolPreference(PreferenceManager.IS_USER_LOGIN, true)
        activity.preferenceManager.setStringPreference(PreferenceManager.USER_ID, "42")
        activity.preferenceManager.setIntPreference(PreferenceManager.ACTIVE_STATUS, 3)
        val later = PreferenceManager(activity)
        assertTrue(later.getBoolPreference(PreferenceManager.IS_USER_LOGIN))
        assertEquals("42", later.getUserId())
        assertEquals(3, later.getIntPreference(PreferenceManager.ACTIVE_STATUS))

        // After clearing, the values read back as false, "" and 0, while IS_INTRO_DONE reads true,
        // so clearing leaves the intro marked done.
        later.clearPreferences()
        val cleared = PreferenceManager(activity)
        assertEquals(listOf(false, "", 0, true), listOf(cleared.getBoolPreference(PreferenceManager.IS_USER_LOGIN),
            cleared.getUserId(), cleared.getIntPreference(PreferenceManager.ACTIVE_STATUS),
            cleared.getBoolPreference(PreferenceManager.IS_INTRO_DONE)))
    }

    @Test
    fun pagingAsksForTheNextPageAtTheLastRowOnly() {
        val rows = mutableListOf<Int>()
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // The adapter reads the live rows list, so grow only has to append and notify.
            override fun getItemCount() = rows.size
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(View(activity).apply { minimumHeight = 100 }) {}
        }
        val layoutManager = LinearLayoutManager(activity)
        val pages = mutableListOf<Int>()
        // onLoadMore records each page number it is asked for, so the expected lists show both the
        // count and the order of requests.
        val listener = object : EndlessRecyclerOnScrollListener(activity, layoutManager) {
            override fun onLoadMore(current_page: Int) { pages += current_page }
        }
        val recycler = RecyclerView(activity).apply { this.layoutManager = layoutManager; this.adapter = adapter }
        recycler.addOnScrollListener(listener)
        activity.findViewById<FrameLayout>(R.id.flMain).addView(recycler)
        // Appends 20 numbered rows and notifies only the inserted range. The second call adds 20
        // to 39 at positions 20 to 39.
        fun grow() { rows += List(20) { rows.size + it }; adapter.notifyItemRangeInserted(rows.size - 20, 20); idleMain() }
        fun scrollTo(position: Int) { recycler.scrollToPosition(position); idleMain() }

        // Loading the first rows alone asks for nothing; a request comes only once the last row is
        // reached.
        grow()
        assertEquals(emptyList<Int>(), pages)
        scrollTo(rows.size - 1)
        // Going back to the top and down again still leaves one request in total, so reaching the
        // same end twice without new rows asks only once.
        scrollTo(0)
        scrollTo(rows.size - 1)
        assertEquals(listOf(1), pages)
        grow()
        // After 20 more rows, reaching the new end asks for page 2.
        scrollTo(rows.size - 1)
        assertEquals(listOf(1, 2), pages)
        // reset restarts the page count, so the next end asks for page 1 again.
        listener.reset()
        scrollTo(0)
        scrollTo(rows.size - 1)
        assertEquals(listOf(1, 2, 1), pages)
        // reachedMax(true) stops all further requests, even though new rows arrive and the end is
        // reached again.
        listener.reachedMax(true)
        grow()
        scrollTo(rows.size - 1)
        assertEquals(listOf(1, 2, 1), pages)
    }

    @Test
    fun serverRepliesAreReadInBothJsonForms() {
        val reply = """{"status":1,"message":"Saved","data":{"id":7}}"""
        // Replies are read in two JSON forms: getJsonObject on a ResponseBody or a String, and a
        // Gson JsonObject further down. The success and message checks accept both.
        val json = Utils.getJsonObject(reply.toResponseBody())
        assertTrue(Utils.isSuccessResponse(json))
        assertEquals("Saved", Utils.getResponseMessage(json))
        assertEquals(7, Utils.getDataObject(json).getInt("id"))
        assertEquals(2, Utils.getDataArrayObject(Utils.getJsonObject("""{"data":[1,2]}""")).length())
        // A reply with no status and no message counts as a failure with an empty message, rather
        // than throwing.
        val empty = Utils.getJsonObject("{}")
        assertFalse(Utils.isSuccessResponse(empty))
        assertEquals("", Utils.getResponseMessage(empty))

        assertTrue(Utils.isSuccessResponse(JsonParser.parseString(reply).asJsonObject))
        val failed = JsonParser.parseString("""{"status":0,"message":"No"}""").asJsonObject
        assertFalse(Utils.isSuccessResponse(failed))
        assertEquals("No", Utils.getResponseMessage(failed))

        // The missing data field is left null, and the equality check passes, so CommonResponse
        // compares by value.
        val parsed = Gson().fromJson("""{"status":1,"message":"Hi"}""", CommonResponse::class.java)
        assertEquals(CommonResponse<Any>(1, "Hi", null), parsed)
    }

    @Test
    fun uploadPartsAndImagesComeFromTheAppsFiles() {
        // The folder of getTempFile may not exist yet, so it is created before the three bytes are
        // written.
        val file = Utils.getTempFile(activity).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        val part = Utils.createMulitPartFile(activity, "photo", file)
        // The part keeps the file's own name, and three bytes give a content length of 3.
        assertEquals("form-data; name=\"photo\"; filename=\"Temp.jpg\"", part.headers!!["Content-Disposition"])
        assertEquals("image/jpeg", part.body.contentType().toString())
        assertEquals(3L, part.body.contentLength())
        // A null file still yields a part, with an empty filename and an empty body.
        val none = Utils.createMulitPartFile(activity, "photo", null)
        assertEquals("form-data; name=\"photo\"; filename=\"\"", none.headers!!["Content-Disposition"])
        assertEquals(0L, none.body.contentLength())
        // getUniqueFile names a file in the same folder as getTempFile.
        assertEquals(file.parentFile, Utils.getUniqueFile(activity).parentFile)
        // An Int is written as its decimal text, "12", under a multipart/form-data type.
        val body = Utils.createRequestBody(12)
        assertEquals("12", Buffer().also { body.writeTo(it) }.readUtf8())
        assertEquals("multipart/form-data; charset=utf-8", body.contentType().toString())

        val image = ImageView(activity)
        activity.findViewById<FrameLayout>(R.id.flMain).addView(image)
        // With a null source, the given drawable is used; the test then polls until the ImageView
        // actually holds a drawable.
        Utils.loadListPicture(activity, null, R.drawable.blog, image)
        idleUntil { image.drawable != null }
        assertEquals(R.drawable.blog, shadowOf(image.drawable).createdFromResId)
    }

    @Test
    fun toolbarAndProgressHelpersChangeTheScreen() {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        val title = activity.findViewById<TextView>(R.id.tvToolbarTitle)
        activity.setUpToolbar(R.string.company)
        assertEquals("Company", title.text)
        // Reads the DISPLAY_HOME_AS_UP bit in the action bar's options; setUpToolbar turns it on.
        val upShown = { activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0 }
        assertTrue(upShown())
        // The fragment in flMain at start is a BaseFragment, and its helpers change the host
        // activity's toolbar and progress bar.
        val page = activity.supportFragmentManager.findFragmentById(R.id.flMain) as BaseFragment
        page.hideBackIcon()
        assertFalse(upShown())
        page.showBackIcon()
        assertTrue(upShown())
        page.setToolbarTitle("Blog")
        assertEquals("Blog", title.text)
        activity.setToolbarColor(Color.RED)
        // The toolbar background becomes a plain ColorDrawable of the given color.
        assertEquals(Color.RED, (toolbar.background as ColorDrawable).color)
        activity.setToolbarTitleColor(Color.BLUE)
        assertEquals(Color.BLUE, title.currentTextColor)
        activity.setToolbarCustomIcon(R.drawable.home)
        // createdFromResId shows the navigation icon was loaded from that drawable resource.
        assertEquals(R.drawable.home, shadowOf(toolbar.navigationIcon).createdFromResId)

        val progressBar = activity.findViewById<View>(R.id.progressBar)
        activity.showProgressBar()
        assertEquals(View.VISIBLE, progressBar.visibility)
        page.hideProgressBar()
        assertEquals(View.GONE, progressBar.visibility)
        // The progress dialog shows and hides only through Utils.showDialog and Utils.hidDialog.
        val dialog = Utils.getProgressDialog(activity, "Loading")
        Utils.showDialog(dialog)
        assertTrue(dialog.isShowing)
        Utils.hidDialog(dialog)
        assertFalse(dialog.isShowing)

        // Selecting android.R.id.home finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inputAndSmallHelpers() {
        val field = EditText(activity)
        Utils.setEditTextError(field, "Required")
        assertEquals("Required", field.error)
        Utils.showToast(activity, "Sent")
        assertEquals("Sent", ShadowToast.getTextOfLatestToast())
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is shown first, so that hideKeyboard has something to hide.
        keyboard.showSoftInput(activity.findViewById(R.id.flMain), 0)
        Utils.hideKeyboard(activity)
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
        // Robolectric reports an active network by default; only ContactUsTest's no-network case
        // clears it.
        assertTrue(Utils.isConnectedToInternet(activity))
        // An exception without a message gives an empty string.
        assertEquals("", Utils.getErrorMessage(activity, RuntimeException()))

        // 2.5 × 3 gives "7.50" and 1.234 × 1 gives "1.23", both with two decimals. 10 × 2 gives
        // "20" with none. 0.125 gives "0.12", so this half does not round up. Text that is not a
        // number, and null, both give "".
        assertEquals(listOf("7.50", "1.23", "20", "0.12", "", ""), listOf(Utils.calculateSubTotal("2.5", "3"),
            Utils.calculateSubTotal("1.234", "1"), Utils.calculateSubTotal("10", "2"),
            Utils.calculateSubTotal("0.125", "1"), Utils.calculateSubTotal("abc", "2"), Utils.calculateSubTotal(null, "1")))
        // The rounded shape keeps the given radius and a solid color state holding the given
        // color.
        val shape = DrawableHelper.getRoundRectDrawable(Color.GREEN, 8f) as GradientDrawable
        assertEquals(listOf(8f, Color.GREEN), listOf(shape.cornerRadius, shape.color!!.defaultColor))
        LogHelper.d("Helpers", "debug only")
        // ShadowLog keeps the entry under its tag, and single() fails if the call logged more than
        // once.
        assertEquals("debug only", ShadowLog.getLogsForTag("Helpers").single().msg)
    }
}
