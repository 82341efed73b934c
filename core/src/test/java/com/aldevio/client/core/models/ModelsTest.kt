/*
 * Checks the model classes at two boundaries. Parcelable classes must write and read back equal
 * objects, including their nullable fields. Moshi must map the JSON wire names, including dotted
 * and snake_case keys, onto the model properties. The flexible value adapter must read strings,
 * numbers and null, and reject arrays. A Moshi instance with the custom adapter and the reflective
 * Kotlin factory serves all the JSON tests.
 */
package com.aldevio.client.core.models

import android.os.Parcel
import android.os.Parcelable
import com.aldevio.client.core.models.device.ApiDevice
import com.aldevio.client.core.models.device.ApiDeviceIcon
import com.aldevio.client.core.models.device.ApiDeviceStats
import com.aldevio.client.core.models.device.ApiDriver
import com.aldevio.client.core.models.device.ApiLatLng
import com.aldevio.client.core.models.device.ApiPaginationPage
import com.aldevio.client.core.models.device.ApiSensor
import com.aldevio.client.core.models.device.ApiService
import com.aldevio.client.core.models.device.ApiSpeed
import com.aldevio.client.core.models.device.ApiStatus
import com.aldevio.client.core.models.device.ApiTail
import com.aldevio.client.core.models.device.ApiTime
import com.aldevio.client.core.models.device.response.GetDevicesResponse
import com.aldevio.client.core.models.history.HistoryItem
import com.aldevio.client.core.models.history.HistoryResponseData
import com.aldevio.client.core.models.history.HistoryStat
import com.aldevio.client.core.models.history.JsonFlexibleValue
import com.aldevio.client.core.models.history.JsonFlexibleValueAdapter
import com.aldevio.client.core.models.history.Position
import com.aldevio.client.core.models.history.Start
import com.aldevio.client.core.models.user.DeviceImei
import com.aldevio.client.core.models.user.Permissions
import com.aldevio.client.core.models.user.WidgetTemplateWebhook
import com.aldevio.client.database.stores.HistoryResponseLocalSavable
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelsTest {
    /**
     * Moshi tries adapters in the order they were added. The custom adapter therefore handles
     * JsonFlexibleValue before the reflective factory sees it.
     */
    private val moshi = Moshi.Builder().add(JsonFlexibleValueAdapter()).add(KotlinJsonAdapterFactory()).build()

    /**
     * Writes the value and then a marker int, rewinds, and reads the value back. Finding the
     * marker next proves that createFromParcel consumed exactly the bytes writeToParcel wrote, no
     * more and no fewer.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.writeInt(0x5EA1) // whatever follows must still be in place
            parcel.setDataPosition(0)
            val back = creator.createFromParcel(parcel)
            assertEquals(0x5EA1, parcel.readInt())
            return back
        } finally {
            // The finally block returns the parcel to the pool even when an assertion fails.
            parcel.recycle()
        }
    }

    /**
     * The point is reused in the tail and as the position, so one list holds repeated entries.
     */
    private val point = ApiLatLng(54.7, 25.3)
    private val device = ApiDevice(
        id = 7, groupId = 2, name = "Truck", active = false,
        time = ApiTime("2026-01-02 10:00", 1767348000), speed = ApiSpeed(42.5, "kph"),
        engineStatus = true, icon = ApiDeviceIcon(null, 32, 90, "https://icons.example/t.png", "#ff0000"),
        status = ApiStatus("online", "Online", "#00ff00"), tail = ApiTail("#0000ff", listOf(point, point)),
        position = point, driver = ApiDriver(1, "Ana", "+100", "ana@example.com", null, "rf1"),
        sensors = listOf(ApiSensor(3, "Fuel", "fuel", "50 l", null)),
        services = emptyList(), stats = listOf(ApiDeviceStats("odometer", "Odometer", "100 km"))
    )

    @Test
    fun parcelRoundTrips() {
        assertEquals(device, roundTrip(device, ApiDevice.CREATOR))
        // The copy sets several nullable fields to null. It checks that each null is encoded so it
        // comes back as null and not as a default.
        assertEquals(device.copy(active = null, time = null, icon = null, sensors = null),
            roundTrip(device.copy(active = null, time = null, icon = null, sensors = null), ApiDevice.CREATOR))

        // Only three permission sections are present in the JSON. The round trip therefore also
        // covers a Permissions whose other sections are absent.
        val permissions = moshi.adapter(Permissions::class.java).fromJson("""{
            "alerts":{"edit":true,"remove":false,"view":true},
            "device.imei":{"edit":false,"remove":false,"view":true},
            "widget_template_webhook":{"edit":true,"remove":true,"view":false}}""")!!
        // The snake_case key widget_template_webhook must fill the widgetTemplateWebhook property.
        assertEquals(WidgetTemplateWebhook(true, true, false), permissions.widgetTemplateWebhook)
        assertEquals(permissions, roundTrip(permissions, Permissions.CREATOR))

        val config = ServerConfigResponse(ApiRegistration(true), ServerInfo("Main", "Tracking"),
            listOf(Server("A", "https://a.example/")), true, ApiDemoInfo("demo@example.com", "demo"), null)
        assertEquals(config, roundTrip(config, ServerConfigResponse.CREATOR))
        // A second config with no demo info and the flag false makes sure the null branch and the
        // false branch both survive the parcel.
        assertEquals(config.copy(demo = null, webConsoleLoginEnabled = false),
            roundTrip(config.copy(demo = null, webConsoleLoginEnabled = false), ServerConfigResponse.CREATOR))

        // The second field is null and the map holds a list with two messages, so both null
        // handling and nested collections are covered.
        val error = NetworkError(422, null, "Invalid", mapOf("email" to listOf("taken", "short")))
        assertEquals(error, roundTrip(error, NetworkError.CREATOR))

        // Two devices that differ only in id check that list order and per-item fields are both
        // kept.
        val devices = GetDevicesResponse(listOf(device, device.copy(id = 8)), ApiPaginationPage(2, 40, 1, 1))
        assertEquals(devices, roundTrip(devices, GetDevicesResponse.CREATOR))

        val history = HistoryResponseLocalSavable("7", HistoryResponseData(
            listOf(HistoryItem(1, Start(point, ApiTime("t", 1)), listOf(Position("#fff", 1, 1f, 2f, "10", "t")))),
            listOf(HistoryStat("distance", "Distance", "5 km"))))
        // writeParcelable writes the class name before the object. readParcelable needs a class
        // loader to find that class's CREATOR.
        val parcel = Parcel.obtain()
        parcel.writeParcelable(history, 0)
        parcel.setDataPosition(0)
        // The readParcelable overload that takes only a class loader is deprecated on newer
        // Android versions, so the warning is suppressed.
        @Suppress("DEPRECATION")
        assertEquals(history, parcel.readParcelable<HistoryResponseLocalSavable>(javaClass.classLoader))
        parcel.recycle()
    }

    @Test
    fun moshiReadsTheWireNames() {
        val permissions = moshi.adapter(Permissions::class.java).fromJson(
            """{"device.imei":{"edit":true,"remove":false,"view":true},"alerts":null}""")!!
        assertEquals(DeviceImei(true, false, true), permissions.deviceImei)
        assertNull(permissions.alerts)

        // The JSON key host fills the property read back as url.
        assertEquals("https://a.example/", moshi.adapter(Server::class.java)
            .fromJson("""{"title":"A","host":"https://a.example/"}""")!!.url)

        val page = moshi.adapter(ApiPaginationPage::class.java)
            .fromJson("""{"total":90,"per_page":40,"current_page":2,"last_page":3}""")!!
        // The snake_case keys per_page, current_page and last_page fill the constructor in the
        // order total, perPage, currentPage, lastPage.
        assertEquals(ApiPaginationPage(90, 40, 2, 3), page)
    }

    @Test
    fun flexibleValueAdapterReadsStringsNumbersAndNullAndRejectsArrays() {
        val adapter = moshi.adapter(JsonFlexibleValue::class.java)
        // A quoted "5" stays a string and is not turned into a number.
        assertEquals(JsonFlexibleValue.StringValue("5"), adapter.fromJson("\"5\""))
        assertEquals(JsonFlexibleValue.IntValue(5), adapter.fromJson("5"))
        assertEquals(JsonFlexibleValue.NullValue, adapter.fromJson("null"))
        // Writing a list of the three kinds gives a native JSON string, number and null, not
        // wrapped objects.
        assertEquals("[\"a\",3,null]", moshi.adapter<List<JsonFlexibleValue>>(
            com.squareup.moshi.Types.newParameterizedType(List::class.java, JsonFlexibleValue::class.java))
            .toJson(listOf(JsonFlexibleValue.StringValue("a"), JsonFlexibleValue.IntValue(3), JsonFlexibleValue.NullValue)))
        // Only a JsonDataException counts as a pass. The AssertionError thrown when the array is
        // accepted is not caught by this catch.
        try {
            adapter.fromJson("[1]")
            throw AssertionError("an array was accepted")
        } catch (expected: JsonDataException) {
        }
    }
}
