package android.gpswox.com.gpswoxclientv3.utils.networking

import android.util.Log
import net.prirara.shpref.ShPref
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Remembers the FCM token once the server has accepted it, so it is not sent again.
 */
class UpdateTokenCallback(private val token: String) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            ShPref.put("fcm_token_key", token)
        } else {
            Log.w("UpdateTokenCallback", "FCM token refused with status ${response.code()}")
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Log.w("UpdateTokenCallback", "FCM token not sent: ${t.message}")
    }
}
