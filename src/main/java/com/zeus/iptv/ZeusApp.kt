/*
 * Builds one app-wide PreferenceStore in onCreate; reading sessionManager before that throws,
 * since it is lateinit.
 */
package com.zeus.iptv

import android.app.Application
import app.content.PreferenceStore

class ZeusApp : Application() {
    lateinit var sessionManager: PreferenceStore

    override fun onCreate() {
        super.onCreate()
        sessionManager = PreferenceStore(this)
    }
}
