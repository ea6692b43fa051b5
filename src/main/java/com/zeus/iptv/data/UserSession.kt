/*
 * Holds a server address and login, and builds playback URLs for live, series and movie streams
 * from them. Each URL joins the trimmed base, a category segment, the encoded credentials and the
 * stream id. The candidate methods return ordered lists of such URLs, with no duplicates, for a
 * player to try in turn.
 */
package com.zeus.iptv.data

import android.net.Uri

data class UserSession(
    val dnsUrl: String,
    val username: String,
    val password: String,
    val serverInfo: String? = null
) {
    val baseUrl: String get() = dnsUrl.trimEnd('/')

    /** Username and password as two URL path segments, each percent-encoded. */
    val credentialsPath: String get() = "${Uri.encode(username)}/${Uri.encode(password)}"

    fun liveStreamUrl(streamId: Int): String =
        "$baseUrl/live/$credentialsPath/$streamId.ts"

    fun seriesStreamUrl(streamId: Int, extension: String = "mp4"): String {
        // Accepts ' .mkv' and 'mkv' alike; both give '42.mkv'.
        val ext = extension.trim().removePrefix(".")
        return "$baseUrl/series/$credentialsPath/$streamId.$ext"
    }

    /** Filmes VOD (/movie/...) */
    fun vodStreamUrl(streamId: Int, extension: String = "mp4"): String {
        // Same cleanup as for series, so a stored '.mp4' gives '42.mp4', never '42..mp4'.
        val ext = extension.trim().removePrefix(".")
        return "$baseUrl/movie/$credentialsPath/$streamId.$ext"
    }

    /** Testa várias extensões, começando pela preferida */
    fun vodUrlCandidates(streamId: Int, preferredExt: String? = null, directSource: String? = null): List<String> {
        // Keeps insertion order. A preferred extension that repeats a default, such as 'mp4',
        // keeps only its first, earlier position.
        val list = linkedSetOf<String>()
        // A direct source goes first, but only if it starts with 'http' after trimming; anything
        // else is ignored.
        directSource?.trim()?.takeIf { it.startsWith("http") }?.let { list.add(it) }
        val exts = listOfNotNull(
            preferredExt?.trim()?.removePrefix(".")?.takeIf { it.isNotBlank() },
            "mp4", "mkv", "ts", "m3u8", "avi"
        )
        exts.forEach { ext -> list.add(vodStreamUrl(streamId, ext)) }
        // The form with no extension is the last fallback.
        list.add("$baseUrl/movie/$credentialsPath/$streamId")
        return list.toList()
    }

    fun seriesUrlCandidates(episodeId: Int, preferredExt: String? = null, directSource: String? = null): List<String> {
        val list = linkedSetOf<String>()
        directSource?.trim()?.takeIf { it.startsWith("http") }?.let { list.add(it) }
        val exts = listOfNotNull(
            preferredExt?.trim()?.removePrefix(".")?.takeIf { it.isNotBlank() },
            "mp4", "mkv", "ts", "m3u8", "avi"
        )
        exts.forEach { ext -> list.add(seriesStreamUrl(episodeId, ext)) }
        list.add("$baseUrl/series/$credentialsPath/$episodeId")
        return list.toList()
    }

    /** Testa .ts primeiro, depois .m3u8, depois sem extensão */
    fun liveUrlCandidates(streamId: Int, directSource: String? = null): List<String> {
        val list = linkedSetOf<String>()
        directSource?.trim()?.takeIf { it.startsWith("http") }?.let { list.add(it) }
        // liveStreamUrl gives the .ts form, so it is tried before .m3u8.
        list.add(liveStreamUrl(streamId))
        list.add("$baseUrl/live/$credentialsPath/$streamId.m3u8")
        list.add("$baseUrl/live/$credentialsPath/$streamId")
        return list.toList()
    }
}
