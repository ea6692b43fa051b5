package app.content

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/** Turns a server's refusal of the credentials (HTTP 401/403) into the login-refused error. */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 401 || response.code == 403) {
            response.close()
            throw IOException("Login recusado. Verifique usuário e senha.")
        }
        return response
    }
}
