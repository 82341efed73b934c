/*
 * Represents a JSON scalar that is a string, an integer or null, as a Parcelable sealed type.
 */
package com.aldevio.client.core.models.history

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class JsonFlexibleValue : Parcelable {
    /**
     * Yields the bare value, so IntValue(5) and StringValue("5") both print 5, and NullValue
     * prints null.
     */
    override fun toString() = when (this) {
        is StringValue -> value
        is IntValue -> value.toString()
        NullValue -> "null"
    }

    @Parcelize
    data class StringValue(
        val value: String,
    ) : JsonFlexibleValue()

    @Parcelize
    data class IntValue(
        val value: Int,
    ) : JsonFlexibleValue()

    @Parcelize
    object NullValue : JsonFlexibleValue()
}
