package app.content

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.suitepanel.player.R

/** Pages of the main screen: 0 live, 1 movies, 2 series. */
class MainPagerAdapter(activity: FragmentActivity, private val pageCount: Int) : FragmentStateAdapter(activity) {

    override fun getItemCount() = pageCount

    // Movies and series are ContentListFragment in a NavHostFragment, which gives them their
    // NavController (nav_graph's start destination, taking "content_type").
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> CategoriesViewModel()
        1 -> NavHostFragment.create(R.navigation.nav_graph, bundleOf("content_type" to ContentType.VOD.name))
        else -> NavHostFragment.create(R.navigation.nav_graph, bundleOf("content_type" to ContentType.SERIES.name))
    }
}
