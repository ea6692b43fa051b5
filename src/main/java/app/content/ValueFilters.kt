package app.content

import androidx.media3.datasource.HttpDataSource
import com.google.common.base.Predicate

/** A filter over values, usable wherever Guava takes a Predicate. */
interface ValueFilter : Predicate<Any?>

object StringFilters {
    // HttpDataSource's content-type rule: false for a missing, html, xml or text type (bar text/vtt).
    @JvmStatic
    fun accept(contentType: String?): Boolean =
        contentType != null && HttpDataSource.REJECT_PAYWALL_TYPES.apply(contentType)
}
