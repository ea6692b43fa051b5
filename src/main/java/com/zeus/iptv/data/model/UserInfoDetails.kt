/*
 * Gson model of account details, where counts and expiry stay strings and only auth is read as a
 * nullable integer.
 */
package com.zeus.iptv.data.model

import com.google.gson.annotations.SerializedName

data class UserInfoDetails(
    @SerializedName("username") val username: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("exp_date") val expDate: String?,
    @SerializedName("active_cons") val activeCons: String?,
    @SerializedName("max_connections") val maxConnections: String?,
    @SerializedName("auth") val auth: Int?
)
