package android.gpswox.com.gpswoxclientv3.utils.viewpager_transformers

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Folds pages like an accordion: a page leaving to the left shrinks towards its left edge, one
 * coming from the right grows from its right edge.
 */
class AccordionTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.pivotX = if (position < 0) 0f else page.width.toFloat()
        page.scaleX = if (position < 0) 1f + position.coerceAtLeast(-1f) else 1f - position.coerceAtMost(1f)
    }
}
