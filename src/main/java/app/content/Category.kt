/*
 * A category as Gson reads it from the server's JSON.
 */
package app.content

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("category_id") val categoryId: String,
    @SerializedName("category_name") val categoryName: String
)
