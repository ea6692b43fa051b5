/*
 * Hosts the main tabbed screen after sign-in and sends the user back to login when no session
 * exists. Before inflating, onCreate saves a default "Principal" profile if no profile name is
 * stored. It then sizes the pager from PanelConfig.featureVod and builds navButtons in page order.
 * selectPage keeps the pager and the buttons' selected state in step. Logout clears the session
 * and the profile selection before returning to login.
 */
package com.zeus.iptv.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import com.suitepanel.player.R
import com.zeus.iptv.ZeusApp
import com.zeus.iptv.config.PanelConfig
import com.zeus.iptv.databinding.ActivityMainBinding
import com.zeus.iptv.ui.login.LoginActivity
import com.zeus.iptv.ui.settings.SettingsActivity
import app.content.BaseActivity
import app.content.LoginRepository
import app.content.MainPagerAdapter
import app.content.ProfileManager

class MainActivity : BaseActivity() {

    lateinit var binding: ActivityMainBinding
    lateinit var repository: LoginRepository
    lateinit var profileManager: ProfileManager
    lateinit var navButtons: List<ImageButton>
    /**
     * This is 1 with live only, or 3 with movies and series, and selectPage rejects any index
     * outside 0 until pageCount.
     */
    var pageCount: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as ZeusApp

        repository = LoginRepository(app.sessionManager)
        profileManager = ProfileManager(this)

        // Se não tem sessão, volta pro login
        if (repository.getSession() == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        // Se ainda não escolheu perfil, cria Principal.
        val savedName = profileManager.preferences.getString("selected_name", null)
        // A null or blank name both count as unset; the default has id "auto" and kids set to
        // false.
        if (savedName.isNullOrBlank()) {
            profileManager.preferences.edit()
                .putString("selected_id", "auto")
                .putString("selected_name", "Principal")
                .putBoolean("selected_kids", false)
                .apply()
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Inicializa apenas as abas realmente habilitadas no painel configurado
        val vodEnabled = PanelConfig.featureVod
        pageCount = if (vodEnabled) 3 else 1
        binding.btnNavHome.visibility = View.GONE
        binding.btnNavLive.visibility = View.VISIBLE
        binding.btnNavMovies.visibility = if (vodEnabled) View.VISIBLE else View.GONE
        binding.btnNavSeries.visibility = if (vodEnabled) View.VISIBLE else View.GONE
        // The list position equals the page index, which selectPage relies on when marking the
        // selected button.
        navButtons = buildList {
            add(binding.btnNavLive)
            if (vodEnabled) {
                add(binding.btnNavMovies)
                add(binding.btnNavSeries)
            }
        }

        // Setup navegação inferior
        binding.btnNavLive.setOnClickListener { selectPage(0) }
        // These two listeners are set even when VOD is off; with pageCount 1, selectPage(1) or
        // selectPage(2) fails the range check and does nothing.
        binding.btnNavMovies.setOnClickListener { selectPage(1) }
        binding.btnNavSeries.setOnClickListener { selectPage(2) }

        // Setup ViewPager
        binding.viewPager.adapter = MainPagerAdapter(this, pageCount)
        // With swiping disabled, pages change only through selectPage.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = 1

        // Setup botões
        binding.btnLogout.setOnClickListener {
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Sair?")
                .setMessage("Deseja desconectar desta sessão?")
                .setPositiveButton("Sair") { _, _ ->
                    repository.logout()
                    profileManager.clearSelection()
                    startActivity(Intent(this, LoginActivity::class.java))
                    finish()
                }
                .setNegativeButton("Cancelar", null)
                .show()
        }

        // Botão de troca de perfil exibe Settings
        binding.btnSwitchProfile.text = getString(R.string.settings)
        binding.btnSwitchProfile.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        // Nome app
        binding.txtActiveProfile.visibility = View.VISIBLE
        binding.txtActiveProfile.text = PanelConfig.appName

        selectPage(0)
    }

    fun selectPage(index: Int) {
        // For example, with pageCount 3, index 3 is rejected because the range runs from 0 to 2.
        if (index !in 0 until pageCount) return
        binding.viewPager.setCurrentItem(index, false)
        // Exactly one button is marked selected, the one whose position matches the index.
        navButtons.forEachIndexed { i, btn ->
            btn.isSelected = (i == index)
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
