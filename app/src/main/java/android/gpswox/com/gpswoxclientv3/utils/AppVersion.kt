package android.gpswox.com.gpswoxclientv3.utils

import android.content.Context
import com.aldevio.client.core.appVersionName

/**
 * The version the user sees, such as "1.0".
 */
class AppVersion(val versionNumber: String)

fun getAppVersion(context: Context): AppVersion? = AppVersion(context.appVersionName())
