package app.content

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.zeus.iptv.config.PanelConfig

data class ProfileItem(val id: String, val name: String, val color: String, val kids: Boolean)

/** The selected profile, kept in the "zeus_profiles" preferences (selected_id, selected_name, selected_kids). */
class ProfileManager(activity: Activity) {
    val preferences: SharedPreferences = activity.getSharedPreferences("zeus_profiles", Context.MODE_PRIVATE)

    /** The selected profile, or null when none is stored. */
    fun load(): ProfileItem? {
        val name = preferences.getString("selected_name", null) ?: return null
        return ProfileItem(preferences.getString("selected_id", null).orEmpty(), name, PanelConfig.brandColor,
            preferences.getBoolean("selected_kids", false))
    }

    fun clearSelection() {
        preferences.edit().remove("selected_id").remove("selected_name").remove("selected_kids").apply()
    }
}
