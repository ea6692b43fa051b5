/*
 * Holds fixed branding and panel settings, plus feature flags copied once from FeatureFlags when
 * the object is first loaded.
 */
package com.zeus.iptv.config

import app.FeatureFlags

object PanelConfig {
    val appName = "ZERO.10 Player"
    val supportWhatsApp = ""
    val brandColor = "#C9A227"
    val panelApiUrl = "https://panel.example"
    val defaultPassword = ""

    // Feature flags vindos da configuração de build
    val codeLogin: Boolean = FeatureFlags.PANEL_CODE_LOGIN
    val featureVod: Boolean = FeatureFlags.FEATURE_VOD
    val featureProfiles: Boolean = FeatureFlags.FEATURE_PROFILES

    val appSecret = "YOUR_APP_SECRET"

    /**
     * Gates panel API use: false when panelApiUrl is empty or only whitespace.
     */
    fun hasPanelApi(): Boolean = panelApiUrl.isNotBlank()
}
