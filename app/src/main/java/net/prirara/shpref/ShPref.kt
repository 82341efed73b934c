/*
 * Wraps one private SharedPreferences file for string and boolean settings, looking it up from the
 * running application on each access.
 */
package net.prirara.shpref

import android.content.Context
import android.content.SharedPreferences
import com.alrorex.app_branded.Hilt_App

/**
 * The app's stored settings: one SharedPreferences file of the running application.
 */
object ShPref {
    private const val FILE = "app_preferences"

    val preferences: SharedPreferences
        get() = Hilt_App.app.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /**
     * A stored null also yields defaultValue.
     */
    fun getString(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    fun put(key: String, value: String) {
        // apply() writes to disk in the background, but the new value can be read back at once.
        preferences.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
