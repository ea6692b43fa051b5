package app.content

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.zeus.iptv.ui.player.PlayerActivity

/** On a playback error the player moves on to the next candidate URL. */
class PlayerListener(private val activity: PlayerActivity, private val player: ExoPlayer) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        activity.playStreamAt(player, activity.currentIndex + 1)
    }
}
