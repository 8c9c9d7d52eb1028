/*
 * Row with a text view and a secondary view, both in the separator colour. hideViews can hide
 * either one or collapse the whole row.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;
import com.evdedex.infra.ui.view.resources.ViewColors;

/**
 * A general viewholder that handles hiding different views
 */
public class DualVisibilityViewHolder extends BaseViewHolder {
    public View secondaryView;

    public DualVisibilityViewHolder(View itemView) {
        super(itemView);
        this.secondaryView = itemView.findViewById(IdRes.secondary_view);
        applyStyles();
    }

    @Override
    public void buildCopyText() {
        setCopyText(textView.getText().toString());
    }

    public void applyStyles() {
        ViewColors.setTextColor(this.textView, ColorIds.separator_color);
        ViewColors.setBackgroundColor(secondaryView, ColorIds.separator_color);
    }

    /**
     * A true flag hides that view. Both true makes the whole row GONE with zero width and height,
     * one true hides only that view, and both false change nothing. Nothing here shows a view
     * again, so a reused holder keeps whatever was hidden.
     */
    public void hideViews(boolean visibleText, boolean visibleSecondaryView) {
        if (visibleText && visibleSecondaryView) { // hide both
            ViewGroup.LayoutParams rowLayout = itemView.getLayoutParams();

            itemView.setVisibility(View.GONE);
            rowLayout.height = 0; // Collapses the row
            rowLayout.width = 0; // Collapses the row

            itemView.setLayoutParams(rowLayout);

            textView.setVisibility(View.GONE);
            secondaryView.setVisibility(View.GONE);
        } else {
            if (visibleText) {
                textView.setVisibility(View.GONE);
            }
            if (visibleSecondaryView) {
                secondaryView.setVisibility(View.GONE);
            }
        }
    }
}
