/*
 * Parses JSON into the data model classes with a plain Gson instance, checking that loosely typed
 * or broken fields are coerced or dropped instead of failing the parse.
 */
package com.zeus.iptv.data

import com.google.gson.Gson
import com.zeus.iptv.data.model.SeriesEpisode
import com.zeus.iptv.data.model.SeriesInfo
import com.zeus.iptv.data.model.SeriesItem
import com.zeus.iptv.data.model.VodStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ModelParsingTest {
    private val gson = Gson()

    @Test
    fun idsTakeNumbersOrNumericStrings() {
        // A string id "12" becomes the number 12, and a numeric category_id 5 becomes the string
        // "5".
        val stream = gson.fromJson("""{"stream_id":"12","name":"A","category_id":5}""", VodStream::class.java)
        assertEquals(12, stream.streamId)
        assertEquals("5", stream.categoryId)
        // A non-numeric series_id becomes 0 instead of throwing.
        assertEquals(0, gson.fromJson("""{"series_id":"x","name":"B"}""", SeriesItem::class.java).seriesId)
    }

    @Test
    fun seriesInfoSkipsWhatItCannotRead() {
        val info = gson.fromJson(
            """{"seasons":"bad","episodes":[{"id":0,"episode_id":"7","name":"N","info":{"container_extension":"mkv"}},5]}""",
            SeriesInfo::class.java
        )
        // A string where seasons are expected leaves seasons null.
        assertNull(info.seasons)
        // The bare 5 in the episode list is dropped. With id 0 the episode takes 7 from
        // episode_id, and with no season given it lands under key "1".
        assertEquals(mapOf("1" to listOf(SeriesEpisode(7, "N", null, "mkv", null))), info.episodes)
    }
}
