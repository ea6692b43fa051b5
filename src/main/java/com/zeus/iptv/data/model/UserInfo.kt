/*
 * Gson model that pairs the account block with the server block, either of which may be absent.
 */
package com.zeus.iptv.data.model

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("user_info") val userInfo: UserInfoDetails?,
    @SerializedName("server_info") val serverInfo: ServerInfo?
)
