package com.aldevio.client.core.models.history

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The command types a device accepts, each with the attributes a command of that type carries.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CommandsListResponse(
    @Json(name = "data")
    val data: List<CommandType>
) : Parcelable

@Parcelize
@JsonClass(generateAdapter = true)
data class CommandType(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "attributes")
    val attributes: List<CommandAttribute>?
) : Parcelable

@Parcelize
@JsonClass(generateAdapter = true)
data class CommandAttribute(
    @Json(name = "name")
    val name: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "default")
    val defaultValue: JsonFlexibleValue?
) : Parcelable

/**
 * The value as the text a command sends, or null for a JSON null.
 */
fun asStringOrNull(value: JsonFlexibleValue): String? = when (value) {
    is JsonFlexibleValue.StringValue -> value.value
    is JsonFlexibleValue.IntValue -> value.value.toString()
    JsonFlexibleValue.NullValue -> null
}
