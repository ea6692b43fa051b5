/*
 * Lets the user turn text mode on or off and close the screen. The switch starts from the stored
 * text_mode flag, which defaults to off, and each change is saved through SettingsStore at once.
 */
package com.zeus.iptv.ui.settings

import android.os.Bundle
import app.content.BaseActivity
import app.content.SettingsStore
import com.zeus.iptv.databinding.ActivitySettingsBinding

class SettingsActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingsBinding
    private lateinit var settings: SettingsStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        settings = SettingsStore(this)

        binding.switchTextMode.isChecked = settings.prefs.getBoolean("text_mode", false)
        binding.switchTextMode.setOnCheckedChangeListener { _, isChecked ->
            settings.setTextModeEnabled(isChecked)
        }

        binding.btnCloseSettings.setOnClickListener { finish() }
    }
}
