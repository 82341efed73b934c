/*
 * Small Android helpers. They open this app's system settings page, read Serializable extras from
 * an Intent or Bundle, and unwrap a NetworkError from a throwable. On API 33 and up the extras are
 * read with the typed getter; on older versions the untyped getter is used with a safe cast.
 */
package com.aldevio.client.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle

import com.aldevio.client.core.models.NetworkError

import java.io.Serializable

fun Activity.openAppSettings() {
    startActivity(Intent(
        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null)
    ))
}

inline fun <reified T: Serializable> Intent.serializable(key: String): T? {
    return if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, T::class.java)
    } else {
        // On older versions, a stored value of another type yields null through as? instead of
        // throwing.
        @Suppress("DEPRECATION") this.getSerializableExtra(key) as? T
    }
}

inline fun <reified T: Serializable> Bundle.serializable(key: String): T? {
    return if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION") this.getSerializable(key) as? T
    }
}

fun Throwable.toNetworkErrorOrNull(): NetworkError? {
    // Only this throwable itself is checked, so one that merely has a NetworkErrorThrowable as its
    // cause gives null.
    return if (this is NetworkErrorThrowable) {
        networkError
    } else {
        null
    }
}
