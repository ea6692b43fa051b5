/*
 * Gson model of the server details block, where every field, including the port, is an optional
 * string.
 */
package com.zeus.iptv.data.model

import com.google.gson.annotations.SerializedName

data class ServerInfo(
    @SerializedName("url") val url: String?,
    @SerializedName("port") val port: String?,
    @SerializedName("server_protocol") val serverProtocol: String?,
    @SerializedName("timezone") val timezone: String?
)
