package app.content

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zeus.iptv.ui.player.PlayerActivity

/** Base of the app's list fragments. */
open class BaseFragment : Fragment() {

    /** Owner of this fragment's view; it restores the view's saved state. */
    val viewOwner = ViewOwner()

    /** The view state saved for restoring, cleared once restored. */
    var savedState: Bundle? = null

    /** Opens the player on [url]; nothing opens when the URL is missing. */
    fun openPlayer(url: String?, urlMissing: Boolean, title: String) {
        if (urlMissing) return
        startActivity(Intent(requireContext(), PlayerActivity::class.java).putExtra("stream_url", url).putExtra("stream_title", title))
    }
}
