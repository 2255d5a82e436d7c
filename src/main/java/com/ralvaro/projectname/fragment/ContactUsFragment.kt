/*
 * A contact form that posts the user's details to the server. It builds and reads its arguments
 * the same way as CommonFragment, and onViewCreated calls initUI, which sets the toolbar title and
 * hooks up Submit. On a tap, checkValidation must pass before callApiConactUS checks connectivity,
 * gathers the fields into a map and sends it through ApiClient. The reply is handled on the main
 * thread by handleResponse, which clears the form on a success status and shows the server's
 * message either way. Every step reads its fields through requireView, so all of this needs the
 * view to be created.
 */
package com.ralvaro.projectname.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvaro.projectname.R
import com.ralvaro.projectname.customeviews.MyCheckBox
import com.ralvaro.projectname.customeviews.MyEditText
import com.ralvaro.projectname.customeviews.MyTextView
import com.ralvaro.projectname.itrakit.api.ApiClient
import com.ralvaro.projectname.itrakit.common.BaseFragment
import com.ralvaro.projectname.itrakit.model.common.CommonResponse
import com.ralvaro.projectname.utils.AlertMessage
import com.ralvaro.projectname.utils.Constant
import com.ralvaro.projectname.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * A simple [Fragment] subclass.
 */
class ContactUsFragment : BaseFragment() {

    private var title: String? = null
    private var url: String? = null
    private val TITLE="title"
    private val URL="url"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            title = it.getString(TITLE)
            url= it.getString(URL)
        }
    }

    companion object {


        @JvmStatic
        fun newInstance(title: String, url: String) = ContactUsFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE,title)
                putString(URL,url)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contactus, container, false)
    }

    override fun initUI() {
        // Needs the title argument: a null title throws here.
        setToolbarTitle(title!!)

        requireView().findViewById<MyTextView>(R.id.tvSubmit).setOnClickListener {

            // Logs the joined requirement string on every tap, before validation.
            Log.e("Requirement==",getClientRequirement())

           if (checkValidation()){
               callApiConactUS()
           }

        }

    }

    /**
     * Checks the fields in order, and the first check that returns true stops with false. For
     * email and phone the emptiness check comes before the format check, so an empty field is
     * reported with its own error string. The description and the checkboxes are not validated.
     */
    override fun checkValidation(): Boolean {

        return when {
            Utils.isEditTextEmpty(requireView().findViewById<MyEditText>(R.id.etContactName), getString(R.string.err_contact_name)) -> {
                false
            }
            Utils.isEditTextEmpty(requireView().findViewById<MyEditText>(R.id.etCompanyName), getString(R.string.err_company_name)) -> {
                false
            }
            Utils.isEditTextEmpty(requireView().findViewById<MyEditText>(R.id.etEmailAddress), getString(R.string.err_email_address)) -> {
                false
            }
            Utils.isEmailInvalid(requireView().findViewById<MyEditText>(R.id.etEmailAddress), getString(R.string.err_email_invalid)) -> {
                false
            }
            Utils.isEditTextEmpty(requireView().findViewById<MyEditText>(R.id.etPhoneNumber), getString(R.string.err_phone_number)) -> {
                false
            }
            Utils.isPhoneInvalid(requireView().findViewById<MyEditText>(R.id.etPhoneNumber), getString(R.string.err_valid_phone_number)) -> {
                false
            }
            Utils.isEditTextEmpty(requireView().findViewById<MyEditText>(R.id.etInterestedIn), getString(R.string.err_interested_in)) -> {
                false
            }
            Utils.isEditTextEmpty(requireView().findViewById<MyEditText>(R.id.etCountry), getString(R.string.err_country)) -> {
                false
            }
            else -> true
        }
    }

    /**
     * initUI must run after super.onViewCreated, because it looks up views through requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()

    }

    /**
     * Resets all seven text fields and four checkboxes. It is called only after the server reports
     * success.
     */
    private fun clearAllData() {
        requireView().findViewById<MyEditText>(R.id.etContactName).setText("")
        requireView().findViewById<MyEditText>(R.id.etCompanyName).setText("")
        requireView().findViewById<MyEditText>(R.id.etEmailAddress).setText("")
        requireView().findViewById<MyEditText>(R.id.etPhoneNumber).setText("")
        requireView().findViewById<MyEditText>(R.id.etInterestedIn).setText("")
        requireView().findViewById<MyEditText>(R.id.etCountry).setText("")
        requireView().findViewById<MyEditText>(R.id.etDescrption).setText("")
        requireView().findViewById<MyCheckBox>(R.id.chk1).isChecked = false
        requireView().findViewById<MyCheckBox>(R.id.chk2).isChecked = false
        requireView().findViewById<MyCheckBox>(R.id.chk3).isChecked = false
        requireView().findViewById<MyCheckBox>(R.id.chk4).isChecked = false
    }


    /**
     * Joins the labels of the checked boxes in the order chk1 to chk4, separated by commas with no
     * spaces. With chk1 and chk3 checked the result is "Mobile Apps Development,UI/UX Services",
     * and with none checked it is an empty string.
     */
    private fun getClientRequirement(): String {

        var client_requirement=""

        if (requireView().findViewById<MyCheckBox>(R.id.chk1).isChecked)
        {
            if (client_requirement.isNotEmpty())
            {
                client_requirement+=","
            }
            client_requirement+= "Mobile Apps Development"
        }
        if (requireView().findViewById<MyCheckBox>(R.id.chk2).isChecked)
        {
            // A label adds a leading comma only when an earlier box has already added text.
            if (client_requirement.isEmpty())
            {
                client_requirement+= "Enterprise Solution"
            }
            else
            {
                client_requirement+= ",Enterprise Solution"
            }

        }
        if (requireView().findViewById<MyCheckBox>(R.id.chk3).isChecked)
        {
            if (client_requirement.isEmpty())
            {
                client_requirement+= "UI/UX Services"
            }
            else
            {
                client_requirement+= ",UI/UX Services"
            }

        }
        if (requireView().findViewById<MyCheckBox>(R.id.chk4).isChecked)
        {
            if (client_requirement.isEmpty())
            {
                client_requirement+= "Cloud Solution"
            }
            else
            {
                client_requirement+= ",Cloud Solution"
            }

        }

        return  client_requirement

    }

    /**
     * When there is no connection it shows a message and returns before the progress bar appears.
     */
    private fun callApiConactUS() {

        if (!Utils.isConnectedToInternet(mContext)) {
            AlertMessage.showMessage(mContext, R.string.no_internet_connection)
            return
        }

        showProgressBar()

        Log.e("Requirement==",getClientRequirement())

        // The keys are the field names the contact endpoint receives. Values are sent as typed,
        // without trimming.
        val params: HashMap<String, String> = HashMap()

        params.put("clientname", requireView().findViewById<MyEditText>(R.id.etContactName).text.toString())
        params.put("clientcompany", requireView().findViewById<MyEditText>(R.id.etCompanyName).text.toString())
        params.put("clientemail", requireView().findViewById<MyEditText>(R.id.etEmailAddress).text.toString())
        params.put("clientphone", requireView().findViewById<MyEditText>(R.id.etPhoneNumber).text.toString())
        params.put("clientinterest", requireView().findViewById<MyEditText>(R.id.etInterestedIn).text.toString())
        params.put("clientcountry", requireView().findViewById<MyEditText>(R.id.etCountry).text.toString())
        params.put("clientrequirment",getClientRequirement())
        params.put("clientdescrequirement", requireView().findViewById<MyEditText>(R.id.etDescrption).text.toString())

        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // progress bar and alerts are updated there. Both callbacks dispose the subscription and
        // hide the progress bar before reporting.
        disposable = ApiClient.client.contact(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    disposable?.dispose()
                    hideProgressBar()
                    handleResponse(response)
                },
                { error ->
                    disposable?.dispose()
                    hideProgressBar()
                    // The throwable is turned into display text by Utils.getErrorMessage.
                    AlertMessage.showMessage(mContext, Utils.getErrorMessage(mContext, error))
                }
            )
    }

    /**
     * Covers four outcomes. A non-2xx reply shows a generic error and a null body shows the
     * no-response message. A status equal to SUCCESS_RESPONSE clears the form and shows the server
     * message, and any other status shows the message but keeps the input. Exceptions are only
     * printed.
     */
    private fun handleResponse(response: Response<CommonResponse<Any>>) {
        try {
            if (response.isSuccessful) {
                val baseResponse = response.body()
                if (baseResponse == null) {
                    AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                    return
                }
                when {
                    baseResponse.status == Constant.SUCCESS_RESPONSE -> {
                        clearAllData()
                        AlertMessage.showMessage(mContext, baseResponse.message)
                    }
                    else -> {
                        AlertMessage.showMessage(mContext, baseResponse.message)
                    }
                }
            } else {
                AlertMessage.showMessage(mContext, R.string.something_went_wrong)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
