package app.content

import android.content.Context
import android.content.SharedPreferences

/** App settings; "text_mode" lists items as text rows instead of poster cards. */
class SettingsStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("zeus_settings", Context.MODE_PRIVATE)

    fun setTextModeEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("text_mode", enabled).apply()
    }
}
