package app.content

import android.content.Context
import android.content.SharedPreferences
import com.zeus.iptv.data.UserSession

/** The stored login: LoginRepository.authenticate writes dns_url, username, password and server_info. */
class PreferenceStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("zeus_session", Context.MODE_PRIVATE)

    /** The stored session, or null when no complete login is stored. */
    fun getSession(): UserSession? {
        val dns = prefs.getString("dns_url", null)
        val username = prefs.getString("username", null)
        val password = prefs.getString("password", null)
        if (dns.isNullOrBlank() || username.isNullOrBlank() || password == null) return null
        return UserSession(dns, username, password, prefs.getString("server_info", null))
    }
}
