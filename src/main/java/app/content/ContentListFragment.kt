/*
 * Lists categories and their content for one content type, read from the arguments in onCreate.
 * After the view is created, categories are fetched from the activity's repository and the first
 * one is selected. Each category pick calls loadContent, which cancels the running load, maps API
 * results into ContentItem values and refreshes contentAdapter. Tapping an item plays it or, for
 * series, opens a menu to browse episodes or play. setLoading and showError share the progress bar
 * and the error text.
 */
package app.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zeus.iptv.databinding.FragmentContentListBinding
import com.zeus.iptv.ui.main.MainActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ContentListFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Set only between onCreateView and onDestroyView. The !! uses below assume the view exists.
     * This holds for work launched in viewLifecycleOwner's scope, because that scope is cancelled
     * when the view is destroyed.
     */
    private var binding: FragmentContentListBinding? = null
    private lateinit var contentType: ContentType
    /**
     * The category whose items are shown; it is set to the first category after loading and
     * replaced on each category tap.
     */
    private var selectedCategoryId: String? = null
    private var categories: List<Category> = emptyList()
    private var contentJob: Job? = null

    private val categoryAdapter = CategoryAdapter { category ->
        selectedCategoryId = category.categoryId
        loadContent()
    }

    private val contentItems = mutableListOf<ContentItem>()
    private val contentAdapter = ContentAdapter { item ->
        if (item.hasEpisodes) {
            val popup = PopupMenu(requireContext(), binding?.listContent ?: return@ContentAdapter)
            popup.menu.add(0, 0, 0, "Abrir episódios")
            popup.menu.add(0, 1, 1, "Reproduzir")
            popup.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    0 -> {
                        // With no selected category, the listener returns true without navigating,
                        // so the menu closes and nothing opens.
                        findNavController().navigate(
                            ContentListFragmentDirections.actionContentToEpisodes(
                                item.id,
                                item.name,
                                selectedCategoryId ?: return@setOnMenuItemClickListener true
                            )
                        )
                        true
                    }
                    1 -> {
                        openPlayer(item.playbackUrl, item.playbackUrl.isNullOrBlank(), item.name)
                        true
                    }
                    else -> false
                }
            }
            popup.show()
        } else {
            openPlayer(item.playbackUrl, item.playbackUrl.isNullOrBlank(), item.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to LIVE; a name that is not a ContentType constant makes
        // valueOf throw IllegalArgumentException.
        val typeName = requireArguments().getString("content_type", "LIVE")
        contentType = ContentType.valueOf(typeName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContentListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.listCategories.layoutManager = LinearLayoutManager(requireContext())
        binding!!.listCategories.adapter = categoryAdapter
        binding!!.listContent.layoutManager = GridLayoutManager(requireContext(), 1)
        binding!!.listContent.adapter = contentAdapter

        val repository = (requireActivity() as MainActivity).repository
        setLoading(true)

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                categories = repository.getCategories(contentType)
                categoryAdapter.setCategories(categories)
                // An empty result leaves nothing selected and shows a message instead of loading
                // content.
                if (categories.isNotEmpty()) {
                    selectedCategoryId = categories[0].categoryId
                    loadContent()
                } else {
                    showError("Nenhuma categoria encontrada")
                }
            } catch (e: Exception) {
                // Cancellation, for example when the view is destroyed, is not reported as an
                // error.
                if (e !is CancellationException) showError(e.message ?: "Erro ao carregar categorias")
            }
        }
    }

    private fun loadContent() {
        val repository = (requireActivity() as MainActivity).repository
        // Without a session the load stops silently and leaves the loading state as it was.
        val session = repository.getSession() ?: return
        // A null or blank id shows a message and starts no load.
        val categoryId = selectedCategoryId?.takeIf { it.isNotBlank() } ?: run {
            showError("Selecione uma categoria")
            return
        }
        setLoading(true)

        // A newer pick replaces the running load, so only its category's items are listed.
        contentJob?.cancel()
        contentJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The shared list is emptied at the start of each load, so results do not pile up
                // across categories.
                contentItems.clear()
                when (contentType) {
                    ContentType.LIVE -> {
                        val credentials = repository.requireSession()
                        val streams = repository.getApi().getLiveStreams(
                            credentials.username,
                            credentials.password,
                            categoryId = categoryId
                        )
                        contentItems.addAll(streams.map { stream ->
                            val candidates = session.liveUrlCandidates(stream.streamId)
                            ContentItem(
                                id = stream.streamId,
                                name = stream.name,
                                icon = stream.streamIcon,
                                playbackUrl = candidates.firstOrNull(),
                                fallbackUrls = candidates
                            )
                        })
                    }
                    ContentType.VOD -> {
                        val credentials = repository.requireSession()
                        val streams = repository.getApi().getVodStreams(
                            credentials.username,
                            credentials.password,
                            categoryId = categoryId
                        )
                        // A missing container extension defaults to mp4 when the stream URL is
                        // built.
                        contentItems.addAll(streams.map { stream ->
                            ContentItem(
                                id = stream.streamId,
                                name = stream.name,
                                icon = stream.streamIcon,
                                playbackUrl = session.vodStreamUrl(stream.streamId, stream.containerExtension ?: "mp4")
                            )
                        })
                    }
                    ContentType.SERIES -> {
                        val credentials = repository.requireSession()
                        val series = repository.getApi().getSeries(
                            credentials.username,
                            credentials.password,
                            categoryId = categoryId
                        )
                        // Series get no playback URL here; hasEpisodes sends their taps through
                        // the popup menu.
                        contentItems.addAll(series.map { serie ->
                            ContentItem(
                                id = serie.seriesId,
                                name = serie.name,
                                icon = serie.cover,
                                hasEpisodes = true
                            )
                        })
                    }
                }
                // The adapter's list is replaced wholesale and fully redrawn, since
                // notifyDataSetChanged carries no per-item changes.
                contentAdapter.items.clear()
                contentAdapter.items.addAll(contentItems)
                contentAdapter.notifyDataSetChanged()
                // Only a successful load hides the progress bar here; failures hide it through
                // showError.
                setLoading(false)
            } catch (e: Exception) {
                if (e !is CancellationException) showError(e.message ?: "Erro ao carregar conteúdo")
            }
        }
    }

    private fun showError(message: String) {
        // This also hides the progress bar, so an error replaces the loading state.
        binding!!.progressContent.visibility = View.GONE
        binding!!.txtError.text = message
        binding!!.txtError.visibility = View.VISIBLE
    }

    private fun setLoading(isLoading: Boolean) {
        binding!!.progressContent.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding!!.txtError.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
