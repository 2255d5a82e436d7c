/*
 * Drives the Contact form against a local MockWebServer: a valid post, validation field by field,
 * failed replies, and no network. The companion starts one server for the whole class and points
 * the app at it before any test builds its client. Each test opens Contact through startApp and
 * tapMenuRow and fills the fields with fillContactForm. It then submits through the submit helper,
 * which idles until a new dialog replaces the one shown before the click.
 */
package com.ralvaro.projectname

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.ralvaro.projectname.activity.MainActivity
import java.net.URLDecoder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ContactUsTest {

    companion object {
        /**
         * One server serves every test in the class. Replies are queued with enqueue and consumed
         * in order, so a test queues a reply before each submit that should reach the server.
         */
        private val server = MockWebServer()

        /** ApiClient reads api.base.url once, when it first builds its client. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.start()
            // server.url("/") ends with a slash, so the app's relative path resolves under it;
            // validFormIsPostedAndSuccessClearsIt expects POST /web_api.php.
            System.setProperty("api.base.url", server.url("/").toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()
    }

    /**
     * Every entry passes validation. The validation test swaps one entry for a bad value and
     * blanks the entries after it.
     */
    private val validForm = listOf("Ann Lee", "Acme", "ann@acme.example", "5551234567", "Mobile apps", "India", "An app")

    private fun openContact(): MainActivity = startApp().apply { tapMenuRow("Contact") }

    private fun MainActivity.field(index: Int) = findViewById<EditText>(contactFields[index])

    /**
     * Seven texts followed by four "true"/"false" strings, so a whole form compares in one
     * assertEquals.
     */
    private fun MainActivity.formValues() = contactFields.map { findViewById<EditText>(it).text.toString() } +
        requirementBoxes.map { findViewById<CheckBox>(it).isChecked.toString() }

    /** Submits, runs whileSending before the reply can arrive, and returns the message of the dialog that then shows. */
    private fun MainActivity.submit(whileSending: () -> Unit = {}): String? {
        // The dialog showing before the click is kept, and only a different instance (compared by
        // identity) counts as the reply. null comes back when none appears within idleUntil's 10
        // seconds.
        val before = ShadowDialog.getLatestDialog()
        findViewById<View>(R.id.tvSubmit).performClick()
        // Runs straight after the click, before idling lets the reply arrive, so state during the
        // request can be checked.
        whileSending()
        idleUntil { ShadowDialog.getLatestDialog() !== before }
        return if (ShadowDialog.getLatestDialog() === before) null else latestDialogMessage()
    }

    @Test
    fun validFormIsPostedAndSuccessClearsIt() {
        val activity = openContact()
        activity.fillContactForm(validForm, boxes = listOf(1, 3))
        server.enqueue(MockResponse().setBody("""{"status":1,"message":"Thank you Ann Lee","data":null}"""))

        // The progress bar must be visible while the post is in flight.
        val shown = activity.submit { assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility) }

        val request = server.takeRequest()
        assertEquals("POST /web_api.php HTTP/1.1", request.requestLine)
        assertTrue(request.getHeader("Content-Type")!!.startsWith("application/x-www-form-urlencoded"))
        // Decodes the urlencoded body into a map, so the order of the fields does not matter to
        // the check.
        val posted = request.body.readUtf8().split("&").associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        // Boxes 1 and 3 are sent as their labels, joined by a comma in box order, under the
        // clientrequirment key.
        assertEquals(mapOf("clientname" to "Ann Lee", "clientcompany" to "Acme", "clientemail" to "ann@acme.example",
            "clientphone" to "5551234567", "clientinterest" to "Mobile apps", "clientcountry" to "India",
            "clientrequirment" to "Mobile Apps Development,UI/UX Services", "clientdescrequirement" to "An app"), posted)
        assertEquals("Thank you Ann Lee", shown)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        // After a successful reply, every text is emptied and every box is unticked.
        assertEquals(List(7) { "" } + List(4) { "false" }, activity.formValues())
    }

    @Test
    fun firstBadFieldGetsItsErrorAndNothingIsPosted() {
        val activity = openContact()
        // Counted first, so the final check shows that none of the invalid submits reached the
        // server.
        val sent = server.requestCount
        // field index, its value, the error it must show; checked in checkValidation's order
        val cases = listOf(
            Triple(0, "", R.string.err_contact_name), Triple(1, " ", R.string.err_company_name),
            Triple(2, "", R.string.err_email_address), Triple(2, "ann@", R.string.err_email_invalid),
            Triple(3, "", R.string.err_phone_number), Triple(3, "phone", R.string.err_valid_phone_number),
            Triple(4, "", R.string.err_interested_in), Triple(5, "", R.string.err_country)
        )
        // Cases follow validation order, and email and phone each get an empty value and a
        // malformed one with different messages. For index 2 with "ann@", name and company are
        // valid, email is "ann@" and the rest are empty, so only the email field shows
        // err_email_invalid. Index 1 with " " shows that blank text counts as empty.
        for ((index, value, error) in cases) {
            // every later field is bad too, so only the first bad one may carry the error
            activity.fillContactForm(validForm.mapIndexed { i, valid -> if (i < index) valid else if (i == index) value else "" })

            // Errors are asserted with no idling, so validation must run synchronously inside the
            // click.
            activity.findViewById<View>(R.id.tvSubmit).performClick()
            assertEquals(activity.getString(error), activity.field(index).error)
            contactFields.indices.filter { it != index }.forEach { assertNull(activity.field(it).error) }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        }
        // Leaves time for any stray request before confirming that no dialog showed and no request
        // arrived.
        idleMain(500)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(sent, server.requestCount)
    }

    @Test
    fun repliesOtherThanSuccessKeepTheFormAndShowWhy() {
        val activity = openContact()
        // Each reply is paired with text the dialog must contain. Status 0 gives the server's own
        // message, a 500 and an empty 204 give fixed strings, and an array body gives the JSON
        // parser's error text.
        val cases = listOf(
            MockResponse().setBody("""{"status":0,"message":"Try again later"}""") to "Try again later",
            MockResponse().setResponseCode(500) to activity.getString(R.string.something_went_wrong),
            MockResponse().setResponseCode(204) to activity.getString(R.string.no_response_from_server),
            MockResponse().setBody("[]") to "Expected BEGIN_OBJECT but was BEGIN_ARRAY"
        )
        for ((reply, message) in cases) {
            // The form is refilled each round with box 2 so that the following checks can show a
            // failure leaves it exactly as typed.
            activity.fillContactForm(validForm, boxes = listOf(2))
            server.enqueue(reply)

            val shown = activity.submit()
            // shown doubles as the assertion message, so a mismatch prints what was displayed;
            // shown!! fails the test if no dialog appeared.
            assertTrue(shown, shown!!.contains(message))
            assertEquals(validForm + listOf("false", "true", "false", "false"), activity.formValues())
            assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        }
    }

    @Test
    fun noNetworkShowsTheAlertAndSendsNothing() {
        val activity = openContact()
        activity.fillContactForm(validForm)
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the alert must come from the app itself, and the unchanged
        // request count shows nothing was sent.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val sent = server.requestCount

        assertEquals(activity.getString(R.string.no_internet_connection), activity.submit())
        assertEquals(sent, server.requestCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }
}
