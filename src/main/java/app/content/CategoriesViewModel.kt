/*
 * Shows live TV as two lists: category names and the selected category's channels. onViewCreated
 * sets up both lists and starts LoadCategoriesAction in the view's lifecycle scope. A category
 * click sets selectedCategoryId and calls refresh, which fetches that category's streams into
 * items; setSearchQuery("") then copies all of them into shown, which the channel list displays.
 * Typing in the search box either goes back to refresh or hands the query to
 * LoadLiveStreamsAction. binding exists only between onCreateView and onDestroyView, so setLoading
 * and showError do nothing outside that window.
 */
package app.content

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zeus.iptv.databinding.FragmentLiveTvBinding
import com.zeus.iptv.databinding.ItemChannelBinding
import com.zeus.iptv.ui.main.MainActivity
import com.zeus.iptv.ui.player.PlayerActivity
import kotlinx.coroutines.launch

/** The live TV page: categories, the selected category's channels, and a channel search. */
class CategoriesViewModel : Fragment() {

    /**
     * Non-null only while the view exists; onDestroyView sets it back to null.
     */
    var binding: FragmentLiveTvBinding? = null
    var categories: List<Category> = emptyList()
    var selectedCategoryId: String? = null
    val items = mutableListOf<ContentItem>()
    /**
     * The subset of items the channel list displays; getItemCount and onBindViewHolder both index
     * into it.
     */
    private var shown: List<ContentItem> = emptyList()
    private lateinit var repository: LoginRepository

    /**
     * A click looks up its position in categories, so the rows given to this adapter must be in
     * the same order as that list.
     */
    val categoryAdapter = TextListAdapter { position ->
        selectedCategoryId = categories[position].categoryId
        refresh()
    }

    private class ChannelHolder(val row: ItemChannelBinding) : RecyclerView.ViewHolder(row.root)

    private val channelAdapter = object : RecyclerView.Adapter<ChannelHolder>() {
        override fun getItemCount() = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ChannelHolder(ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ChannelHolder, position: Int) {
            val row = holder.row
            val channel = shown[position]
            // The number is the row's position in the filtered list, plus one, so it changes with
            // the filter: the third matching channel shows 3 whatever its stream id is.
            row.txtChannelNumber.text = (position + 1).toString()
            row.txtChannelName.text = channel.name
            row.root.setOnClickListener {
                // The player gets every candidate URL rather than only playbackUrl, so
                // PlayerListener can move on to the next one after a playback error.
                startActivity(Intent(requireContext(), PlayerActivity::class.java)
                    .putStringArrayListExtra("stream_urls", ArrayList(channel.fallbackUrls))
                    .putExtra("stream_title", channel.name))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLiveTvBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Casts the host activity to MainActivity, so any other host activity throws
        // ClassCastException here.
        repository = (requireActivity() as MainActivity).repository
        val b = binding!!
        b.listCategories.layoutManager = LinearLayoutManager(requireContext())
        b.listCategories.adapter = categoryAdapter
        b.listChannels.layoutManager = LinearLayoutManager(requireContext())
        b.listChannels.adapter = channelAdapter
        b.inputSearch.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty().trim()
            val session = repository.getSession()
            // An empty query, or no stored session, reloads the selected category instead of
            // searching.
            if (query.isEmpty() || session == null) return@doAfterTextChanged refresh()
            setLoading(true)
            // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch { LoadLiveStreamsAction(repository, query, this@CategoriesViewModel, session).run() }
        }
        setLoading(true)
        viewLifecycleOwner.lifecycleScope.launch { LoadCategoriesAction(this@CategoriesViewModel, repository).run() }
    }

    /** Loads the selected category's channels. */
    fun refresh() {
        // Nothing loads until a category has been chosen.
        val categoryId = selectedCategoryId ?: return
        setLoading(true)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val session = repository.requireSession()
                val streams = repository.api.getLiveStreams(session.username, session.password, categoryId = categoryId)
                items.clear()
                items.addAll(streams.map { ls ->
                    val candidates = session.liveUrlCandidates(ls.streamId, ls.directSource)
                    ContentItem(ls.streamId, ls.name, ls.streamIcon, candidates.first(), candidates)
                })
                // Resets the filter, so every fetched channel shows and the adapter is notified.
                setSearchQuery("")
                setLoading(false)
            } catch (e: Exception) {
                // The fallback text is used only when the exception has no message.
                showError(e.message ?: "Erro ao carregar canais")
            }
        }
    }

    /** Shows the channels whose names hold [query]. */
    fun setSearchQuery(query: String) {
        // An empty query matches every name, because contains("") is true. For example, "news"
        // matches "CNN News HD" regardless of case.
        shown = items.filter { it.name.contains(query, ignoreCase = true) }
        channelAdapter.notifyDataSetChanged()
    }

    fun setLoading(loading: Boolean) {
        val b = binding ?: return
        b.progressLive.visibility = if (loading) View.VISIBLE else View.GONE
        // Any earlier error text is hidden whenever the loading state changes.
        b.txtLiveError.visibility = View.GONE
    }

    fun showError(message: String) {
        val b = binding ?: return
        b.progressLive.visibility = View.GONE
        b.txtLiveError.text = message
        b.txtLiveError.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept; later setLoading and showError
        // calls return early.
        binding = null
    }
}
