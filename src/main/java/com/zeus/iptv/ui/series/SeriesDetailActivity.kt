/*
 * Lists a series' episodes and opens each one in PlayerActivity. onCreate reads the series id and
 * name from the intent and wires up the adapter. Only when a session exists does it show the
 * progress view and run SeriesEpisodesLoader in the lifecycle scope. Without a session the list
 * stays empty and nothing is loaded.
 */
package com.zeus.iptv.ui.series

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.content.BaseActivity
import app.content.EpisodeItem
import app.content.EpisodeListAdapter
import app.content.LoginRepository
import app.content.SeriesEpisodesLoader
import com.zeus.iptv.ZeusApp
import com.zeus.iptv.databinding.ActivitySeriesDetailBinding
import com.zeus.iptv.ui.player.PlayerActivity
import kotlinx.coroutines.launch

class SeriesDetailActivity : BaseActivity() {

    lateinit var binding: ActivitySeriesDetailBinding
    lateinit var repository: LoginRepository

    val episodes = mutableListOf<EpisodeItem>()
    /**
     * Builds the episode URL from the session's baseUrl and credentialsPath plus the episode id
     * and extension, falling back to mp4 when the extension is blank; id 42 with no extension ends
     * in /42.mp4. If there is no session at tap time, nothing opens.
     */
    val episodeAdapter = EpisodeListAdapter { position ->
        val ep = episodes[position]
        val session = repository.getSession() ?: return@EpisodeListAdapter
        val url = "${session.baseUrl}/series/${session.credentialsPath}/${ep.episodeId}.${ep.extension.ifBlank { "mp4" }}"
        startActivity(
            Intent(this, PlayerActivity::class.java).apply {
                putExtra("stream_url", url)
                putExtra("stream_title", ep.title)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeriesDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = LoginRepository((application as ZeusApp).sessionManager)

        // Set to -1 when the extra is absent, and that value is still passed to the loader.
        val seriesId = intent.getIntExtra("series_id", -1)
        val seriesName = intent.getStringExtra("series_name").orEmpty()

        binding.txtSeriesTitle.text = seriesName
        binding.listEpisodes.layoutManager = LinearLayoutManager(this)
        binding.listEpisodes.adapter = episodeAdapter

        val session = repository.getSession()
        if (session != null) {
            binding.progressEpisodes.visibility = android.view.View.VISIBLE
            lifecycleScope.launch {
                SeriesEpisodesLoader(this@SeriesDetailActivity, seriesId, seriesName, session).load()
            }
        }
    }
}
