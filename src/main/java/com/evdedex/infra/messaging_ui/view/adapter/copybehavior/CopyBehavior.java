package com.evdedex.infra.messaging_ui.view.adapter.copybehavior;

import android.view.View;

import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;

/** How message rows offer copying: whether copy mode is on, and the actions a click or long click runs. */
public abstract class CopyBehavior {
    private boolean copyMode;

    public boolean isCopyModeEnabled() {
        return copyMode;
    }

    public abstract boolean isCopyEnabled();

    /** The action a click on the message runs while copying is enabled. */
    public abstract View.OnClickListener createCopyAction(String message, BaseViewHolder viewHolder, Object file);

    /** The action a long click on the message runs: it enters copy mode. */
    public View.OnLongClickListener createLongClickAction(String message, BaseViewHolder viewHolder, Object file) {
        return v -> copyMode = isCopyEnabled();
    }
}
