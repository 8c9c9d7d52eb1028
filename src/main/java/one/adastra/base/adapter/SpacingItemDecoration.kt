package one.adastra.base.adapter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Adds extra space (spacing) to the items of a RecyclerView list:
 * top for the first item, left and right except for the excluded position,
 * bottom for every item
 */
class SpacingItemDecoration(private val spacing: Int, private var excludedPosition: Int = -1) : RecyclerView.ItemDecoration() {

    fun setExcludedPosition(pos: Int) {
        excludedPosition = pos
    }

    /**
     * Get the offset/spacing given a view in the layout (view item)
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // set spacing for the top item
        if (parent.getChildAdapterPosition(view) == 0) {
            // Only adapter position 0 gets top spacing; later items get top space only from the
            // bottom spacing of the item above, so gaps stay equal to one spacing.
            outRect.top = spacing
        }

        // -1 means nothing is excluded, so position 0 can still be excluded explicitly.
        val excluded = excludedPosition != -1 && parent.getChildAdapterPosition(view) == excludedPosition
        // no side spacing for the excluded position
        if (!excluded) {
            outRect.right = spacing
            outRect.left = spacing
        }

        // set bottom spacing for every item
        outRect.bottom = spacing
    }
}
