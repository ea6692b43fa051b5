package app.content

/** One playable row: a live channel, a movie, or a series (hasEpisodes, no playback URL). */
data class ContentItem(
    val id: Int,
    val name: String,
    val icon: String? = null,
    val playbackUrl: String? = null,
    val fallbackUrls: List<String> = emptyList(),
    val hasEpisodes: Boolean = false
)
