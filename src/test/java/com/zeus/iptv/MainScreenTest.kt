/*
 * Tests the main screen's session gate, page buttons, settings and logout, and the live TV page's
 * lists, search and playback. Each test signs in through AppTestSupport, starts MainActivity, and
 * works the views through its binding or the live fragment's binding. It waits with waitFor where
 * data comes from the network.
 */
package com.zeus.iptv

import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import app.content.CategoriesViewModel
import com.zeus.iptv.ui.login.LoginActivity
import com.zeus.iptv.ui.main.MainActivity
import com.zeus.iptv.ui.player.PlayerActivity
import com.zeus.iptv.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTestSupport() {

    /**
     * Waits for the row's view holder, since rows are bound only after data arrives.
     */
    private fun RecyclerView.clickRow(position: Int) {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun withoutSessionMainGoesToLogin() {
        // Without a stored session, MainActivity closes itself and starts the login screen.
        assertTrue(start(MainActivity::class.java).isFinishing)
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun pageButtonsSettingsAndLogout() {
        signIn()
        val main = start(MainActivity::class.java)
        assertEquals("ZERO.10 Player", main.binding.txtActiveProfile.text.toString())
        main.binding.btnNavSeries.performClick()
        // The series button moves the pager to item 2 and marks only that button selected.
        assertEquals(2, main.binding.viewPager.currentItem)
        assertTrue(main.binding.btnNavSeries.isSelected)
        assertFalse(main.binding.btnNavLive.isSelected)
        main.binding.btnSwitchProfile.performClick()
        assertEquals(SettingsActivity::class.java.name, nextStarted()!!.component!!.className)

        main.binding.btnLogout.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Sair?", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Confirming the dialog must finish the screen, clear the stored session and return to
        // login.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertNull(app.sessionManager.getSession())
    }

    @Test
    fun liveTvListsCategoriesAndChannelsSearchesAndPlays() {
        signIn()
        val main = start(MainActivity::class.java)
        // The live page is found by type among the main screen's fragments, and exactly one must
        // exist.
        val live = main.supportFragmentManager.fragments.filterIsInstance<CategoriesViewModel>().single()
        waitFor { live.items.size == 2 }
        assertEquals(listOf("Notícias", "Esportes"), live.categories.map { it.categoryName })
        assertEquals(listOf("Jornal 24h", "Notícias Brasil"), live.items.map { it.name })

        live.binding!!.listCategories.clickRow(1)
        // After picking the second category, its first channel replaces the first category's list.
        waitFor { live.items.firstOrNull()?.name == "Esporte Total" }
        live.binding!!.inputSearch.setText("jornal")
        // The search term is lower case yet matches a capitalised name, so matching ignores case.
        // The adapter and the item list must both shrink to one.
        waitFor { live.binding!!.listChannels.adapter!!.itemCount == 1 && live.items.size == 1 }

        live.binding!!.listChannels.clickRow(0)
        val play = nextStarted()!!
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertEquals("Jornal 24h", play.getStringExtra("stream_title"))
        // The player gets a list of URLs, and the first one is the channel's live stream.
        assertEquals("http://tv.example/live/maria/1234/101.ts", play.getStringArrayListExtra("stream_urls")!![0])
    }
}
