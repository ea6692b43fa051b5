/*
 * Drives the signed-in main screen's Movies and Series pages, series details, the player and the
 * text-mode setting through real activities. The servers that AppTestSupport starts answer each
 * request. Each test signs in, starts activities, then polls with waitFor until the network and
 * main looper have produced the expected views. Some tests stop servers partway through to reach
 * error or hanging-request paths.
 */
package com.zeus.iptv

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.cardview.widget.CardView
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import app.content.ContentAdapter
import app.content.ContentListFragment
import com.suitepanel.player.R
import com.zeus.iptv.ui.main.MainActivity
import com.zeus.iptv.ui.player.PlayerActivity
import com.zeus.iptv.ui.series.SeriesDetailActivity
import com.zeus.iptv.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.net.InetAddress
import java.net.ServerSocket
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import stubs.Stubs

@RunWith(RobolectricTestRunner::class)
class CatalogueTest : AppTestSupport() {

    /**
     * Rows are bound only after the adapter gets data and lays out, so this waits for the holder
     * before clicking it.
     */
    private fun RecyclerView.clickRow(position: Int) {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The Movies (1) or Series (2) page of a signed-in main screen, once its first category is listed. */
    private fun page(index: Int): View {
        signIn()
        val main = start(MainActivity::class.java)
        main.selectPage(index)
        var page: ContentListFragment? = null
        // Polls until the content list's adapter holds at least one item; a missing fragment, view
        // or adapter counts as 0.
        waitFor {
            page = main.supportFragmentManager.findFragmentByTag("f$index")?.childFragmentManager?.fragments
                ?.filterIsInstance<ContentListFragment>()?.firstOrNull()
            (page?.view?.findViewById<RecyclerView>(R.id.listContent)?.adapter?.itemCount ?: 0) > 0
        }
        // Non-null here because waitFor returned only once the lookup found a fragment with items.
        return page!!.requireView()
    }

    /**
     * Reads the names from the adapter's item list, not from bound rows, so off-screen items count
     * too.
     */
    private fun View.names() = (findViewById<RecyclerView>(R.id.listContent).adapter as ContentAdapter).items.map { it.name }

    @Test
    fun moviesListByCategoryPlayAndShowErrors() {
        val movies = page(1)
        assertEquals(listOf("Missão Resgate", "Rota de Fuga"), movies.names())
        // A second category picked before the first one's list came shows only its own items.
        movies.findViewById<RecyclerView>(R.id.listCategories).clickRow(1)
        movies.findViewById<RecyclerView>(R.id.listCategories).clickRow(0)
        // The first category's load must end before checking that the earlier category 1 request
        // did not overwrite it.
        waitFor { movies.findViewById<View>(R.id.progressContent).visibility == View.GONE }
        // The sleep and idle give any late answer for category 1 time to arrive; the list must
        // still hold the first category's two items.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Missão Resgate", "Rota de Fuga"), movies.names())
        movies.findViewById<RecyclerView>(R.id.listCategories).clickRow(1)
        waitFor { movies.names() == listOf("Risos em Família", "O Casamento") }
        movies.findViewById<RecyclerView>(R.id.listContent).clickRow(0)
        val play = nextStarted()!!
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        // The stream URL is built from the session's server address and credentials plus the
        // item's id and extension.
        assertEquals("http://tv.example/movie/maria/1234/203.avi", play.getStringExtra("stream_url"))

        // With every server down, reloading a category must end with the error text shown.
        Stubs.stop()
        movies.findViewById<RecyclerView>(R.id.listCategories).clickRow(0)
        waitFor { movies.findViewById<View>(R.id.txtError).visibility == View.VISIBLE }
    }

    @Test
    fun closingTheMainScreenWhileAPageLoads() {
        signIn()
        // The host of the session's server address, so the socket below can take that server's
        // place.
        val host = Uri.parse(app.sessionManager.getSession()!!.dnsUrl).host!!
        Stubs.stop(host)
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Crashes on the main thread are collected instead of failing the run, so the assertion
        // can list them.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // Takes the page's request and never answers it.
        ServerSocket(80, 50, InetAddress.getByName(host)).use {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            main.get().selectPage(1)
            // Waits until the progress indicator shows, proving the request is in flight before
            // the activity is torn down.
            waitFor {
                main.get().supportFragmentManager.findFragmentByTag("f1")?.childFragmentManager?.fragments
                    ?.filterIsInstance<ContentListFragment>()?.firstOrNull()?.view?.findViewById<View>(R.id.progressContent)?.visibility == View.VISIBLE
            }
            main.pause().stop().destroy()
            // Runs whatever the teardown posted, so a callback that touches the destroyed views
            // would throw here.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Restores the original handler before asserting, so other tests see the usual crash
        // handling.
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun seriesOpenTheirEpisodesWhichPlay() {
        val series = page(2)
        assertEquals(listOf("Cidade Alta"), series.names())
        series.findViewById<RecyclerView>(R.id.listContent).clickRow(0)
        // Tapping a series opens a popup menu instead of starting an activity directly.
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals("Abrir episódios", popup.menu.getItem(0).title.toString())
        // Invokes the menu's listener through the shadow, since Robolectric shows no real popup to
        // tap.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        val open = nextStarted()!!
        assertEquals(SeriesDetailActivity::class.java.name, open.component!!.className)

        val detail = start(SeriesDetailActivity::class.java, open)
        waitFor { detail.binding.progressEpisodes.visibility == View.GONE }
        // Episodes are listed season by season as "T<season> E<number> - title".
        assertEquals(listOf("T1 E1 - Chegada", "T1 E2 - Segredos", "T2 E1 - Retorno"), detail.episodes.map { it.title })
        detail.binding.listEpisodes.clickRow(1)
        assertEquals("http://tv.example/series/maria/1234/3012.mkv", nextStarted()!!.getStringExtra("stream_url"))

        // A series id for which no episodes come back, to reach the empty case.
        val empty = start(SeriesDetailActivity::class.java, Intent(app, SeriesDetailActivity::class.java)
            .putExtra("series_id", 302).putExtra("series_name", "Mares do Sul"))
        waitFor { empty.binding.progressEpisodes.visibility == View.GONE }
        // With no episodes, the title line gets the notice appended after a newline.
        assertEquals("Mares do Sul\nNenhum episódio encontrado.", empty.binding.txtSeriesTitle.text.toString())
    }

    @Test
    fun playerFallsBackToTheNextUrl() {
        // Two URLs for the same movie; the test expects playback to become ready on the second, at
        // index 1.
        val urls = arrayListOf("http://primary-dns.example/movie/maria/1234/201.mkv", "http://primary-dns.example/movie/maria/1234/201.mp4")
        val player = start(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java).putStringArrayListExtra("stream_urls", urls))
        // Noted as it happens: the 1.5 s tone can reach STATE_ENDED within one waitFor step.
        var readyAt = -1
        player.player!!.addListener(object : Player.Listener {
            // Records the index at the moment READY arrives, because a later poll might already
            // see the state after that.
            override fun onPlaybackStateChanged(state: Int) { if (state == Player.STATE_READY) readyAt = player.currentIndex }
        })
        waitFor { readyAt == 1 }
    }

    @Test
    fun textModeIsKeptAndListsFollowIt() {
        // The switch is clicked in one SettingsActivity instance; a fresh instance showing it on
        // proves the choice was stored.
        start(SettingsActivity::class.java).findViewById<View>(R.id.switchTextMode).performClick()
        assertTrue(start(SettingsActivity::class.java).findViewById<android.widget.CompoundButton>(R.id.switchTextMode).isChecked)
        val row = page(1).findViewById<RecyclerView>(R.id.listContent)
        waitFor { row.getChildAt(0) != null }
        // In text mode the content rows are not the CardView used otherwise.
        assertTrue(row.getChildAt(0) !is CardView)
    }
}
