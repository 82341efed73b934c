/*
 * Shows the selected device's details as text in one padded TextView, redrawn whenever the
 * activity-wide shared selection changes. While nothing is selected, the view becomes a link to
 * the devices page.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

/**
 * The selected device's details.
 */
class DeviceInfoFragment : Fragment() {
    /**
     * The padding is in pixels, not dp.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setPadding(32, 32, 32, 32) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sharedViewModel = ViewModelProviders.of(requireActivity())[MainFragmentsSharedViewModel::class.java]
        sharedViewModel.observeSelectedDevice().observe(viewLifecycleOwner) { device ->
            (view as TextView).text = device?.let {
                // The arguments fill R.string.device_details in this order: title, status title,
                // "lat, lng", speed, creation date, driver name. A missing position, speed or
                // driver shows "-".
                getString(R.string.device_details, it.title, it.status.title,
                    it.position?.let { p -> "${p.lat}, ${p.lng}" } ?: "-",
                    it.engineStatus.speedValue ?: "-", it.creationDateString,
                    it.driver?.name ?: "-")
            } ?: getString(R.string.no_device_selected)
            // With no device, a tap asks the screen for the devices page to pick one from.
            view.setOnClickListener(if (device == null) View.OnClickListener {
                // This is only a request; the screen observing shouldNavigateToDevices does the
                // switch.
                sharedViewModel.setShouldNavigateToDevices(true)
            } else null)
        }
    }

    companion object {
        fun newInstance() = DeviceInfoFragment()
    }
}
