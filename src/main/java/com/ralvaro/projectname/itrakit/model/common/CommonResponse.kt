/*
 * Gson-mapped reply wrapper holding a status code, a message and a nullable payload of type T.
 */
package com.ralvaro.projectname.itrakit.model.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CommonResponse<T>(
    @SerializedName("status") @Expose var status: Int = 0,
    @SerializedName("message") @Expose var message: String = "",
    @SerializedName("data") @Expose var data: T? = null
)
