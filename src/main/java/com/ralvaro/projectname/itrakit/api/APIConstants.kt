/*
 * Base URLs for the company site's sections; ApiClient uses BASE_URL_HOME as its default base URL
 * for API requests.
 */
package com.ralvaro.projectname.itrakit.api

/**
 * Constants class for API
 *
 */
object APIConstants {

    const val BASE_URL_HOME = "https://www.company.example/"
    const val BASE_URL_BLOG = "https://www.company.example/blog/"
    const val BASE_URL_CAREER = "https://www.company.example/career/"
    const val BASE_URL_INDUSTRY = "https://www.company.example/industry/"
    const val BASE_URL_COMPANY = "https://www.company.example/#/"

    const val CONTACT = ""
}
