/*
 * Shows the map types as a single-choice dialog, stores the picked one as a string preference,
 * then closes.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.map

import android.app.Dialog
import android.gpswox.com.gpswoxclientv3.R
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import net.prirara.shpref.ShPref

/**
 * Lets the user choose the map's type, kept as GoogleMap's MAP_TYPE_* number under "map_type_key".
 */
class MapTypeFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Stored types start at 1 and list rows at 0, so "3" checks row 2 and picking row 2 stores
        // "3". With nothing stored, "1" checks row 0.
        val current = ShPref.getString("map_type_key", "1").toInt()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.map_type)
            .setSingleChoiceItems(R.array.map_types, current - 1) { _, which ->
                ShPref.put("map_type_key", (which + 1).toString())
                dismiss()
            }
            .create()
    }

    companion object {
        fun newInstance() = MapTypeFragment()
    }
}
