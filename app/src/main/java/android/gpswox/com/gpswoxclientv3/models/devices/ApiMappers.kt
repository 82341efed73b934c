package android.gpswox.com.gpswoxclientv3.models.devices

import com.aldevio.client.core.app.Alert
import com.aldevio.client.core.app.Device
import com.aldevio.client.core.app.DeviceIcon
import com.aldevio.client.core.app.DeviceSensor
import com.aldevio.client.core.app.DeviceService
import com.aldevio.client.core.app.DeviceStats
import com.aldevio.client.core.app.DeviceStatusInfo
import com.aldevio.client.core.app.Driver
import com.aldevio.client.core.app.EngineStatus
import com.aldevio.client.core.app.Event
import com.aldevio.client.core.app.EventDevice
import com.aldevio.client.core.app.Speed
import com.aldevio.client.core.app.Tail
import com.aldevio.client.core.app.Time
import com.aldevio.client.core.models.device.ApiDevice
import com.aldevio.client.core.models.events.ApiEvent

/** The app's device from the server's. */
fun ApiDevice.toDevice() = Device(
    id = id.toString(),
    groupId = groupId.toString(),
    title = name,
    creationDateString = time?.time ?: "",
    isActive = active ?: false,
    status = DeviceStatusInfo(status.type, status.title, status.colorHex),
    engineStatus = EngineStatus(speed?.let { "${it.value} ${it.unit}" }, engineStatus),
    driver = driver?.let { Driver(it.id, it.name, it.phone, it.email, it.description, it.rfid) },
    sensors = sensors?.map { DeviceSensor(it.id, it.name, it.type, it.value, it.iconUrl) },
    services = services?.map { DeviceService(it.id, it.name, it.value, it.expiring) },
    tail = tail?.let { Tail(it.colorHex, it.points) },
    position = position,
    icon = icon?.let { DeviceIcon(it.width, it.height, it.course, it.url, it.colorHex) },
    stats = stats?.map { DeviceStats(it.key, it.title, it.value) }
)

/** The app's event from the server's. */
fun ApiEvent.toEvent() = Event(
    id = id,
    name = name,
    details = details,
    time = Time(time.time, time.timestamp),
    speed = Speed(speed.value, speed.unit),
    eventDevice = EventDevice(eventDevice.id, eventDevice.name),
    alert = alert?.let { Alert(it.id, it.name) },
    coordinates = coordinates,
    iconUrl = iconUrl
)
