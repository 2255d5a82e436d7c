package com.ralvaro.projectname.itrakit.api

import com.ralvaro.projectname.itrakit.model.common.CommonResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Fields are sent form-encoded; the Response wrapper gives the HTTP status as well as the parsed
 * CommonResponse.
 */
interface ApiInterface {

    /**
     * Contact us API
     * @param contact POST param for contact us api
     */
    @FormUrlEncoded
    @POST("web_api.php")
    fun contact(@FieldMap contact: HashMap<String, String>): Observable<Response<CommonResponse<Any>>>

}
