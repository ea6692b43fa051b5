/*
 * Retrofit suspend endpoints on the panel: the DNS list, a brand lookup whose code goes in the
 * query string, and an unlock that posts a string map as its body.
 */
package com.zeus.iptv.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PanelApi {
    @GET("api/p2/dns")
    suspend fun getDnsList(): PanelDnsResponse

    @GET("api/p2/brand")
    suspend fun getBrand(@Query("code") code: String): BrandResponse

    @POST("api/p2/unlock")
    suspend fun unlockApp(@Body body: Map<String, String>): UnlockResponse
}
