/*
 * Holds a user's theme choice and locale code and writes them to or reads them from an Android
 * Parcel by hand.
 */
package com.aldevio.client.core.app

import android.os.Parcel
import android.os.Parcelable

data class LocalUserSetupConfig(
    val colorTheme: DeviceColorsThemeType = DeviceColorsThemeType.DEVICE,
    val localeCode: String = "",
) : Parcelable {
    /**
     * Reads the values in the order writeToParcel writes them; the theme is stored by enum name,
     * so an unknown name makes valueOf throw.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()
        .let { DeviceColorsThemeType.valueOf(it!!) },
        parcel.readString()!!)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Theme goes first and locale second, matching the read order in the private
            // constructor.
            writeString(colorTheme.name)
            writeString(localeCode)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalUserSetupConfig> {
        override fun createFromParcel(parcel: Parcel): LocalUserSetupConfig =
            LocalUserSetupConfig(parcel)

        override fun newArray(size: Int): Array<LocalUserSetupConfig?> = arrayOfNulls(size)
    }
}
