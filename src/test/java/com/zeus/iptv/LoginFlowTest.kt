/*
 * Covers the splash check and its routing task, the login screen's validation and server replies,
 * and LoginRepository's choice of server address. The profile screen's buttons are tested too.
 * Screens are driven through LoginActivity's binding, and each new screen is read through
 * nextStarted. Some tests stop servers to reach the refused, unavailable and fallback cases.
 */
package com.zeus.iptv

import android.view.View
import app.content.LoginRepository
import app.content.UiTask
import com.zeus.iptv.ui.login.LoginActivity
import com.zeus.iptv.ui.main.MainActivity
import com.zeus.iptv.ui.profile.ProfileSelectActivity
import com.zeus.iptv.ui.settings.SettingsActivity
import com.zeus.iptv.ui.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.Stubs

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest : AppTestSupport() {

    /**
     * Waits for either outcome: the activity finishing after success, or the error text becoming
     * visible.
     */
    private fun loginAs(username: String, password: String): LoginActivity {
        val login = start(LoginActivity::class.java)
        login.binding.inputUsername.setText(username)
        login.binding.inputPassword.setText(password)
        login.binding.btnLogin.performClick()
        waitFor { login.isFinishing || login.binding.txtLoginError.visibility == View.VISIBLE }
        return login
    }

    @Test
    fun splashIntegrityCheckRefusesAnUnsignedApp() {
        // Robolectric's install lacks the signature the integrity check accepts, so the splash
        // closes itself with a toast.
        val splash = start(SplashActivity::class.java)
        assertTrue(splash.isFinishing)
        assertEquals("App inválido ou adulterado.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun splashRoutingTaskFollowsTheSession() {
        // The activity is only built, never created, so its integrity check is skipped and only
        // code 3's routing runs. With no session it goes to login.
        UiTask(3, Robolectric.buildActivity(SplashActivity::class.java).get()).run()
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        signIn()
        UiTask(3, Robolectric.buildActivity(SplashActivity::class.java).get()).run()
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        // Routing with a session also stores a default selected profile name in the
        // "zeus_profiles" preferences.
        assertEquals("Principal", app.getSharedPreferences("zeus_profiles", 0).getString("selected_name", null))
    }

    @Test
    fun loginScreenNeedsBothFields() {
        // An empty password must stop the login before any request and show the fields error.
        val login = loginAs("maria", "")
        assertEquals("ZERO.10 Player", login.binding.txtAppName.text.toString())
        assertEquals("Entre com seu usuário e senha", login.binding.txtWelcome.text.toString())
        assertEquals("Digite usuário e senha.", login.binding.txtLoginError.text.toString())
    }

    @Test
    fun activeAccountReachesMainAndItsSessionSkipsLogin() {
        assertTrue(loginAs("maria", "1234").isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        // A second login screen, opened with the stored session, finishes at once and forwards to
        // MainActivity.
        assertTrue(start(LoginActivity::class.java).isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun refusedAccountsStayOnLogin() {
        assertEquals("Usuário ou senha incorretos.", loginAs("maria", "errada").binding.txtLoginError.text.toString())
        assertEquals("Sua assinatura expirou.", loginAs("joao", "abcd").binding.txtLoginError.text.toString())
        // Neither refused login may leave a stored session behind.
        assertNull(app.sessionManager.getSession())
        Stubs.stop()
        // With every server stopped, the reply is the server-unavailable message instead of a
        // credentials error.
        assertEquals("Servidor indisponível. Tente novamente.", loginAs("maria", "1234").binding.txtLoginError.text.toString())
    }

    @Test
    fun loginUsesThePanelListAndFallsBackWithoutIt() {
        val repository = LoginRepository(app.sessionManager)
        runBlocking { repository.login("maria", "1234") }
        // The session keeps the address supplied by the panel.
        assertEquals("http://tv.example", repository.requireSession().dnsUrl)
        Stubs.stop(Stubs.PRIMARY, Stubs.BACKUP)
        runBlocking { repository.login("maria", "1234") }
        // Stopping the primary and backup servers changes nothing while the panel still answers.
        assertEquals("http://tv.example", repository.requireSession().dnsUrl)
        Stubs.stop(Stubs.PANEL)
        // Without the panel, fetchDnsList returns the primary and backup addresses, in that order.
        assertEquals(listOf("http://primary-dns.example", "http://backup-dns.example"), runBlocking { repository.fetchDnsList() })
        Stubs.start(Stubs.BACKUP)
        runBlocking { repository.login("maria", "1234") }
        // With only the backup back up, login skips the unreachable primary and stores the
        // backup's address.
        assertEquals("http://backup-dns.example", repository.requireSession().dnsUrl)
    }

    @Test
    fun profileScreenShowsFourCardsThatLeadOn() {
        signIn()
        val profiles = start(ProfileSelectActivity::class.java)
        val row = profiles.findViewById<android.widget.LinearLayout>(com.suitepanel.player.R.id.rowProfiles)
        // The profile row must hold exactly four cards.
        assertEquals(4, row.childCount)
        row.getChildAt(0).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        profiles.findViewById<View>(com.suitepanel.player.R.id.btnManageProfiles).performClick()
        assertEquals(SettingsActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
