/*
 * Adds a fixed gap of about five density-scaled pixels below every RecyclerView item, with no
 * offset on the other three sides.
 */
package app.listeners

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val context = recyclerView.context
        // 5dp bottom spacing, converted to pixels
        val margin = (context.resources.displayMetrics.density * 5.0f + 0.5f).toInt()
        outRect.set(0, 0, 0, margin)
    }
}
