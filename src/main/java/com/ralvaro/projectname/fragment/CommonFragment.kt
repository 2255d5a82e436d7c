/*
 * Shows one web page in a WebView and puts a title in the toolbar. newInstance stores the title
 * and url in the arguments bundle, and onCreate reads them back into fields. onViewCreated then
 * calls initUI, which needs the inflated view. initUI sets up a progress overlay, turns on
 * JavaScript, clears history, form data and cache, turns off caching and loads the url.
 */
package com.ralvaro.projectname.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import com.ralvaro.projectname.R
import com.ralvaro.projectname.itrakit.common.BaseFragment

/**
 * A simple [Fragment] subclass.
 */
class CommonFragment : BaseFragment() {

    /**
     * Both fields stay null when the fragment has no arguments, and a null title falls back to the
     * home string.
     */
    private var title: String? = null
    private var url: String? = null
    /**
     * These keys are shared by newInstance and onCreate, so the values written into the bundle are
     * read back under the same names.
     */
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
        fun newInstance(title: String, url: String) = CommonFragment().apply {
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
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initUI() {

        // Shows the progressBar overlay while progress is below 100 and hides it at 100. For
        // example, 40 shows it and 100 hides it.
        requireView().findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                // Exceptions are swallowed here, such as the IllegalStateException that
                // requireView throws if the callback fires after the view is gone.
                try {
                    if (progress >= 100) {
                        requireView().findViewById<RelativeLayout>(R.id.progressBar).visibility = View.GONE
                    }
                    else
                    {
                        requireView().findViewById<RelativeLayout>(R.id.progressBar).visibility = View.VISIBLE
                    }
                } catch (e: Exception) {

                }
            }
        }
        // A plain WebViewClient keeps link navigation inside this WebView.
        requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).clearHistory()
        requireView().findViewById<WebView>(R.id.webView).clearFormData()
        // Passing true also deletes cached disk files. Together with LOAD_NO_CACHE below, each
        // load fetches from the network.
        requireView().findViewById<WebView>(R.id.webView).clearCache(true)
        val webSettings = requireView().findViewById<WebView>(R.id.webView).settings
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
        setToolbarTitle(title ?: getString(R.string.home))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()

    }


}
