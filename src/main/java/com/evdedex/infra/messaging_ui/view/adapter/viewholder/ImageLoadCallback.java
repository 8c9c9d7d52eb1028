package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Shows the holder's preview image only when loading succeeds and hides it on error, so a failed
 * load leaves no image slot. Serves both the consumer's and the agent's URL bubbles.
 */
public class ImageLoadCallback implements Callback {
    private final View previewImage;

    ImageLoadCallback(AmsConsumerUrlViewHolder holder) {
        this.previewImage = holder.getPreviewImage();
    }

    public ImageLoadCallback(AgentUrlViewHolder holder) {
        this.previewImage = holder.previewImage;
    }

    /**
     * The preview image becomes visible only after a successful load. A failure keeps it hidden.
     */
    @Override
    public void onSuccess() {
        previewImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        previewImage.setVisibility(View.GONE);
    }
}
