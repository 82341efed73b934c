/*
 * Lets the user send a GPRS command to one device. onCreate loads the device's command types into
 * a list, and a tap builds the request from the chosen type and its attribute defaults. Both
 * network steps run in lifecycleScope and end in a toast rather than a thrown error.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.gprsCommands

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingHelper
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.aldevio.client.core.models.history.CommandType
import com.aldevio.client.core.models.history.asStringOrNull
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * The command types of the device named by "device_id_incoming"; picking one sends it over GPRS
 * with its default attributes, and the outcome is shown.
 */
class GprsCommandsActivity : AppCompatActivity() {
    private lateinit var deviceId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra, the activity finishes at once and onCreate returns before any view is
        // set.
        deviceId = intent.getStringExtra("device_id_incoming") ?: return finish()
        setTitle(R.string.send_command)
        val list = ListView(this)
        setContentView(list)
        lifecycleScope.launch {
            val types = try {
                NetworkingManager().getCommandTypes(deviceId).data
            } catch (e: Exception) {
                toast(getString(R.string.errorHappened))
                emptyList()
            }
            list.adapter = ArrayAdapter(this@GprsCommandsActivity, android.R.layout.simple_list_item_1, types.map { it.title })
            list.setOnItemClickListener { _, _, position, _ -> send(types[position]) }
        }
    }

    private fun send(type: CommandType) {
        val params = mutableMapOf<String, Any>(
            "connection" to "gprs", "type" to type.id, "device_id" to listOf(deviceId.toInt())
        )
        // An attribute is left out when it has no default, or when asStringOrNull turns its
        // default into null or blank text. Each kept value goes in under the attribute's name.
        type.attributes?.forEach { attribute ->
            attribute.defaultValue?.let(::asStringOrNull)?.takeIf { it.isNotBlank() }?.let { params[attribute.name] = it }
        }
        lifecycleScope.launch {
            val message = try {
                NetworkingManager.deviceService().sendCommand(params).message ?: getString(R.string.command_sent)
            } catch (e: HttpException) {
                NetworkingHelper.handleErrorBody(this@GprsCommandsActivity, e.response()?.errorBody())
            } catch (e: Exception) {
                e.message ?: getString(R.string.errorHappened)
            }
            toast(message)
        }
    }

    private fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
