package com.zeus.iptv.data.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** Reads an int from a number or a numeric string; anything else reads as 0. */
class FlexibleIntAdapter : TypeAdapter<Int>() {
    override fun write(out: JsonWriter, value: Int?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): Int = when (reader.peek()) {
        JsonToken.NUMBER -> reader.nextDouble().toInt()
        JsonToken.STRING -> reader.nextString().trim().toDoubleOrNull()?.toInt() ?: 0
        else -> 0.also { reader.skipValue() }
    }
}

/** Reads a string from a string or a number; null stays null. */
class FlexibleStringAdapter : TypeAdapter<String>() {
    override fun write(out: JsonWriter, value: String?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): String? = when (reader.peek()) {
        JsonToken.NULL -> null.also { reader.nextNull() }
        JsonToken.NUMBER, JsonToken.STRING -> reader.nextString()
        else -> null.also { reader.skipValue() }
    }
}
