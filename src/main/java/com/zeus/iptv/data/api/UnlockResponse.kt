package com.zeus.iptv.data.api

/**
 * Result of unlockApp; success is false unless the panel grants the unlock.
 */
data class UnlockResponse(
    val success: Boolean = false,
    val message: String? = null,
    val error: String? = null
)
