/*
 * Reads a JsonFlexibleValue by branching on the next token's type, and writes it back as a string,
 * a number or JSON null.
 */
package com.aldevio.client.core.models.history

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class JsonFlexibleValueAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): JsonFlexibleValue = when (reader.peek()) {
        JsonReader.Token.STRING -> JsonFlexibleValue.StringValue(reader.nextString())
        // nextInt throws for numbers that are not whole or don't fit an Int, such as 1.5; objects,
        // arrays and booleans reach the else branch and throw.
        JsonReader.Token.NUMBER -> JsonFlexibleValue.IntValue(reader.nextInt())
        JsonReader.Token.NULL -> {
            // Consumes the null token so the reader moves past it.
            reader.nextNull<Any?>()
            JsonFlexibleValue.NullValue
        }
        else -> throw JsonDataException("Unexpected token for JsonFlexibleValue")
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: JsonFlexibleValue?) {
        when (value) {
            is JsonFlexibleValue.StringValue -> writer.value(value.value)
            is JsonFlexibleValue.IntValue -> writer.value(value.value)
            // A Kotlin null and NullValue both write JSON null.
            JsonFlexibleValue.NullValue, null -> writer.nullValue()
        }
    }
}
