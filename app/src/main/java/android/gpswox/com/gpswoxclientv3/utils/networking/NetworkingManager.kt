/*
 * Builds the Retrofit client on first use and caches the ApiInterface it made, so later invoke()
 * calls reuse it. The base URL is read from base_app_url only inside createRetrofit, so after a
 * new server is stored createRetrofit has to run again. The api hash, by contrast, is read by the
 * interceptor on every request, so a hash stored later is still sent. deviceService calls invoke()
 * first because retrofit is lateinit, and reading it before any build throws.
 */
package android.gpswox.com.gpswoxclientv3.utils.networking

import androidx.core.content.ContextCompat
import api.DeviceService
import com.alrorex.app_branded.Hilt_App
import com.squareup.moshi.Moshi
import component.SingletonComponentImpl
import dagger.hilt.internal.GeneratedComponentManager
import java.io.IOException
import net.prirara.shpref.ShPref
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The app's one API client: Retrofit on the server URL stored at sign-in. Each call carries the
 * stored api hash; a failed call's message goes to the global errors, and the server refusing
 * the stored hash forces a logout.
 */
object NetworkingManager {
    /**
     * Used while base_app_url is empty, since Retrofit's baseUrl rejects an empty string.
     */
    private const val NO_SERVER_URL = "http://localhost/api/"

    lateinit var retrofit: Retrofit
        private set
    private var api: ApiInterface? = null

    operator fun invoke(): ApiInterface = api ?: createRetrofit()

    fun createRetrofit(): ApiInterface {
        val component = component()
        val client = OkHttpClient.Builder().addInterceptor(apiCallInterceptor).build()
        retrofit = Retrofit.Builder()
            .baseUrl(ShPref.getString("base_app_url", "").ifEmpty { NO_SERVER_URL })
            .client(client)
            .callbackExecutor(ContextCompat.getMainExecutor(Hilt_App.app))
            .addConverterFactory(MoshiConverterFactory.create(component.moshiProvider.get() as Moshi))
            .build()
        return retrofit.create(ApiInterface::class.java).also { api = it }
    }

    fun deviceService(): DeviceService {
        invoke()
        return retrofit.create(DeviceService::class.java)
    }

    private fun component() =
        (Hilt_App.app as GeneratedComponentManager<*>).generatedComponent() as SingletonComponentImpl

    private val apiCallInterceptor = Interceptor { chain ->
        val component = component()
        val hash = ShPref.getString("user_hash_key_api", "")
        var request = chain.request()
        if (hash.isNotEmpty()) {
            request = request.newBuilder()
                .url(request.url.newBuilder().addQueryParameter("user_api_hash", hash).build())
                .build()
        }
        val errors = component.getGlobalErrorFlowUseCaseProvider.get()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            // The message is reported and the exception rethrown, so the call still fails for its
            // caller.
            errors.onApiCallFailed(e.message ?: e.toString())
            throw e
        }
        if (!response.isSuccessful) {
            // A 401 forces a logout only when a hash was sent; a 401 on a call without a hash only
            // reports its message.
            if (response.code == 401 && hash.isNotEmpty()) {
                component.authForceLogoutCallbackProvider.get().onUnauthorized()
            }
            // peekBody copies at most MAX_ERROR_BODY bytes and leaves the response body unread for
            // Retrofit.
            errors.onApiCallFailed(NetworkingHelper.handleErrorBody(Hilt_App.app, response.peekBody(MAX_ERROR_BODY)))
        }
        response
    }

    /**
     * 64 * 1024 = 65536 bytes of an error body at most are read for its message.
     */
    private const val MAX_ERROR_BODY = 64 * 1024L
}
