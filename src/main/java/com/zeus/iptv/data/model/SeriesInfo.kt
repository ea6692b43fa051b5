package com.zeus.iptv.data.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/** Episodes are keyed by season number; both parts are null when absent (see SeriesInfoDeserializer). */
@JsonAdapter(SeriesInfoDeserializer::class)
data class SeriesInfo(
    val seasons: List<Season>?,
    val episodes: Map<String, List<SeriesEpisode>>?
)

data class Season(
    @SerializedName("season_number") val seasonNumber: Int?,
    @SerializedName("name") val name: String?
)

data class SeriesEpisode(
    val id: Int,
    val title: String?,
    val episodeNum: Int?,
    val containerExtension: String?,
    val directSource: String?
)
