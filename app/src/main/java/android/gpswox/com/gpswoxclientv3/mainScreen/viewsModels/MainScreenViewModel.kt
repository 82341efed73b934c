package android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceEvents.DeviceEventsFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.DeviceInfoFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.DevicesFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.notifications.ui.NotificationsFragment
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/** A page of the navigation drawer: its fragment and its tab title. */
class NavigationPage(val fragment: Fragment, @StringRes val fragmentTitle: Int)

class MainScreenViewModel : ViewModel() {
    /** The navigation drawer's pages in tab order; the devices list is the fourth (index 3). */
    fun getNavFragments(): List<NavigationPage> = listOf(
        NavigationPage(NotificationsFragment.newInstance(), R.string.page_events),
        NavigationPage(DeviceInfoFragment.newInstance(), R.string.page_device),
        NavigationPage(DeviceEventsFragment.newInstance(), R.string.page_device_events),
        NavigationPage(DevicesFragment.newInstance(), R.string.page_devices)
    )
}
