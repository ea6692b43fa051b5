/*
 * Gson model of the DNS list reply: a primary host, extra hosts, and app_name mapped to appName.
 */
package com.zeus.iptv.data.api

import com.google.gson.annotations.SerializedName

data class PanelDnsResponse(
    val enabled: Boolean = false,
    @SerializedName("app_name") val appName: String? = null,
    val primary: String? = null,
    val hosts: List<String> = emptyList(),
    val stb: String? = null,
    val error: String? = null
)
