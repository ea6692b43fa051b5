/*
 * Logs in through LoginRepository in the activity's lifecycle scope and reports back through
 * Callback, with either the session or a LoginError. An account whose status is Expired is logged
 * out and reported as EXPIRED. Any exception is mapped to a LoginError by its message and cause.
 */
package app.content

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zeus.iptv.ZeusApp
import com.zeus.iptv.data.UserSession
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.launch
import retrofit2.HttpException

enum class LoginError {
    INVALID_USERNAME, INVALID_CREDENTIALS, EXPIRED, SERVER_ERROR, DNS_INVALIDO,
    NETWORK_ERROR, BRAND_NOT_FOUND, BRAND_CODE_REQUIRED, INVALID, ERROR
}

/** Runs LoginRepository.login off the main thread and answers on it. */
class LoginManager(private val activity: AppCompatActivity) {

    interface Callback {
        fun onLoginSuccess(session: UserSession)
        fun onLoginError(error: LoginError)
    }

    fun login(username: String, password: String, callback: Callback) {
        // A new repository is made for each call, over the app's shared session manager.
        val repository = LoginRepository((activity.application as ZeusApp).sessionManager)
        activity.lifecycleScope.launch {
            // A success returns early, so onLoginError runs only for an expired account or an
            // exception.
            val error = try {
                val info = repository.login(username, password)
                // An expired account is refused and its stored session forgotten.
                if (info.userInfo?.status.equals("Expired", ignoreCase = true)) {
                    repository.logout()
                    LoginError.EXPIRED
                } else {
                    callback.onLoginSuccess(repository.requireSession())
                    return@launch
                }
            } catch (e: Exception) {
                errorOf(e)
            }
            callback.onLoginError(error)
        }
    }

    private fun errorOf(e: Exception): LoginError {
        val message = e.message.orEmpty()
        // loginWithDnsList wraps the last DNS failure as the cause.
        return when {
            message.contains("Login recusado") -> LoginError.INVALID_CREDENTIALS
            message.startsWith("Nenhum DNS") -> LoginError.DNS_INVALIDO
            e.cause?.message.orEmpty().startsWith("Falha na autenticação") -> LoginError.INVALID
            // UnknownHostException is an IOException, so this check must come before the
            // IOException check.
            e.cause is UnknownHostException -> LoginError.NETWORK_ERROR
            e.cause is IOException || e.cause is HttpException -> LoginError.SERVER_ERROR
            else -> LoginError.ERROR
        }
    }
}
