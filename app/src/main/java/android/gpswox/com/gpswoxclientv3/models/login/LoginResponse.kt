package android.gpswox.com.gpswoxclientv3.models.login

import com.aldevio.client.core.models.user.Permissions

/**
 * The server's answer to a sign-in: status 1 with the user's api hash and permissions, or another
 * status with a message.
 */
class LoginResponse(var status: Int, val user_api_hash: String, var message: String?) {
    lateinit var permissions: Permissions
}
