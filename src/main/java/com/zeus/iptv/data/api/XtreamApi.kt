/*
 * Declares Retrofit GET calls on one player_api.php endpoint: a fixed action query picks the
 * resource, the username and password go along as query parameters, and each suspend call returns
 * the decoded model list or object.
 */
package com.zeus.iptv.data.api

import app.content.Category
import com.zeus.iptv.data.model.SeriesInfo
import com.zeus.iptv.data.model.SeriesItem
import com.zeus.iptv.data.model.UserInfo
import com.zeus.iptv.data.model.VodStream
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Xtream-style player API; credentials go with every call. The base URL is the DNS that login picked.
 */
interface XtreamApi {
    @GET("player_api.php")
    suspend fun getUserInfo(
        @Tag baseUrl: String,
        @Query("username") username: String,
        @Query("password") password: String,
    ): UserInfo

    @GET("player_api.php?action=get_live_categories")
    suspend fun getLiveCategories(@Query("username") username: String, @Query("password") password: String): List<Category>

    @GET("player_api.php?action=get_vod_categories")
    suspend fun getVodCategories(@Query("username") username: String, @Query("password") password: String): List<Category>

    @GET("player_api.php?action=get_series_categories")
    suspend fun getSeriesCategories(@Query("username") username: String, @Query("password") password: String): List<Category>

    /**
     * Retrofit leaves out a query whose value is null, so with both defaults every live stream
     * comes back, decoded into the same VodStream model as VOD.
     */
    @GET("player_api.php?action=get_live_streams")
    suspend fun getLiveStreams(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String? = null,
        @Query("search") query: String? = null,
    ): List<VodStream>

    @GET("player_api.php?action=get_vod_streams")
    suspend fun getVodStreams(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String? = null,
    ): List<VodStream>

    @GET("player_api.php?action=get_series")
    suspend fun getSeries(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String? = null,
    ): List<SeriesItem>

    /**
     * Only this call needs an id; SeriesInfo decodes through its own JsonAdapter.
     */
    @GET("player_api.php?action=get_series_info")
    suspend fun getSeriesInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("series_id") seriesId: Int,
    ): SeriesInfo
}
