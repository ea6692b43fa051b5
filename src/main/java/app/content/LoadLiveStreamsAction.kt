/*
 * Fetches live streams for the query with the repository session's credentials. It then replaces
 * the screen's items, building each stream's URL candidates from the constructor's session, with
 * the first as default, and reapplies the search text. A failure keeps the old items and shows an
 * error.
 */
package app.content

import com.zeus.iptv.data.UserSession

class LoadLiveStreamsAction(
    private val repository: LoginRepository,
    private val query: String,
    private val screen: CategoriesViewModel,
    private val session: UserSession,
) {
    suspend fun run() {
        try {
            val current = repository.requireSession()
            val streams = repository.api.getLiveStreams(current.username, current.password, query = query)

            screen.items.clear()
            screen.items.addAll(streams.map { ls ->
                val candidates = session.liveUrlCandidates(ls.streamId)
                ContentItem(ls.streamId, ls.name, ls.streamIcon, candidates.first(), candidates)
            })

            screen.setSearchQuery(screen.binding!!.inputSearch.text?.toString().orEmpty())
            screen.setLoading(false)
        } catch (e: Exception) {
            screen.showError(e.message ?: "Erro ao carregar canais")
        }
    }
}
