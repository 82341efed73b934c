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
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setPadding(32, 32, 32, 32) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewModelProviders.of(requireActivity())[MainFragmentsSharedViewModel::class.java]
            .observeSelectedDevice().observe(viewLifecycleOwner) { device ->
                (view as TextView).text = device?.let {
                    getString(R.string.device_details, it.title, it.status.title,
                        it.position?.let { p -> "${p.lat}, ${p.lng}" } ?: "-",
                        it.engineStatus.speedValue ?: "-", it.creationDateString,
                        it.driver?.name ?: "-")
                } ?: getString(R.string.no_device_selected)
            }
    }

    companion object {
        fun newInstance() = DeviceInfoFragment()
    }
}
