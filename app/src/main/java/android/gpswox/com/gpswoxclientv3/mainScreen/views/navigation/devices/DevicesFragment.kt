/*
 * Lists the shared view model's devices in a bare ListView, one "title · status" row each. A tap
 * writes the choice and two UI requests back to that activity-scoped model.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices

import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

/**
 * The user's devices; picking one selects it, shows its bottom bar and closes the drawer.
 */
class DevicesFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view as ListView
        val sharedViewModel = ViewModelProviders.of(requireActivity())[MainFragmentsSharedViewModel::class.java]
        // Each new devices list rebuilds the adapter and the click listener, so a tapped position
        // always indexes the list that is on screen.
        sharedViewModel.devices.observe(viewLifecycleOwner) { devices ->
            list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1,
                devices.map { "${it.title} · ${it.status.title}" })
            list.setOnItemClickListener { _, _, position, _ ->
                sharedViewModel.setSelectedDevice(devices[position])
                sharedViewModel.showBottomNavigation(true)
                sharedViewModel.closeDrawers()
            }
        }
    }

    companion object {
        fun newInstance() = DevicesFragment()
    }
}
