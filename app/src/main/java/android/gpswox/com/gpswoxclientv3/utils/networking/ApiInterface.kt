package android.gpswox.com.gpswoxclientv3.utils.networking

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The tracking server's API as the older screens call it. The signed-in user's api hash is added
 * to every call by [NetworkingManager].
 */
interface ApiInterface {
    @FormUrlEncoded
    @POST("fcm_token")
    fun refreshFcmToken(@Field("token") token: String): Call<ResponseBody>
}
