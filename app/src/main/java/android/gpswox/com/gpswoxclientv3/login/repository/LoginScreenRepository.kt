/*
 * Keeps the latest sign-in response, which observers can reach only through the read-only
 * userInfo.
 */
package android.gpswox.com.gpswoxclientv3.login.repository

import android.gpswox.com.gpswoxclientv3.models.login.LoginResponse
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Holds the sign-in screen's latest answer from the server.
 */
class LoginScreenRepository {
    private val userLoginResponse = MutableLiveData<LoginResponse>()
    val userInfo: LiveData<LoginResponse> = userLoginResponse

    fun setUserLoginResponseData(response: LoginResponse) {
        // Callable off the main thread; if several posts arrive before delivery, observers get
        // only the last one.
        userLoginResponse.postValue(response)
    }
}
