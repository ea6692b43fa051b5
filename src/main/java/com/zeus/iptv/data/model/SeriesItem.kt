/*
 * Gson model for one series listing entry, with series_id and category_id read through custom
 * adapters.
 */
package com.zeus.iptv.data.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class SeriesItem(
    @JsonAdapter(FlexibleIntAdapter::class)
    @SerializedName("series_id") val seriesId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("cover") val cover: String?,
    @JsonAdapter(FlexibleStringAdapter::class)
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("plot") val plot: String?
)
