/*
 * Signs a user in to the server behind XtreamApi. It builds a list of candidate hosts: the
 * built-in defaults, optionally preceded by hosts from a panel API. It tries each host through
 * authenticate, and on success persists the credentials in the PreferenceStore and caches both a
 * session and an XtreamApi. That cached pair is shared state: getSession restores it lazily from
 * the store. getApi and getCategories work only after authenticate or a restoring getSession has
 * run, and otherwise throw IllegalStateException.
 */
package app.content

import com.zeus.iptv.config.PanelConfig
import com.zeus.iptv.data.UserSession
import com.zeus.iptv.data.api.PanelApi
import com.zeus.iptv.data.api.XtreamApi
import com.zeus.iptv.data.model.UserInfo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LoginRepository(private val store: PreferenceStore) {

    /**
     * Null means the session has not been loaded yet or the user logged out, so getSession reads
     * the store again.
     */
    private var session: UserSession? = null
    /**
     * Set only by getSession's restore and by a successful authenticate; the JvmName keeps the
     * property getter from clashing with the explicit getApi() method on the JVM.
     */
    @get:JvmName("currentApi")
    lateinit var api: XtreamApi
        private set

    /** Valor textual da chave, ou null se ausente, nulo, vazio ou "null". */
    private fun optStringOrNull(json: JSONObject, key: String): String? {
        if (!json.has(key) || json.isNull(key)) return null
        val value = json.optString(key, "")
        return if (value.isBlank() || value == "null") null else value
    }

    fun getSession(): UserSession? {
        // The store is read only while the cache is empty; if the store is empty too, every later
        // call reads it again.
        if (session == null) {
            session = store.getSession()
            session?.let { api = createXtreamApi(it.baseUrl) }
        }
        return session
    }

    /** Lista DNS: sem painel, as DNS padrão; com painel habilitado, as do painel seguidas das padrão. */
    suspend fun fetchDnsList(): List<String> {
        val result = mutableListOf<String>()
        defaultDnsHosts.forEach { result.add(normalizeUrl(it)) }

        if (!PanelConfig.hasPanelApi()) return result
        val panelApiUrl = PanelConfig.panelApiUrl

        val panelApi = Retrofit.Builder()
            .baseUrl("${panelApiUrl.trimEnd('/')}/")
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build(),
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PanelApi::class.java)

        // Any request or parsing failure falls back to the defaults instead of failing the login.
        val dnsResponse = try {
            panelApi.getDnsList()
        } catch (_: Exception) {
            return result
        }
        if (!dnsResponse.enabled) return result

        val fromPanel = mutableListOf<String>()
        dnsResponse.primary?.let { fromPanel.add(it) }
        fromPanel.addAll(dnsResponse.hosts)
        fromPanel.addAll(result) // sempre tentar as DNS padrão também
        val merged = fromPanel.map { normalizeUrl(it) }.distinct().filter { it.isNotBlank() }
        return merged.ifEmpty { result }
    }

    suspend fun authenticate(
        dnsUrl: String,
        username: String,
        password: String,
    ): UserInfo {
        val normalized = normalizeUrl(dnsUrl)
        // The network call runs on the IO dispatcher, so this is callable from the main thread.
        val userInfo = withContext(Dispatchers.IO) {
            createXtreamApi(normalized).getUserInfo(
                baseUrl = normalized,
                username = username,
                password = password,
            )
        }
        val auth = userInfo.userInfo?.auth
        // An auth value of 0 is an explicit refusal, and its message text matters because
        // loginWithDnsList matches it to stop trying other hosts.
        if (auth == 0) {
            throw IllegalStateException("Login recusado. Verifique usuário e senha.")
        }
        // Success when auth is 1, or when auth is missing or different but the reply carries a
        // non-blank username; anything else counts as a host failure.
        return if ((auth == 1) || !userInfo.userInfo?.username.isNullOrBlank()) {
            val newSession = UserSession(normalized, username, password)
            // These are the same keys that logout removes; the cached session and api change only
            // after this write is queued.
            store.prefs.edit()
                .putString("dns_url", newSession.dnsUrl)
                .putString("username", newSession.username)
                .putString("password", newSession.password)
                .putString("server_info", newSession.serverInfo)
                .apply()
            session = newSession
            api = createXtreamApi(normalized)
            userInfo
        } else {
            throw IllegalStateException("Falha na autenticação no DNS ${normalized}")
        }
    }

    suspend fun loginWithDnsList(
        dnsList: List<String>,
        username: String,
        password: String,
    ): UserInfo {
        // The defaults are appended so they are always tried, after the caller's hosts; duplicates
        // collapse as in fetchDnsList.
        val toTry = (dnsList + defaultDnsHosts).map { normalizeUrl(it) }.distinct().filter { it.isNotBlank() }
        if (toTry.isEmpty()) throw IllegalStateException("Nenhum DNS disponível.")

        var lastError: Exception? = null
        for (dns in toTry) {
            // Each host gets two attempts, 500 ms apart; the return leaves the whole loop on the
            // first success.
            repeat(2) { attempt ->
                try {
                    return authenticate(dns, username, password)
                } catch (e: Exception) {
                    lastError = e
                    // Credential errors are rethrown at once, since another host would refuse them
                    // too; they are recognized only by authenticate's message text.
                    if (e.message?.contains("Login recusado", ignoreCase = true) == true ||
                        e.message?.contains("usuário e senha", ignoreCase = true) == true
                    ) {
                        throw e // erro de login (user/pass), não de conexão
                    }
                    if (attempt == 0) delay(500) // pequena pausa antes da segunda tentativa no mesmo DNS
                }
            }
        }
        // Only the last failure survives; its message is cut to 140 characters and it becomes the
        // cause.
        val detail = lastError?.message?.take(140) ?: ""
        throw IllegalStateException(
            if (detail.isNotBlank()) "Não conectou nas DNS (primary-dns/backup-dns). $detail"
            else "Não conectou nas DNS. Tente novamente.",
            lastError,
        )
    }

    suspend fun login(username: String, password: String): UserInfo {
        val dnsList = fetchDnsList()
        return loginWithDnsList(dnsList, username, password)
    }

    fun getApi(): XtreamApi =
        if (::api.isInitialized) api else throw IllegalStateException("Faça login primeiro.")

    /** Forgets the stored and the cached session. */
    fun logout() {
        store.prefs.edit().remove("dns_url").remove("username").remove("password").remove("server_info").apply()
        session = null
    }

    suspend fun getCategories(contentType: ContentType): List<Category> {
        val credentials = requireSession()
        return when (contentType) {
            ContentType.LIVE -> getApi().getLiveCategories(credentials.username, credentials.password)
            ContentType.VOD -> getApi().getVodCategories(credentials.username, credentials.password)
            ContentType.SERIES -> getApi().getSeriesCategories(credentials.username, credentials.password)
        }
    }

    /**
     * Throws when neither the cache nor the store holds a session.
     */
    fun requireSession(): UserSession = getSession() ?: throw IllegalStateException("Sessão não encontrada.")

    companion object {
        private val defaultDnsHosts = listOf("http://primary-dns.example", "http://backup-dns.example")

        fun normalizeUrl(url: String): String {
            val trimmed = url.trim()
            val withScheme = if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
                trimmed
            } else {
                "http://$trimmed"
            }
            return withScheme.trimEnd('/')
        }

        // Each call builds a new client; the base URL should have no trailing slash, as
        // normalizeUrl produces, because "/" is appended here.
        fun createXtreamApi(baseUrl: String): XtreamApi {
            return Retrofit.Builder()
                .baseUrl("$baseUrl/")
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .addInterceptor(AuthInterceptor())
                        .build(),
                )
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(XtreamApi::class.java)
        }
    }
}
