/*
 * Holds the server configuration decoded from JSON by a Moshi-generated adapter, which maps each
 * snake_case key to a property, and can also be written to an Android Parcel. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, and nested models
 * are written and read inline through their own writeToParcel and CREATOR.
 */
package com.aldevio.client.core.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerConfigResponse(
    @Json(name = "registration")
    val registration: ApiRegistration,

    @Json(name = "server")
    val serverInfo: ServerInfo,

    @Json(name = "servers")
    val serversList: List<Server> = emptyList(),

    @Json(name = "custom_url")
    val customServerInputIsEnabled: Boolean = false,

    @Json(name = "demo")
    val demo: ApiDemoInfo?,

    @Json(name = "web_login")
    val webConsoleLoginEnabled: Boolean? = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        ApiRegistration.CREATOR.createFromParcel(parcel),
        ServerInfo.CREATOR.createFromParcel(parcel),
        arrayListOf<Server>().also { list ->
            repeat(parcel.readInt()) {
                // The list is prefixed by its size, so a count of 0 reads back as an empty list
                // rather than null.
                list += Server.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) ApiDemoInfo.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        registration.writeToParcel(parcel, flags)
        serverInfo.writeToParcel(parcel, flags)
        parcel.writeInt(serversList.size)
        serversList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (customServerInputIsEnabled) 1 else 0)
        // Nullable fields carry a presence int before the value: a null demo writes a single 0 and
        // nothing else.
        if (demo != null) {
            parcel.writeInt(1)
            demo.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // A Boolean? takes one int when null (0) and two otherwise, so true writes 1,1 and false
        // writes 1,0.
        webConsoleLoginEnabled?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServerConfigResponse> {
        override fun createFromParcel(parcel: Parcel): ServerConfigResponse {
            return ServerConfigResponse(parcel)
        }

        override fun newArray(size: Int): Array<ServerConfigResponse?> {
            return arrayOfNulls(size)
        }
    }
}
