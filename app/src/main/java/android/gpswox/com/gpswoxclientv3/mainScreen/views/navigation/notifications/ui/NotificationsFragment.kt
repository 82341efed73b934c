/*
 * Shows events from the server as plain text rows and reports a tapped one to the activity-scoped
 * shared view model. The base class loads every event once its view exists, and subclasses reuse
 * showEvents with a device id.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.notifications.ui

import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.models.devices.toEvent
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.aldevio.client.core.app.Event
import kotlinx.coroutines.launch

/**
 * The user's events from the server; picking one makes it the selected event.
 */
open class NotificationsFragment : Fragment() {
    /**
     * This is lazy and scoped to the activity, so every fragment of the screen gets the same
     * model. Its first use must come after the fragment is attached.
     */
    protected val sharedViewModel: MainFragmentsSharedViewModel by lazy {
        ViewModelProviders.of(requireActivity())[MainFragmentsSharedViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showEvents(null)
    }

    /** Shows the events of one device, or of all the user's devices for null. */
    protected fun showEvents(deviceId: String?) {
        // Call this only while the view exists, since both view and viewLifecycleOwner are read
        // here.
        val list = view as ListView
        // The load is tied to the view's lifecycle, so a load still running when the view is
        // destroyed is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            val events: List<Event> = try {
                NetworkingManager().getEvents(deviceId).map { it.toEvent() }
            } catch (e: Exception) {
                Log.w("Events", "Events not loaded: ${e.message}")
                emptyList()
            }
            list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1,
                events.map { "${it.name} · ${it.eventDevice.name} · ${it.time.time}" })
            list.setOnItemClickListener { _, _, position, _ -> sharedViewModel.setSelectedEvent(events[position]) }
        }
    }

    companion object {
        fun newInstance() = NotificationsFragment()
    }
}
