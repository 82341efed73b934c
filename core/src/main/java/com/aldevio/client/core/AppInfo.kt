/*
 * Holds app metadata and reads the installed package's version code and name through one lookup
 * helper. That helper picks the getPackageInfo overload suited to the running API level.
 */
package com.aldevio.client.core

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import com.aldevio.client.core.models.Server

data class AppInfo(
    val appName: String,
    val appVersionCode: Int,
    val appVersionName: String,
    val isDebug: Boolean,
    val defaultServer: Server,
    val isBrandedApp: Boolean = false
)

fun Context.appVersionCode(): Int {
    val packageInfo = packageManager.getPackageInfoCompat(this.packageName)
    return if (VERSION.SDK_INT >= VERSION_CODES.P) {
        // longVersionCode is truncated to Int, so a value above Int range keeps only its low 32
        // bits.
        packageInfo.longVersionCode.toInt()
    } else {
        packageInfo.versionCode
    }
}

fun Context.appVersionName(): String {
    val packageInfo = packageManager.getPackageInfoCompat(this.packageName)
    // "9.9.9" is returned when the package reports no version name.
    return packageInfo.versionName ?: "9.9.9"
}

fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo {
    return if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))!!
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)!!
    }
}

fun AppInfo.isBrandedApp(): Boolean {
    return isBrandedApp
}
