/*
 * Shared helpers for screens that validate form fields, call a JSON API and show its results.
 * Validation methods mark a failing EditText with an error and focus it, then return true so
 * callers can stop. Network responses pass from getJsonObject to isSuccessResponse, then to
 * getResponseMessage or getDataObject/getDataArrayObject. Image and file helpers create picture
 * files, load them with Glide and wrap them as multipart upload parts next to createRequestBody
 * form values. No state is kept between calls.
 */
package com.ralvaro.projectname.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonObject

import java.io.File
import java.security.MessageDigest
import java.text.DecimalFormat

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Utils {

    //region ValidationMethod("EntryField")
    fun isEditTextEmpty(editText: EditText, errorMessage: String): Boolean {
        // Returns true when the field holds only whitespace or nothing. If several checks run in a
        // row, focus ends on the last field that failed.
        var errorExist = false
        if (editText.text.toString().isBlank()) {
            errorExist = true
            editText.error = errorMessage
            editText.requestFocus()
        }
        return errorExist
    }

    fun isPhoneInvalid(editText: EditText, errorMessage: String): Boolean {
        var errorExist = false
        // The text is trimmed before matching, so surrounding spaces do not make an otherwise
        // valid number fail.
        if (!Patterns.PHONE.matcher(editText.text.toString().trim()).matches()) {
            errorExist = true
            editText.error = errorMessage
            editText.requestFocus()
        }
        return errorExist
    }

    fun isEmailInvalid(editText: EditText, errorMessage: String): Boolean {
        var errorExist = false
        // As with the phone check, a failure sets the error and moves focus, and the caller gets
        // true.
        if (!Patterns.EMAIL_ADDRESS.matcher(editText.text.toString().trim())
                .matches()) {
            errorExist = true
            editText.error = errorMessage
            editText.requestFocus()
        }
        return errorExist
    }

    fun setEditTextError(editText: EditText, errorMessage: String) {
        editText.error = errorMessage
        editText.requestFocus()
    }
    //endregion

    //region toastMethod
    fun showToast(mContext: Context, message: String) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
    }
    //endregion

    //region NetworkMethod
    fun isConnectedToInternet(mContext: Context): Boolean {
        val connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, which gives false; a network
        // that is still connecting counts as connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }
    //endregion

    //region ThrowableMethod("getMessage")
    fun getErrorMessage(mContext: Context, throwable: Throwable): String {
        // Returns an empty string when the throwable has no message.
        return throwable.message ?: ""
    }
    //endregion

    fun getJsonObject(responseBody: ResponseBody): JSONObject {
        // string() reads the whole body, so the body cannot be read again afterwards; non-object
        // JSON throws JSONException.
        return JSONObject(responseBody.string())
    }

    fun getJsonObject(responseBody: String): JSONObject {
        return JSONObject(responseBody)
    }

    fun isSuccessResponse(jsonObject: JSONObject): Boolean {
        // optString returns "" for a missing key, so a response without "status" counts as failed;
        // only the text "1" succeeds.
        return jsonObject.optString("status").equals("1", ignoreCase = true)
    }

    fun isSuccessResponse(jsonObject: JsonObject): Boolean {
        // The Gson overload needs a numeric "status" field that it compares with
        // Constant.SUCCESS_RESPONSE.
        return jsonObject["status"].asInt == Constant.SUCCESS_RESPONSE
    }

    fun getResponseMessage(jsonObject: JSONObject): String {
        // A missing "message" gives an empty string instead of an exception.
        return jsonObject.optString("message", "")
    }

    fun getResponseMessage(jsonObject: JsonObject): String {
        return jsonObject["message"].asString
    }

    @Throws(JSONException::class)
    fun getDataObject(jsonObject: JSONObject): JSONObject {
        // Throws when "data" is missing or is not an object; use getDataArrayObject for array
        // payloads.
        return jsonObject.getJSONObject("data")
    }

    @Throws(JSONException::class)
    fun getDataArrayObject(jsonObject: JSONObject): JSONArray {
        return jsonObject.getJSONArray("data")
    }

    /**
     * The placeholder also appears on failure, including a null url, and images are decoded at
     * 200x200 to keep list rows light.
     */
    fun loadListPicture(mContext: Context, url: String?, placeHolder: Int, imageView: ImageView) {
        //Set ImageView properties
        val options = RequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder)
                .override(200, 200)
        //Load picture to ImageView
        Glide.with(mContext).load(url).apply(options).into(imageView)
    }

    fun loadFile(mContext: Context, file: File, imageView: ImageView) {
        // Memory and disk caching are both turned off, so a file that is rewritten at the same
        // path, such as getTempFile, shows its new content on every load.
        val options = RequestOptions()
                .skipMemoryCache(true)
                .signature(object : Key {
                    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                        file.lastModified()
                    }
                })
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(mContext).load(file).apply(options).into(imageView)
    }

    fun loadFileUri(mContext: Context, uri: Uri, imageView: ImageView) {
        Glide.with(mContext)
                .load(uri)
                .into(imageView)
    }

    fun getTempFile(mContext: Context): File {
        // The name is the same on every call, so each new capture replaces the last one.
        return File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                Constant.TEMP_FILE_NAME)
    }

    fun getUniqueFile(mContext: Context): File {
        // The name comes from the current time in milliseconds, for example 1700000000000.jpg, so
        // files made in different milliseconds do not clash.
        return File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis().toString() + ".jpg")
    }

    fun createMulitPartFile(mContext: Context, key: String, file: File?): MultipartBody.Part {
        // With no file, an empty text part with an empty filename is still sent, so the server
        // always receives the key.
        return if (file == null) {
            val requestFileName: RequestBody = "".toRequestBody("text/plain".toMediaTypeOrNull())
            MultipartBody.Part.createFormData(key, "", requestFileName)
        } else {
            // The FileProvider authority is the app's package name, so a provider with that
            // authority must be declared; the MIME type comes from the content resolver for that
            // URI.
            val uri = FileProvider.getUriForFile(mContext,
                    mContext.packageName,
                    file)
            val mimeType = mContext.contentResolver.getType(uri)!!
            val requestFile: RequestBody = RequestBody.create(mimeType.toMediaTypeOrNull(), file)
            MultipartBody.Part.createFormData(key, file.name, requestFile)
        }
    }

    fun createRequestBody(value: Any): RequestBody {
        val stringValue = if (value is String) {
            value
        } else {
            value.toString()
        }
        // Non-string values go through toString, so 5 becomes "5", and each is sent with the
        // multipart form media type.
        return RequestBody.create(MultipartBody.FORM, stringValue)
    }

    fun getProgressDialog(mContext: Context, message: String): ProgressDialog {
        val progressDialog = ProgressDialog(mContext)
        progressDialog.setMessage(message)
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        return progressDialog
    }

    fun showDialog(progressDialog: ProgressDialog) {
        try {
            // The isShowing check keeps a second call from showing the dialog again, and any
            // exception from show() is ignored.
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        } catch (ignored: Exception) {
        }
    }

    fun hidDialog(progressDialog: ProgressDialog) {
        try {
            progressDialog.hide()
        } catch (ignored: Exception) {
        }
    }

    fun hideKeyboard(mView: View?) {
        // A null view does nothing.
        val inputMethodManager = mView?.context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(mView?.windowToken, 0)
    }

    fun hideKeyboard(activity: Activity?) {
        try {
            val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE)
                    as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow(activity?.window?.decorView!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            // An activity without a window makes the decorView access throw; the exception is
            // logged instead of passed on.
            LogHelper.printStackTrace(e)
        }
    }

    fun calculateSubTotal(price: String?, qty: String?): String {
        val total: Float?
        val productPrice = price?.toFloatOrNull()
        val productQty = qty?.toFloatOrNull()
        // total stays null unless both strings parse as numbers; for example, "abc" or a null qty
        // makes the method return "".
        total = productPrice?.let { p1 ->
            productQty?.let { p2 ->
                p1 * p2
            }
        }

        // Round off using DecimalFormat
        val roundOff: String = if (total != null) {
            // "#.##" rounds to at most two decimals and drops trailing zeros, so 2.5 x 3 = 7.5
            // gives "7.5" and 2 x 3 = 6 gives "6".
            DecimalFormat("#.##").format(total)
        } else {
            return ""
        }

        // Check if decimal point exists and only has one number
        // after decimal point
        return if (roundOff.contains(".") && roundOff.substringAfterLast(".").length == 1) {
            // A single decimal digit is padded back to two, so "7.5" becomes "7.50"; whole numbers
            // such as "6" are returned without decimals.
            DecimalFormat("0.00").format(total)
        } else roundOff
    }
}
