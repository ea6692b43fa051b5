/*
 * Gson model of an error body whose 'error' key may be missing.
 */
package com.zeus.iptv.data.api

import com.google.gson.annotations.SerializedName

data class ApiError(@SerializedName("error") val error: String?)
