/*
 * Loads a series' episodes from the API through the activity's repository, keeps those with a
 * positive id and at least one candidate stream URL as EpisodeItems in the activity's shared
 * episodes list, and submits their titles to the episode adapter. Each call clears and rebuilds
 * that list. Any exception replaces the title text with an error, and the progress bar is hidden
 * in every outcome.
 */
package app.content

import android.view.View
import com.zeus.iptv.data.UserSession
import com.zeus.iptv.ui.series.SeriesDetailActivity

class SeriesEpisodesLoader(
    private val activity: SeriesDetailActivity,
    private val seriesId: Int,
    private val seriesTitle: String,
    private val session: UserSession
) {
    suspend fun load() {
        try {
            val repository = activity.repository
            // API credentials come from the repository's session, while the stream URLs below are
            // built from the session passed to the constructor.
            val currentSession = repository.requireSession()
            val info = repository.api.getSeriesInfo(
                username = currentSession.username,
                password = currentSession.password,
                seriesId = seriesId
            )
            activity.episodes.clear()
            info.episodes.orEmpty().forEach { (season, episodesInSeason) ->
                episodesInSeason.filter { it.id > 0 }.forEach { episode ->
                    val urls = session.seriesUrlCandidates(episode.id, episode.containerExtension, episode.directSource)
                    if (urls.isNotEmpty()) {
                        // A null episodeNum or title falls back to "?" or "Episódio", so season
                        // "2", number 5 and no title give "T2 E5 - Episódio".
                        activity.episodes += EpisodeItem("T$season E${episode.episodeNum ?: "?"} - ${episode.title ?: "Episódio"}", urls,
                            episode.id.toString(), episode.containerExtension.orEmpty())
                    }
                }
            }
            if (activity.episodes.isEmpty()) {
                activity.binding.txtSeriesTitle.text = "$seriesTitle\nNenhum episódio encontrado."
            }
            // Titles keep the order of episodes, so an adapter position matches the same index in
            // that list.
            activity.episodeAdapter.submitList(activity.episodes.map(EpisodeItem::title))
        } catch (error: Exception) {
            activity.binding.txtSeriesTitle.text = "Erro: ${error.message}"
        } finally {
            activity.binding.progressEpisodes.visibility = View.GONE
        }
    }

}
