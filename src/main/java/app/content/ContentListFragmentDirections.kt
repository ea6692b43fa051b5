/*
 * Builds the navigation action from the content list to a series' episode list, with its arguments
 * in a Bundle.
 */
package app.content

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.suitepanel.player.R

/** nav_graph's actions from the content list. */
object ContentListFragmentDirections {
    /**
     * Being a data class, two actions with equal arguments compare equal.
     */
    private data class ActionContentToEpisodes(val seriesId: Int, val seriesName: String, val categoryId: String) : NavDirections {
        override val actionId: Int = R.id.action_content_to_episodes
        override val arguments: Bundle
            get() = bundleOf("series_id" to seriesId, "series_name" to seriesName, "category_id" to categoryId)
    }

    fun actionContentToEpisodes(seriesId: Int, seriesName: String, categoryId: String): NavDirections =
        ActionContentToEpisodes(seriesId, seriesName, categoryId)
}
