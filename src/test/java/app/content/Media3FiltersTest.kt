/*
 * Checks media3 header and content-type filters chosen by an int kind, and start-time comparators.
 */
package app.content

import androidx.media3.common.text.Cue
import androidx.media3.datasource.HeaderFilter
import androidx.media3.extractor.text.webvtt.StartComparator
import androidx.media3.extractor.text.webvtt.WebvttCueInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: media3's rules read Android classes.
@RunWith(RobolectricTestRunner::class)
class Media3FiltersTest {
    @Test
    fun filtersDropNullHeaderKeysAndPaywallContentTypes() {
        val entries = mapOf(null to listOf("x"), "Accept" to listOf("y")).entries
        // Kind 0 keeps map entries with a non-null key; kind 1 tests a bare name and rejects null.
        assertEquals(listOf("Accept"), entries.filter { HeaderFilter(0).apply(it) }.map { it.key })
        assertFalse(HeaderFilter(1).apply(null))
        assertTrue(HeaderFilter(1).apply("Accept"))
        val contentType = HeaderFilter(2)
        // Kind 2 accepts the stream and subtitle types and rejects plain text, HTML and a missing
        // type.
        assertEquals(listOf(true, true, false, false, false), listOf("video/mp2t", "text/vtt", "text/plain", "text/html", null).map { contentType.apply(it) })
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun comparatorsOrderByStart() {
        val cue = Cue.Builder().setText("a").build()
        val cues = listOf(WebvttCueInfo(cue, 20L, 30L), WebvttCueInfo(cue, 10L, 40L))
        // Kind 1 orders cues by start time alone, so the cue at 10 goes first despite ending
        // later; kind 0 uses natural order.
        assertEquals(listOf(10L, 20L), cues.sortedWith(StartComparator(1) as Comparator<Any?>).map { it.startTimeUs })
        assertEquals(listOf(2, 5, 9), listOf(5, 9, 2).sortedWith(StartComparator(0) as Comparator<Any?>))
    }
}
