package android.gpswox.com.gpswoxclientv3.utils.networking

import android.gpswox.com.gpswoxclientv3.models.login.LoginResponse
import com.aldevio.client.core.models.device.response.GetDevicesResponse
import com.aldevio.client.core.models.events.ApiEvent
import com.aldevio.client.core.models.history.CommandsListResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The tracking server's API as the older screens call it. The signed-in user's api hash is added
 * to every call by [NetworkingManager].
 */
interface ApiInterface {
    @FormUrlEncoded
    @POST("login")
    fun loginUser(@Field("email") email: String, @Field("password") password: String): Call<LoginResponse?>

    @GET("get_devices")
    suspend fun getDevices(): GetDevicesResponse

    /** The user's events, or one device's. */
    @GET("get_events")
    suspend fun getEvents(@Query("device_id") deviceId: String?): List<ApiEvent>

    @GET("send_command_data")
    suspend fun getCommandTypes(@Query("device_id") deviceId: String): CommandsListResponse

    @FormUrlEncoded
    @POST("fcm_token")
    fun refreshFcmToken(@Field("token") token: String): Call<ResponseBody>
}
