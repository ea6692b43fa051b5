/*
 * Turns a series-info JSON object into a SeriesInfo and tolerates varied shapes and bad entries
 * instead of throwing. Seasons go to the Gson context as a List<Season>. Episodes are read by
 * hand, either from an object keyed by season or from a bare array. Each episode object goes
 * through parseEpisode, which tries other field names and a nested "info" object. readInt turns
 * numbers or numeric strings into Int and anything else into 0.
 */
package com.zeus.iptv.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SeriesInfoDeserializer : JsonDeserializer<SeriesInfo> {
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext?): SeriesInfo {
        // Input that is missing or not an object gives an empty SeriesInfo.
        if (json == null || !json.isJsonObject) return SeriesInfo(null, null)
        val obj = json.asJsonObject

        // A failure here, or a null context, leaves seasons null but still lets episodes be
        // parsed.
        val seasons = try {
            context?.deserialize<List<Season>>(obj.get("seasons"), object : TypeToken<List<Season>>() {}.type)
        } catch (_: Exception) { null }

        // With no "episodes" key the parsed seasons are returned alone.
        val epEl = obj.get("episodes") ?: return SeriesInfo(seasons, null)
        // Seasons parsed before a failure are kept
        val map = mutableMapOf<String, List<SeriesEpisode>>()
        try {
            when {
                epEl.isJsonObject -> {
                    epEl.asJsonObject.entrySet().forEach { (seasonKey, value) ->
                        val list = parseEpisodeList(value, context)
                        // Seasons whose list comes out empty are dropped, so every key in the map
                        // holds at least one episode.
                        if (list.isNotEmpty()) map[seasonKey] = list
                    }
                }
                epEl.isJsonArray -> {
                    val list = parseEpisodeList(epEl, context)
                    if (list.isNotEmpty()) {
                        // A bare array is filed as season "1", so [{..},{..}] becomes {"1": [two
                        // episodes]}.
                        map["1"] = list
                    }
                }
                else -> {}
            }
        } catch (_: Exception) {}
        // An empty map becomes null, so callers never see {}.
        val episodes: Map<String, List<SeriesEpisode>>? = if (map.isNotEmpty()) map else null

        return SeriesInfo(seasons = seasons, episodes = episodes)
    }

    private fun parseEpisodeList(el: JsonElement, context: JsonDeserializationContext?): List<SeriesEpisode> {
        // A season value that isn't an array gives an empty list, which the caller then drops.
        if (!el.isJsonArray) return emptyList()
        val out = mutableListOf<SeriesEpisode>()
        for (item in el.asJsonArray) {
            // Each item has its own try, so one malformed episode is skipped and the rest are
            // kept.
            try {
                if (!item.isJsonObject) continue
                out.add(parseEpisode(item.asJsonObject, context))
            } catch (_: Exception) {}
        }
        return out
    }

    private fun parseEpisode(obj: JsonObject, context: JsonDeserializationContext?): SeriesEpisode {
        // An "id" that reads as 0 (missing, null or not numeric) falls back to "episode_id". If
        // that is absent too, the id is 0.
        val id = readInt(obj.get("id")).takeIf { it != 0 } ?: readInt(obj.get("episode_id"))
        val title = obj.get("title")?.takeIf { !it.isJsonNull }?.asString
            ?: obj.get("name")?.takeIf { !it.isJsonNull }?.asString
        // episodeNum is null only when both fields read as 0, e.g. "episode_num":"0" with no
        // "episode".
        val episodeNum = readInt(obj.get("episode_num")).takeIf { it != 0 }
            ?: readInt(obj.get("episode")).takeIf { it != 0 }
        // The top-level value wins. Otherwise it is taken from an "info" object. A non-string
        // value throws, and the episode is skipped.
        val container = obj.get("container_extension")?.takeIf { !it.isJsonNull }?.asString
            ?: obj.get("info")?.takeIf { it.isJsonObject }?.asJsonObject?.get("container_extension")?.takeIf { !it.isJsonNull }?.asString
        val directSource = obj.get("direct_source")?.takeIf { !it.isJsonNull }?.asString
            ?: obj.get("info")?.takeIf { it.isJsonObject }?.asJsonObject?.get("direct_source")?.takeIf { !it.isJsonNull }?.asString
        return SeriesEpisode(
            id = id,
            title = title,
            episodeNum = episodeNum,
            containerExtension = container,
            directSource = directSource
        )
    }

    /**
     * For example, 5 gives 5, " 7 " gives 7, and "abc", arrays or objects give 0. Callers treat 0
     * as "not present".
     */
    private fun readInt(el: JsonElement?): Int {
        if (el == null || el.isJsonNull) return 0
        return try {
            when {
                el.isJsonPrimitive && el.asJsonPrimitive.isNumber -> el.asInt
                el.isJsonPrimitive -> el.asString.trim().toIntOrNull() ?: 0
                else -> 0
            }
        } catch (_: Exception) { 0 }
    }
}
