/*
 * Gson model of a brand from the panel; SerializedName maps snake_case JSON keys onto these
 * properties.
 */
package com.zeus.iptv.data.api

import com.google.gson.annotations.SerializedName

data class BrandInfo(
    val code: String? = null,
    val name: String? = null,
    val enabled: Boolean = true,
    @SerializedName("dns_primary") val dnsPrimary: String? = null,
    @SerializedName("dns_hosts") val dnsHosts: List<String> = emptyList(),
    @SerializedName("logo_url") val logoUrl: String? = null
)
