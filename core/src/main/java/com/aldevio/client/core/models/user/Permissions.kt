/*
 * Models a permission set that Moshi decodes from JSON and that moves between Android components
 * as a Parcelable. Each of the 53 constructor properties is a nullable nested object bound to one
 * JSON key. writeToParcel emits, for every property in declaration order, an int flag (0 for null,
 * 1 for present), followed by the nested object's own parcel data when present.
 * CREATOR.createFromParcel reads the flags back in that same order to rebuild the instance. The
 * writer and reader share nothing but this implicit layout, so adding, removing or reordering a
 * property must be done in the constructor, the reader and the writer together.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Permissions(
    @Json(name = "alerts")
    val alerts: Alerts?,
    @Json(name = "beacons")
    val beacons: Beacons?,
    @Json(name = "call_actions")
    val callActions: CallActions?,
    @Json(name = "camera")
    val camera: Camera?,
    @Json(name = "chat")
    val chat: Chat?,
    @Json(name = "checklist")
    val checklist: Checklist?,
    @Json(name = "checklist_activity")
    val checklistActivity: ChecklistActivity?,
    @Json(name = "checklist_optional_image")
    val checklistOptionalImage: ChecklistOptionalImage?,
    @Json(name = "checklist_qr_code")
    val checklistQrCode: ChecklistQrCode?,
    @Json(name = "checklist_qr_pre_start_only")
    val checklistQrPreStartOnly: ChecklistQrPreStartOnly?,
    @Json(name = "checklist_template")
    val checklistTemplate: ChecklistTemplate?,
    @Json(name = "custom_device_add")
    val customDeviceAdd: CustomDeviceAdd?,
    @Json(name = "custom_events")
    val customEvents: CustomEvents?,
    @Json(name = "device.authentication")
    val deviceAuthentication: DeviceAuthentication?,
    @Json(name = "device_camera")
    val deviceCamera: DeviceCamera?,
    @Json(name = "device_configuration")
    val deviceConfiguration: DeviceConfiguration?,
    @Json(name = "device.custom_fields")
    val deviceCustomFields: DeviceCustomFields?,
    @Json(name = "device.device_type_id")
    val deviceDeviceTypeId: DeviceDeviceTypeId?,
    @Json(name = "device_expenses")
    val deviceExpenses: DeviceExpenses?,
    @Json(name = "device.expiration_date")
    val deviceExpirationDate: DeviceExpirationDate?,
    @Json(name = "device.forward")
    val deviceForward: DeviceForward?,
    @Json(name = "device.imei")
    val deviceImei: DeviceImei?,
    @Json(name = "device.installation_date")
    val deviceInstallationDate: DeviceInstallationDate?,
    @Json(name = "device.msisdn")
    val deviceMsisdn: DeviceMsisdn?,
    @Json(name = "device.protocol")
    val deviceProtocol: DeviceProtocol?,
    @Json(name = "device_route_types")
    val deviceRouteTypes: DeviceRouteTypes?,
    @Json(name = "device.sim_activation_date")
    val deviceSimActivationDate: DeviceSimActivationDate?,
    @Json(name = "device.sim_expiration_date")
    val deviceSimExpirationDate: DeviceSimExpirationDate?,
    @Json(name = "device.sim_number")
    val deviceSimNumber: DeviceSimNumber?,
    @Json(name = "devices")
    val devices: Devices?,
    @Json(name = "drivers")
    val drivers: Drivers?,
    @Json(name = "events")
    val events: Events?,
    @Json(name = "external_url")
    val externalUrl: ExternalUrl?,
    @Json(name = "forwards")
    val forwards: Forwards?,
    @Json(name = "geofences")
    val geofences: Geofences?,
    @Json(name = "history")
    val history: History?,
    @Json(name = "maintenance")
    val maintenance: Maintenance?,
    @Json(name = "media_categories")
    val mediaCategories: MediaCategories?,
    @Json(name = "poi")
    val poi: Poi?,
    @Json(name = "reports")
    val reports: Reports?,
    @Json(name = "routes")
    val routes: Routes?,
    @Json(name = "send_command")
    val sendCommand: SendCommand?,
    @Json(name = "sharing")
    val sharing: Sharing?,
    @Json(name = "sms_gateway")
    val smsGateway: SmsGateway?,
    @Json(name = "tasks")
    val tasks: Tasks?,
    @Json(name = "user.client_id")
    val userClientId: UserClientId?,
    @Json(name = "user_gprs_templates")
    val userGprsTemplates: UserGprsTemplates?,
    @Json(name = "user.login_periods")
    val userLoginPeriods: UserLoginPeriods?,
    @Json(name = "user.login_token")
    val userLoginToken: UserLoginToken?,
    @Json(name = "user.only_one_session")
    val userOnlyOneSession: UserOnlyOneSession?,
    @Json(name = "user_sms_templates")
    val userSmsTemplates: UserSmsTemplates?,
    @Json(name = "users")
    val users: Users?,
    @Json(name = "widget_template_webhook")
    val widgetTemplateWebhook: WidgetTemplateWebhook?
) : Parcelable {
    // Android finds a Parcelable's factory through a static field named CREATOR. @JvmField makes
    // this companion property that static field on Permissions, rather than a getter on the
    // companion object. Without it, a Parcel cannot rebuild a Permissions.
    companion object {
        /**
         * The framework reaches CREATOR by reflection, so tools may report it as unused; the
         * annotation only silences that warning.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<Permissions> {
                // Kotlin evaluates constructor arguments left to right, so the readInt calls run
                // in parameter order, which must equal the order writeToParcel writes in. A flag
                // of zero yields null; any other value hands the stream to the nested CREATOR.
                // Example: if alerts was null and beacons was present, the stream starts 0, 1,
                // then Beacons' bytes. The first readInt gives 0 (alerts = null), and the second
                // gives 1, so Beacons.CREATOR consumes its own data before the flag for
                // callActions is read.
                override fun createFromParcel(source: Parcel): Permissions = Permissions(
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Alerts.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Beacons.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.CallActions.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Camera.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Chat.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Checklist.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.ChecklistActivity.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.ChecklistOptionalImage.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.ChecklistQrCode.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) {
                        // On a zero flag the writer put no nested bytes after it, so nothing more
                        // is consumed and the next readInt is the following property's flag.
                        null
                    } else {
                        // Each nested CREATOR must read exactly what its type's writeToParcel
                        // wrote. If it reads too much or too little, every later flag is read from
                        // the wrong offset, and later properties come back as garbage or the read
                        // fails.
                        com.aldevio.client.core.models.user.ChecklistQrPreStartOnly.CREATOR.createFromParcel(
                            source
                        )
                    },
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.ChecklistTemplate.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.CustomDeviceAdd.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.CustomEvents.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceAuthentication.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceCamera.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceConfiguration.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceCustomFields.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceDeviceTypeId.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceExpenses.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceExpirationDate.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceForward.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceImei.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceInstallationDate.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceMsisdn.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceProtocol.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceRouteTypes.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) {
                        // Same presence check as the one-line forms above, only wrapped
                        // differently; this flag is the 26th int-level decision in the sequence,
                        // after deviceRouteTypes.
                        null
                    } else {
                        // Only reached when the writer emitted 1 for deviceSimActivationDate, so
                        // the activation data sits immediately after that flag.
                        com.aldevio.client.core.models.user.DeviceSimActivationDate.CREATOR.createFromParcel(
                            source
                        )
                    },
                    if (source.readInt() == 0) {
                        // SIM expiration is read right after SIM activation, matching the writer,
                        // where deviceSimExpirationDate also follows deviceSimActivationDate.
                        null
                    } else {
                        // The nested reader receives the same Parcel, positioned just past this
                        // property's flag, and leaves it positioned at deviceSimNumber's flag.
                        com.aldevio.client.core.models.user.DeviceSimExpirationDate.CREATOR.createFromParcel(
                            source
                        )
                    },
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.DeviceSimNumber.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Devices.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Drivers.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Events.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.ExternalUrl.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Forwards.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Geofences.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.History.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Maintenance.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.MediaCategories.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Poi.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Reports.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Routes.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.SendCommand.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Sharing.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.SmsGateway.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Tasks.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.UserClientId.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.UserGprsTemplates.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.UserLoginPeriods.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.UserLoginToken.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) {
                        // userOnlyOneSession sits between userLoginToken and userSmsTemplates in
                        // both the reader and the writer; moving it in only one place misaligns
                        // the three reads that follow.
                        null
                    } else {
                        // Present case: UserOnlyOneSession's own CREATOR decodes the value written
                        // by its writeToParcel.
                        com.aldevio.client.core.models.user.UserOnlyOneSession.CREATOR.createFromParcel(
                            source
                        )
                    },
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.UserSmsTemplates.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else com.aldevio.client.core.models.user.Users.CREATOR.createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) {
                        // The last flag belongs to widgetTemplateWebhook. After this property,
                        // Permissions has consumed all of its data, and anything further in the
                        // Parcel belongs to whatever the caller wrote next.
                        null
                    } else {
                        // The final nested read; once it returns, the 53 arguments are complete
                        // and the Permissions constructor runs.
                        com.aldevio.client.core.models.user.WidgetTemplateWebhook.CREATOR.createFromParcel(
                            source
                        )
                    }
                )

                // Used by the framework when reading Parcelable arrays; it returns size null
                // slots, which the caller fills by calling createFromParcel for each element. A
                // size of 0 gives an empty array.
                override fun newArray(size: Int): Array<Permissions?> = arrayOfNulls(size)
            }
    }

    // Returning 0 declares no special contents such as file descriptors; the nested objects' own
    // describeContents values are not combined into this result.
    override fun describeContents() = 0

    // Writes the 53 properties in declaration order, each as a flag int and then, when non-null,
    // the nested object's data. For an instance whose properties are all null, the output is 53
    // zero ints and nothing else.
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Kotlin smart-casts alerts to non-null inside the else branch because it is a val of this
        // class, so the nested call needs no !! operator.
        if (alerts == null) {
            // Zero tells createFromParcel to produce null and to read no nested bytes for this
            // property.
            dest.writeInt(0)
        } else {
            // The reader tests only for zero, so this 1 is a presence marker; the nested data must
            // follow immediately after it.
            dest.writeInt(1)
            // flags is passed through unchanged, so nested objects see the same write context as
            // the caller of this method.
            alerts.writeToParcel(dest, flags)
        }
        if (beacons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            beacons.writeToParcel(dest, flags)
        }
        if (callActions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            callActions.writeToParcel(dest, flags)
        }
        if (camera == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            camera.writeToParcel(dest, flags)
        }
        // Example: if chat is the only non-null property, the output is four 0 flags, then 1, then
        // Chat's bytes, then 48 more 0 flags. The reader walks through them in exactly that order.
        if (chat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            chat.writeToParcel(dest, flags)
        }
        if (checklist == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            checklist.writeToParcel(dest, flags)
        }
        if (checklistActivity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            checklistActivity.writeToParcel(dest, flags)
        }
        if (checklistOptionalImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            checklistOptionalImage.writeToParcel(dest, flags)
        }
        if (checklistQrCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            checklistQrCode.writeToParcel(dest, flags)
        }
        if (checklistQrPreStartOnly == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            checklistQrPreStartOnly.writeToParcel(dest, flags)
        }
        if (checklistTemplate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            checklistTemplate.writeToParcel(dest, flags)
        }
        if (customDeviceAdd == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customDeviceAdd.writeToParcel(dest, flags)
        }
        if (customEvents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customEvents.writeToParcel(dest, flags)
        }
        // deviceAuthentication maps to the JSON key "device.authentication". Here it is the 14th
        // flag written, and createFromParcel reads it as the 14th argument.
        if (deviceAuthentication == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceAuthentication.writeToParcel(dest, flags)
        }
        if (deviceCamera == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceCamera.writeToParcel(dest, flags)
        }
        if (deviceConfiguration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceConfiguration.writeToParcel(dest, flags)
        }
        if (deviceCustomFields == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceCustomFields.writeToParcel(dest, flags)
        }
        if (deviceDeviceTypeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceDeviceTypeId.writeToParcel(dest, flags)
        }
        if (deviceExpenses == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceExpenses.writeToParcel(dest, flags)
        }
        if (deviceExpirationDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceExpirationDate.writeToParcel(dest, flags)
        }
        if (deviceForward == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceForward.writeToParcel(dest, flags)
        }
        if (deviceImei == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceImei.writeToParcel(dest, flags)
        }
        if (deviceInstallationDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceInstallationDate.writeToParcel(dest, flags)
        }
        if (deviceMsisdn == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceMsisdn.writeToParcel(dest, flags)
        }
        if (deviceProtocol == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceProtocol.writeToParcel(dest, flags)
        }
        if (deviceRouteTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceRouteTypes.writeToParcel(dest, flags)
        }
        // This block writes before deviceSimExpirationDate's block, the same order the reader uses
        // for the two SIM date properties.
        if (deviceSimActivationDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceSimActivationDate.writeToParcel(dest, flags)
        }
        if (deviceSimExpirationDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceSimExpirationDate.writeToParcel(dest, flags)
        }
        if (deviceSimNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceSimNumber.writeToParcel(dest, flags)
        }
        // devices follows the last of the dotted "device." properties; the reader relies on this
        // block coming right after deviceSimNumber.
        if (devices == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            devices.writeToParcel(dest, flags)
        }
        if (drivers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            drivers.writeToParcel(dest, flags)
        }
        if (events == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            events.writeToParcel(dest, flags)
        }
        if (externalUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            externalUrl.writeToParcel(dest, flags)
        }
        if (forwards == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            forwards.writeToParcel(dest, flags)
        }
        if (geofences == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            geofences.writeToParcel(dest, flags)
        }
        if (history == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            history.writeToParcel(dest, flags)
        }
        if (maintenance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            maintenance.writeToParcel(dest, flags)
        }
        if (mediaCategories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mediaCategories.writeToParcel(dest, flags)
        }
        if (poi == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            poi.writeToParcel(dest, flags)
        }
        if (reports == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            reports.writeToParcel(dest, flags)
        }
        if (routes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            routes.writeToParcel(dest, flags)
        }
        // sendCommand's flag and data sit between routes and sharing; the nested writer must
        // produce what SendCommand.CREATOR expects to read.
        if (sendCommand == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sendCommand.writeToParcel(dest, flags)
        }
        if (sharing == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sharing.writeToParcel(dest, flags)
        }
        if (smsGateway == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            smsGateway.writeToParcel(dest, flags)
        }
        if (tasks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tasks.writeToParcel(dest, flags)
        }
        // userClientId is written after tasks and before userGprsTemplates, matching the argument
        // order in createFromParcel.
        if (userClientId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userClientId.writeToParcel(dest, flags)
        }
        if (userGprsTemplates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userGprsTemplates.writeToParcel(dest, flags)
        }
        if (userLoginPeriods == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userLoginPeriods.writeToParcel(dest, flags)
        }
        if (userLoginToken == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userLoginToken.writeToParcel(dest, flags)
        }
        // A non-null userOnlyOneSession writes 1 and then its own data, so the next flag,
        // userSmsTemplates, comes after however many bytes that nested writer emits.
        if (userOnlyOneSession == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userOnlyOneSession.writeToParcel(dest, flags)
        }
        if (userSmsTemplates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userSmsTemplates.writeToParcel(dest, flags)
        }
        if (users == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            users.writeToParcel(dest, flags)
        }
        // widgetTemplateWebhook is the last block. Any new property must get a block in the same
        // position as its constructor parameter, not automatically one appended here.
        if (widgetTemplateWebhook == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // After this call, the Parcel holds everything createFromParcel needs. Nothing is
            // written after the final block, so a caller may write further values after
            // Permissions.
            widgetTemplateWebhook.writeToParcel(dest, flags)
        }
    }
}
