package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.evdedex.infra.log.Logger;
import com.evdedex.infra.messaging_ui.DrawableIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;

/**
 *  AmsLoadMoreViewHolder presents the loading indicator of the message list
 */
public class LoadMoreViewHolder extends BaseViewHolder {
    public static final String TAG = LoadMoreViewHolder.class.getSimpleName();

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(IdRes.load_more_progress);

        // The resource lookup throws NotFoundException when the drawable is absent. In that case
        // the progress bar keeps the indeterminate drawable from its layout.
        try {
            Drawable drawable = itemView.getResources().getDrawable(DrawableIds.progress_bar_image);

            // If we got here, it means lp_progress_bar_image exists in the host app
            Logger.INSTANCE.debug(TAG, "AmsLoadMoreViewHolder: lp_progress_bar_image provided by host app. Replacing...");
            progressBar.setIndeterminateDrawable(drawable);
        } catch (Resources.NotFoundException ignored) {
            // Resource was not found in host app, so we do nothing
        }

        applyStyles();
    }

    /**
     * Copy text is whatever the row currently displays.
     */
    @Override
    public void buildCopyText() {
        setCopyText(textView.getText().toString());
    }

    public void applyStyles() {

    }
}
