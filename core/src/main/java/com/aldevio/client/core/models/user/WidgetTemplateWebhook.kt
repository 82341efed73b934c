/*
 * Stores edit, remove and view flags that a Moshi-generated adapter fills from JSON keys of the
 * same names. Parceling writes the flags as three ints, and Creator reads them back in that order
 * to rebuild the object.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetTemplateWebhook(
    @Json(name = "edit")
    val edit: Boolean,
    @Json(name = "remove")
    val remove: Boolean,
    @Json(name = "view")
    val view: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (edit) 1 else 0)
        dest.writeInt(if (remove) 1 else 0)
        dest.writeInt(if (view) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WidgetTemplateWebhook> {
        override fun createFromParcel(parcel: Parcel): WidgetTemplateWebhook {
            return WidgetTemplateWebhook(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires for
         * building typed arrays.
         */
        override fun newArray(size: Int): Array<WidgetTemplateWebhook?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetTemplateWebhook> = Creator()
    }
}
