/*
 * Gson model for one on-demand stream entry, with stream_id and category_id read through custom
 * adapters.
 */
package com.zeus.iptv.data.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class VodStream(
    @JsonAdapter(FlexibleIntAdapter::class)
    @SerializedName("stream_id") val streamId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("stream_icon") val streamIcon: String?,
    @JsonAdapter(FlexibleStringAdapter::class)
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("container_extension") val containerExtension: String?,
    @SerializedName("direct_source") val directSource: String? = null
)
