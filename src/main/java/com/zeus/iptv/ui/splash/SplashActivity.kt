/*
 * Runs a tamper check, then shows the splash layout with a version label and opens LoginActivity
 * after 900 ms. If the check fails, a toast is shown and the whole task is finished before any
 * layout is set.
 */
package com.zeus.iptv.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import app.content.BaseActivity
import app.content.isAppTampered
import com.suitepanel.player.R
import com.zeus.iptv.ui.login.LoginActivity

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    /**
     * Bound to the main looper so the delayed start of LoginActivity runs on the UI thread;
     * onDestroy clears its queue.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isAppTampered(this)) {
            Toast.makeText(this, "App inválido ou adulterado.", Toast.LENGTH_LONG).show()
            finishAffinity()
            return
        }
        setContentView(R.layout.activity_splash)
        // The nullable lookup skips setting the label when the layout has no such view.
        findViewById<TextView?>(R.id.txtSplashVersion)?.text = "v2.3.7-player"
        handler.postDelayed(
            {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            },
            900
        )
    }

    override fun onDestroy() {
        // A splash left or closed before the 900 ms opens no login screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
