package android.gpswox.com.gpswoxclientv3.utils.custom_props

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ListView

/**
 * A list inside a bottom sheet: while the list can still scroll up, it keeps the drag for itself
 * instead of letting the sheet take it.
 */
class BottomSheetListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(canScrollVertically(-1))
        return super.onInterceptTouchEvent(event)
    }
}
