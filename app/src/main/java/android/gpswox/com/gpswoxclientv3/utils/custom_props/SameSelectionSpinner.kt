package android.gpswox.com.gpswoxclientv3.utils.custom_props

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that reports a choice even when the chosen item is the one already selected, so that
 * choosing "custom" again reopens its dialog.
 */
class SameSelectionSpinner(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs) {
    override fun setSelection(position: Int) {
        val same = position == selectedItemPosition
        super.setSelection(position)
        if (same) {
            onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
        }
    }
}
