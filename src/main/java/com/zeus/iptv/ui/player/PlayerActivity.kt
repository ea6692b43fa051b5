/*
 * Plays one stream from an ordered list of URLs taken from the launching intent, in an ExoPlayer
 * whose HTTP source sends a fixed user agent, follows redirects between http and https, and waits
 * up to 20 s to connect and 45 s to read. onCreate builds the list, creates the player, attaches a
 * PlayerListener and starts index 0. playStreamAt can later switch to any valid index and records
 * it in currentIndex. The player is paused in onStop, then released and cleared in onDestroy.
 */
package com.zeus.iptv.ui.player

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.content.BaseActivity
import app.content.PlayerListener
import com.zeus.iptv.databinding.ActivityPlayerBinding

class PlayerActivity : BaseActivity() {

    lateinit var binding: ActivityPlayerBinding
    var player: ExoPlayer? = null
    var streamUrls: List<String> = emptyList()
    /**
     * Index into streamUrls of the stream last handed to the player; only playStreamAt changes it.
     */
    var currentIndex = 0

    /**
     * Ignores an out-of-range index and leaves currentIndex and the player untouched; with three
     * URLs, index 3 or -1 does nothing. Otherwise it replaces the current media item, so playback
     * restarts on the new stream.
     */
    fun playStreamAt(player: ExoPlayer, index: Int) {
        if (index < 0 || index >= streamUrls.size) return
        currentIndex = index
        val item = MediaItem.fromUri(Uri.parse(streamUrls[index]))
        player.setMediaItem(item)
        player.prepare()
        player.playWhenReady = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val singleUrl = intent.getStringExtra("stream_url").orEmpty()
        val fallbackUrls = intent.getStringArrayListExtra("stream_urls").orEmpty()

        // The list of URLs comes first, the single URL is appended last
        streamUrls = (fallbackUrls + listOf(singleUrl)).map { it.trim() }
            .filter { it.isNotBlank() }

        val title = intent.getStringExtra("stream_title").orEmpty()
        supportActionBar?.title = title
        // With no usable URL, for example when both extras are missing or blank, the activity
        // closes before any player is built. In that case player stays null and onDestroy has
        // nothing to release.
        if (streamUrls.isEmpty()) {
            finish()
            return
        }

        val httpFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("Mozilla/5.0 (Linux; Android 11) AppleWebKit/537.36 Chrome/91.0.4472.120")
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(20_000)
            .setReadTimeoutMs(45_000)
        val mediaSourceFactory = DefaultMediaSourceFactory(httpFactory)

        val exoPlayer = ExoPlayer.Builder(this)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        binding.playerView.player = exoPlayer
        exoPlayer.addListener(PlayerListener(this, exoPlayer))
        playStreamAt(exoPlayer, 0)
        player = exoPlayer
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        player?.pause()
    }
}
