/*
 * Row that can shrink to zero height and hide its spacer line. The base text view is hidden from
 * the start, and the spacer is coloured as a separator.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;
import com.evdedex.infra.ui.view.resources.ViewColors;

/**
 * Collapsible View Holder, to be used when you want to hide the row completely.
 */
public class CollapsibleViewHolder extends BaseViewHolder {
    public View spacerView;

    public CollapsibleViewHolder(View itemView) {
        super(itemView);
        this.spacerView = itemView.findViewById(IdRes.collapsible_spacer);
        this.textView.setVisibility(View.GONE);
        applyStyles();
    }

    public void applyStyles() {
        ViewColors.setBackgroundColor(spacerView, ColorIds.separator_color);
    }

    /**
     * Empty, so this row gives no copy text.
     */
    @Override
    public void buildCopyText() {

    }

    /**
     * Only true has an effect. False leaves the row as it is, and nothing here restores the height
     * once collapsed.
     */
    public void collapse(boolean collapse) {
        if (collapse) {
            ViewGroup.LayoutParams rowLayout = itemView.getLayoutParams();

            rowLayout.height = 0; // Collapses the row

            itemView.setLayoutParams(rowLayout);
            spacerView.setVisibility(View.GONE);
        }
    }
}
