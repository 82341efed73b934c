/*
 * Reuses the events list but loads it per device: each time the selection changes, the selected
 * device's id drives showEvents.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceEvents

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.notifications.ui.NotificationsFragment
import android.os.Bundle
import android.view.View

/**
 * The selected device's events from the server.
 */
class DeviceEventsFragment : NotificationsFragment() {
    /**
     * This does not call super, so the base class's load of all events never runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sharedViewModel.observeSelectedDevice().observe(viewLifecycleOwner) { device ->
            device?.let { showEvents(it.id) }
        }
    }

    companion object {
        fun newInstance() = DeviceEventsFragment()
    }
}
