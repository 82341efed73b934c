/*
 * Logs a user in over the network and reports the outcome to LoginScreenRepository as a
 * LoginResponse. connectUser enqueues an asynchronous request, and its callback fills or modifies
 * userData on success, HTTP error or transport failure. In every case it then hands userData to
 * setUserLoginResponseData, once per call.
 */
package android.gpswox.com.gpswoxclientv3.login.repository.remote

import android.content.Context
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.login.repository.LoginScreenRepository
import android.gpswox.com.gpswoxclientv3.models.login.LoginResponse
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingHelper
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.util.Log
import net.prirara.shpref.ShPref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RemoteLoginActivityData(val context: Context, val loginScreenRepository: LoginScreenRepository) {

    /**
     * Shared across calls; the error paths change status and message on whatever object this
     * holds, which after a success is that success's response body.
     */
    var userData: LoginResponse = LoginResponse(-1, "0", "")

    fun connectUser(username: String, password: String) {
        NetworkingManager.invoke().loginUser(username, password).enqueue(object : Callback<LoginResponse?> {
            override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                if (response.isSuccessful) {
                    Log.i("connectUser", "Login successful for user: $username")
                    ShPref.put("user_email", username)
                    // A successful response with a null body is turned into the -98 fallback by
                    // getUserObject.
                    userData = getUserObject(response.body(), context)

                    Log.d("connectUser", "User data set successfully")
                } else {
                    val errorMessage: String = NetworkingHelper.handleErrorBody(context, response.errorBody())

                    // For example, a 401 response leaves status 401 with the parsed error text.
                    userData.status = response.code() // Store the HTTP status code in `status`
                    userData.message = errorMessage

                    Log.w("connectUser", "Login failed with status code ${response.code()} and message $errorMessage")
                }
                loginScreenRepository.setUserLoginResponseData(userData)
            }

            override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                Log.e("connectUser", "onFailure: ${t.localizedMessage}", t)

                // A connect failure gets the fixed code -99; any other throwable uses its
                // hashCode, which is an arbitrary number.
                if (t.localizedMessage?.contains("Failed to connect") == true) {
                    userData.status = -99
                    Log.d("connectUser", "Set status to RESPONSE_CODE_FINAL_FAILURE")
                } else {
                    userData.status = t.hashCode()
                    Log.d("connectUser", "Set status to ${t.hashCode()}")
                }

                // Falls back to the errorHappened string when the throwable has no localized
                // message.
                userData.message =
                    t.localizedMessage ?: context.resources.getString(R.string.errorHappened)
                Log.d("connectUser", "Set message to ${userData.message}")

                loginScreenRepository.setUserLoginResponseData(userData)
            }
        })
    }

    fun getUserObject(loginResponse: LoginResponse?, context: Context): LoginResponse {
        return loginResponse ?: run {
            val fallbackMessage = context.getString(R.string.something_wrong)
            // Both string fields carry the same something_wrong text.
            LoginResponse(-98, fallbackMessage, fallbackMessage)
        }
    }
}
