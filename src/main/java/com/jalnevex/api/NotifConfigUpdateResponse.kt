/*
 * Gson-parsed reply to a notification settings update, holding only a result code.
 */
package com.jalnevex.api

import com.google.gson.annotations.SerializedName

data class NotifConfigUpdateResponse(
    @SerializedName("resultado") val resultado: Int,
)
