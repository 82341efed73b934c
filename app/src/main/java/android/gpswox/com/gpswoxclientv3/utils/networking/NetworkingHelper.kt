package android.gpswox.com.gpswoxclientv3.utils.networking

import android.content.Context
import android.gpswox.com.gpswoxclientv3.R
import com.aldevio.client.core.models.NetworkError
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody

object NetworkingHelper {
    private val errorAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        .adapter(NetworkError::class.java)

    /** The scheme that a server typed without one gets. */
    fun getCorrectUrlPrefix(httpsEnabled: Boolean): String = if (httpsEnabled) "https://" else "http://"

    /**
     * The message of the server's error body, or a general one when it has none.
     */
    fun handleErrorBody(context: Context, errorBody: ResponseBody?): String {
        val message = try {
            errorBody?.string()?.let { errorAdapter.fromJson(it) }?.message
        } catch (e: Exception) {
            null
        }
        return if (message.isNullOrBlank()) context.getString(R.string.errorHappened) else message
    }
}
