package app

/** Build-time feature flags, read by PanelConfig. */
object FeatureFlags {
    const val PANEL_CODE_LOGIN = false
    const val FEATURE_VOD = true
    // With profiles on, a profile card opens login, which with a stored session returns to the
    // profile screen, so the main screen could never be reached.
    const val FEATURE_PROFILES = false
}
