package android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels

import android.gpswox.com.gpswoxclientv3.models.devices.toDevice
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldevio.client.core.app.Device
import com.aldevio.client.core.app.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * What the main screen and its fragments share: the user's devices, the selected device and
 * event, and the requests the fragments make of the screen.
 */
class MainFragmentsSharedViewModel : ViewModel() {
    private val devicesData = MutableLiveData<List<Device>>(emptyList())
    private val selectedDevice = MutableLiveData<Device?>(null)
    private val selectedEventData = MutableLiveData<Event?>()
    private val bottomNavigationStatus = MutableLiveData<Boolean>()
    private val drawersStatus = MutableLiveData<Boolean>()
    private val navigationFabsClicks = MutableLiveData<Int?>()
    private val shouldNavigateToDevicesData = MutableLiveData(false)
    private var devicesUpdater: Job? = null

    val devices: LiveData<List<Device>> = devicesData
    val selectedEvent: LiveData<Event?> = selectedEventData
    val shouldNavigateToDevices: LiveData<Boolean> = shouldNavigateToDevicesData

    /** Loads the user's devices now and again every [UPDATE_INTERVAL_MS] until cancelled. */
    fun startDevicesUpdater() {
        devicesUpdater?.cancel()
        devicesUpdater = viewModelScope.launch {
            while (true) {
                try {
                    devicesData.value = NetworkingManager().getDevices().devices.map { it.toDevice() }
                } catch (e: Exception) {
                    Log.w("DevicesUpdater", "Devices not loaded: ${e.message}")
                }
                delay(UPDATE_INTERVAL_MS)
            }
        }
    }

    fun cancelDevicesUpdater() {
        devicesUpdater?.cancel()
        devicesUpdater = null
    }

    fun setSelectedDevice(device: Device?) {
        selectedDevice.value = device
    }

    fun observeSelectedDevice(): LiveData<Device?> = selectedDevice

    fun setSelectedEvent(event: Event?) {
        selectedEventData.value = event
    }

    fun showBottomNavigation(show: Boolean) {
        bottomNavigationStatus.value = show
    }

    fun observeBottomNavigationStatus(): LiveData<Boolean> = bottomNavigationStatus

    /** Asks the screen to close whichever drawer is open. */
    fun closeDrawers() {
        drawersStatus.value = true
    }

    fun observeDrawersStatus(): LiveData<Boolean> = drawersStatus

    /** A click on one of the screen's fabs, by its view id; delivered once. */
    fun onNavigationFabClicked(id: Int) {
        navigationFabsClicks.value = id
        navigationFabsClicks.value = null
    }

    fun observeNavigationFabsClicks(): LiveData<Int?> = navigationFabsClicks

    fun setShouldNavigateToDevices(navigate: Boolean) {
        shouldNavigateToDevicesData.value = navigate
    }

    companion object {
        const val UPDATE_INTERVAL_MS = 10_000L
    }
}
