package com.client.lite.app.base

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import com.alrorex.app_branded.App
import com.ralmezo.gps.QuickCommandActivity
import com.ralmezo.gps.ResumeRefreshController
import java.lang.ref.WeakReference
import java.lang.reflect.Modifier
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import component.SingletonComponentImpl
import net.prirara.shpref.ShPref
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.TrackingServerStub

/**
 * Does what Android does before the app's first screen: creates the manifest's content
 * providers, highest initOrder first. Firebase's process-wide state from an earlier test is
 * dropped first, as a new process would start without it, and so is the add-on's.
 */
@Suppress("UNCHECKED_CAST")
fun startApp(): App {
    val app = RuntimeEnvironment.getApplication() as App
    FirebaseApp.clearInstancesForTest()
    FirebaseMessaging::class.java.getDeclaredField("store").apply { isAccessible = true }.set(null, null)
    for (type in listOf(ResumeRefreshController::class.java, QuickCommandActivity::class.java)) {
        for (field in type.declaredFields.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }) {
            field.isAccessible = true
            field.set(null, when (field.type) {
                java.lang.Boolean.TYPE -> false
                java.lang.Long.TYPE -> 0L
                WeakReference::class.java -> WeakReference<Any>(null)
                else -> null
            })
        }
    }
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        .sortedByDescending { it.initOrder }
        .forEach { Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority) }
    return app
}

fun App.component() = generatedComponent() as SingletonComponentImpl

/** Points the app's API client at the stand-in, signed in with [apiHash] when one is given. */
fun useServer(stub: TrackingServerStub, apiHash: String? = null) {
    ShPref.put("base_app_url", stub.baseUrl())
    apiHash?.let { ShPref.put("user_hash_key_api", it) }
    NetworkingManager.createRetrofit()
}

/** Leaves a token where Firebase keeps the one FCM issued to this install. */
fun App.plantFcmToken(token: String) {
    getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
        .putString("|T|100000000000|*", """{"token":"$token","appVersion":"1","timestamp":${System.currentTimeMillis()}}""")
        .commit()
}

/** Runs the main looper until the condition holds, for at most five seconds. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(20)
    }
}

/** The texts a screen shows: its views' and its Compose content's. */
fun screenTexts(activity: Activity): List<String> {
    val texts = mutableListOf<String>()
    fun node(n: SemanticsNode) {
        n.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        n.children.forEach(::node)
    }
    fun view(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotEmpty()) texts += v.text.toString()
        if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) (0 until v.childCount).forEach { view(v.getChildAt(it)) }
    }
    view(activity.window.decorView)
    return texts
}
