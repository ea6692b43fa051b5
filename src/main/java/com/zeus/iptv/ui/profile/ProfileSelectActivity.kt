/*
 * Shows a fixed row of four profile tiles once a session is known to exist. onCreate loads a
 * ProfileManager and sends the user to LoginActivity when getSession returns null; otherwise it
 * inflates the screen and fills the row. Any exception during this setup also falls back to
 * LoginActivity, after a toast carrying the exception message. Each tile opens LoginActivity when
 * clicked and scales up by 10% while focused, and the first tile takes focus once it is attached.
 */
package com.zeus.iptv.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import app.content.BaseActivity
import app.content.ProfileItem
import app.content.ProfileManager
import com.suitepanel.player.R
import com.zeus.iptv.ZeusApp
import com.zeus.iptv.databinding.ActivityProfileSelectBinding
import com.zeus.iptv.databinding.ItemProfileBinding
import com.zeus.iptv.ui.login.LoginActivity
import com.zeus.iptv.ui.settings.SettingsActivity

class ProfileSelectActivity : BaseActivity() {

    private lateinit var binding: ActivityProfileSelectBinding
    private lateinit var profileManager: ProfileManager
    /**
     * Avatars are chosen by tile position and wrap around, so a seventh tile would reuse the first
     * image.
     */
    private val avatarResIds = intArrayOf(
        R.drawable.profile_1,
        R.drawable.profile_2,
        R.drawable.profile_3,
        R.drawable.profile_4,
        R.drawable.profile_5,
        R.drawable.profile_6
    )

    /**
     * Back sends the whole task to the background instead of finishing this screen.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window is black from the very start.
        window.setBackgroundDrawableResource(android.R.color.black)
        super.onCreate(savedInstanceState)
        try {
            val app = application as ZeusApp
            val sessionManager = app.sessionManager
            profileManager = ProfileManager(this).also { it.load() }
            if (sessionManager.getSession() == null) {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
                return
            }
            binding = ActivityProfileSelectBinding.inflate(layoutInflater)
            setContentView(binding.root)
            binding.btnManageProfiles.setOnClickListener { startActivity(Intent(this, SettingsActivity::class.java)) }
            populateProfileRow()
        } catch (e: Exception) {
            Toast.makeText(this, "Erro entrada: ${e.message}", Toast.LENGTH_LONG).show()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    private fun populateProfileRow() {
        val row = binding.rowProfiles
        // Cleared first so that calling this again rebuilds the row instead of adding duplicate
        // tiles.
        row.removeAllViews()
        val items = listOf(
            ProfileItem("1", "Perfil 1", "#E10600", false),
            ProfileItem("2", "Perfil 2", "#C9A227", false),
            ProfileItem("3", "Perfil 3", "#2E7D32", false),
            ProfileItem("4", "Kids", "#1565C0", true)
        )
        items.forEachIndexed { idx, p ->
            val itemBinding = ItemProfileBinding.inflate(LayoutInflater.from(this), row, false)
            itemBinding.txtProfileName.text = p.name
            val resId = avatarResIds[idx % avatarResIds.size]
            itemBinding.imgProfileAvatar.setImageResource(resId)
            itemBinding.root.setOnClickListener {
                startActivity(Intent(this, LoginActivity::class.java))
            }
            itemBinding.root.setOnFocusChangeListener { v, hasFocus ->
                val target = if (hasFocus) 1.10f else 1f
                v.animate().scaleX(target).scaleY(target).setDuration(140).start()
            }
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Adds an 18 dp gap before every tile except the first, converted to pixels with the
            // screen density; at density 2.0 this is 36 px.
            if (idx > 0) lp.marginStart = (18 * resources.displayMetrics.density).toInt()
            row.addView(itemBinding.root, lp)
            if (idx == 0) {
                // Posted so the focus request runs after the tile has been added to the row.
                itemBinding.root.post { itemBinding.root.requestFocus() }
            }
        }
    }
}
