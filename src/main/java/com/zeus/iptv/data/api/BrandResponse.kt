/*
 * Wraps the brand lookup result with an enabled flag and optional error text.
 */
package com.zeus.iptv.data.api

data class BrandResponse(
    val enabled: Boolean = false,
    val brand: BrandInfo? = null,
    val error: String? = null
)
