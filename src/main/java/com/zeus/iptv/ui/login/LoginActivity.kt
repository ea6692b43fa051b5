/*
 * Shows the username and password sign-in screen and sends the user on once a session exists. When
 * a session is already stored, onCreate moves on before any layout is inflated. Otherwise it sets
 * up the form, and attemptLogin hands the credentials to LoginManager. Its callback clears the
 * loading state, then either moves on or shows a mapped error message. navigateToNext picks the
 * profile screen or the main screen from PanelConfig and always finishes this activity. setLoading
 * and showError check that binding was inflated, because the early exits leave it unset.
 */
package com.zeus.iptv.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.suitepanel.player.R
import com.zeus.iptv.ZeusApp
import com.zeus.iptv.config.PanelConfig
import com.zeus.iptv.data.UserSession
import com.zeus.iptv.databinding.ActivityLoginBinding
import com.zeus.iptv.ui.main.MainActivity
import com.zeus.iptv.ui.profile.ProfileSelectActivity
import app.content.BaseActivity
import app.content.LoginError
import app.content.LoginManager
import app.content.LoginRepository
import app.content.isAmazonFireTv

class LoginActivity : BaseActivity() {

    lateinit var binding: ActivityLoginBinding
    lateinit var repository: LoginRepository
    lateinit var loginManager: LoginManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as ZeusApp
        repository = LoginRepository(app.sessionManager)

        // Se já tem sessão válida, navega diretamente sem mostrar a tela
        loginManager = LoginManager(this)
        // With a stored session, the method returns before binding is assigned, so later UI calls
        // must check ::binding.isInitialized.
        if (repository.getSession() != null) {
            navigateToNext()
            return
        }

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When isAmazonFireTv() returns true, the whole task is finished right after the layout is
        // set, and no form listeners are attached.
        if (isAmazonFireTv()) {
            finishAffinity()
            return
        }

        binding.txtAppName.text = PanelConfig.appName
        binding.txtAppName.visibility = View.VISIBLE
        binding.txtWelcome.text = getString(R.string.login_subtitle_userpass)
        // Only the username and password fields are used here, so the DNS and brand code sections
        // stay hidden.
        binding.layoutDns.visibility = View.GONE
        binding.layoutBrandCode.visibility = View.GONE

        // Suporte WhatsApp
        if (PanelConfig.supportWhatsApp.isNotBlank()) {
            binding.txtSupport.visibility = View.VISIBLE
            binding.txtSupport.text = "Suporte: ${PanelConfig.supportWhatsApp}"
            binding.txtSupport.setOnClickListener {
                val url = "https://wa.me/${PanelConfig.supportWhatsApp}"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }

        // Preencher campos salvos
        val session = (application as ZeusApp).sessionManager.getSession()
        // Fields are filled from the session manager's session only when it returns one.
        if (session != null) {
            binding.inputUsername.setText(session.username)
            binding.inputPassword.setText(session.password)
        }

        binding.btnLogin.setOnClickListener {
            attemptLogin()
        }
    }

    /**
     * Login manual (usuário + senha).
     */
    private fun attemptLogin() {
        binding.txtLoginError.visibility = View.GONE

        // A null field becomes an empty string, and surrounding spaces are trimmed, so a password
        // of spaces counts as empty.
        val username = binding.inputUsername.text?.toString()?.trim() ?: ""
        val password = binding.inputPassword.text?.toString()?.trim() ?: ""

        if (username.isEmpty() || password.isEmpty()) {
            showError("Digite usuário e senha.")
            return
        }

        // The button stays disabled until one of the two callbacks runs setLoading(false).
        setLoading(true)

        loginManager.login(username, password, object : LoginManager.Callback {
            override fun onLoginSuccess(session: UserSession) {
                setLoading(false)
                navigateToNext()
            }

            override fun onLoginError(error: LoginError) {
                setLoading(false)
                // The when covers every LoginError, and several codes share one message.
                val msg = when (error) {
                    LoginError.INVALID_USERNAME -> "Usuário não encontrado ou expirado."
                    LoginError.INVALID_CREDENTIALS -> "Usuário ou senha incorretos."
                    LoginError.EXPIRED -> "Sua assinatura expirou."
                    LoginError.SERVER_ERROR -> "Servidor indisponível. Tente novamente."
                    LoginError.DNS_INVALIDO -> "Erro de configuração do sistema."
                    LoginError.NETWORK_ERROR -> "Sem internet. Verifique a conexão Wi-Fi."
                    LoginError.BRAND_NOT_FOUND -> "Erro de configuração do sistema."
                    LoginError.BRAND_CODE_REQUIRED -> "Senha não informada."
                    LoginError.INVALID -> "Usuário ou senha incorretos."
                    LoginError.ERROR -> "Erro ao conectar no servidor. Tente novamente."
                }
                showError(msg)
            }
        })
    }

    /**
     * Calling finish() after starting the next screen drops the login screen from the back stack.
     */
    fun navigateToNext() {
        if (PanelConfig.featureProfiles) {
            startActivity(Intent(this, ProfileSelectActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    fun setLoading(loading: Boolean) {
        // This returns without doing anything if the layout was never inflated or the activity is
        // closing, for example when a callback arrives late.
        if (!::binding.isInitialized || isFinishing || isDestroyed) return
        binding.progressLogin.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnLogin.isEnabled = !loading
    }

    fun showError(msg: String) {
        if (!::binding.isInitialized || isFinishing || isDestroyed) return
        binding.txtLoginError.text = msg
        binding.txtLoginError.visibility = View.VISIBLE
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
