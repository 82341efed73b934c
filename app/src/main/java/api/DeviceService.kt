package api

import com.aldevio.client.core.models.SendCommandResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The tracking server's device calls, on the app's one API client.
 */
interface DeviceService {
    /**
     * Sends a command to devices: "type", "device_id" (a list of ids), "connection" and the
     * command's attributes.
     */
    @POST("send_gprs_command")
    suspend fun sendCommand(@Body params: Map<String, @JvmSuppressWildcards Any>): SendCommandResponse
}
