package component

import android.gpswox.com.gpswoxclientv3.models.login.LoginResponse
import com.aldevio.client.core.models.user.Permissions
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads the answer ("status", "user_api_hash", "message", "permissions"). Moshi reads no class
 * of an android.* package by itself, and Robolectric rewrites those classes, so the adapter
 * stands here.
 */
class LoginResponseJsonAdapter {
    @FromJson
    fun fromJson(reader: JsonReader, permissionsAdapter: JsonAdapter<Permissions>): LoginResponse {
        var status = 0
        var hash = ""
        var message: String? = null
        var permissions: Permissions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.skipValue()
                continue
            }
            when (name) {
                "status" -> status = reader.nextInt()
                "user_api_hash" -> hash = reader.nextString()
                "message" -> message = reader.nextString()
                "permissions" -> permissions = permissionsAdapter.fromJson(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return LoginResponse(status, hash, message).also { response ->
            permissions?.let { response.permissions = it }
        }
    }

    /** Writes the answer's status, hash and message; the app never sends one. */
    @ToJson
    fun toJson(writer: JsonWriter, response: LoginResponse) {
        writer.beginObject()
        writer.name("status").value(response.status)
        writer.name("user_api_hash").value(response.user_api_hash)
        writer.name("message").value(response.message)
        writer.endObject()
    }
}
