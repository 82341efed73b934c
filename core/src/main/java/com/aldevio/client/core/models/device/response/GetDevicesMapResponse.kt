/*
 * Holds a required list of devices and a required pagination cursor decoded from JSON. It parcels
 * them as a device count, each device in order, then the cursor, and the constructor reads them
 * back in that same order.
 */
package com.aldevio.client.core.models.device.response

import android.os.Parcel
import android.os.Parcelable
import com.aldevio.client.core.models.device.ApiDevice
import com.aldevio.client.core.models.device.ApiPaginationCursor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDevicesMapResponse(
  @Json(name = "data") val devices: List<ApiDevice>,
  @Json(name = "pagination") val pagination: ApiPaginationCursor
) : Parcelable {
  /**
   * No presence flag is read here because neither field is nullable, so the first int is the
   * device count. Three devices read as 3, then three device records, then the cursor.
   */
  constructor(parcel: Parcel) : this(
    List(parcel.readInt()) { ApiDevice.CREATOR.createFromParcel(parcel) },
    ApiPaginationCursor.CREATOR.createFromParcel(parcel)
  )

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(devices.size)
    for (device in devices) {
      device.writeToParcel(dest, flags)
    }
    pagination.writeToParcel(dest, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<GetDevicesMapResponse> {
    override fun createFromParcel(parcel: Parcel): GetDevicesMapResponse {
      return GetDevicesMapResponse(parcel)
    }

    override fun newArray(size: Int): Array<GetDevicesMapResponse?> {
      return arrayOfNulls(size)
    }
  }
}
