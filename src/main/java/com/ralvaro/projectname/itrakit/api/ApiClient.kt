/*
 * Builds and caches a single Retrofit implementation of ApiInterface, which callers reach through
 * client. The first access builds an OkHttp client that logs traffic and then a Retrofit instance
 * bound to BASE_URL. Later accesses return the cached proxy.
 */
package com.ralvaro.projectname.itrakit.api

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private var apiClient: ApiInterface? = null

    /**
     * Every ApiInterface path resolves against this URL, so "web_api.php" is requested at its
     * root. The api.base.url setting (a system property), when given, points it at another server.
     */
    private var BASE_URL = System.getProperty("api.base.url") ?: APIConstants.BASE_URL_HOME

    /**
     * Builds lazily: apiClient stays null until the first read, so building happens once and
     * reuses the same proxy after that.
     */
    val client: ApiInterface
        get() {
            if (apiClient == null) {
                val logging = HttpLoggingInterceptor()
                // BODY level logs the headers and full bodies of every request and response.
                logging.level = HttpLoggingInterceptor.Level.BODY

                // Connect, read and write timeouts are each 500 seconds.
                val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(500, TimeUnit.SECONDS)
                    .readTimeout(500, TimeUnit.SECONDS)
                    .writeTimeout(500, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build()
                // Gson turns JSON responses into CommonResponse objects, and the RxJava2 adapter
                // lets ApiInterface methods return Observable.
                apiClient = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(ApiInterface::class.java)
            }

            // Cannot be null here, because the branch above assigns apiClient whenever it was
            // null.
            return apiClient!!
        }
}
