package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Shows the holder's preview image only when loading succeeds and hides it on error, so a failed
 * load leaves no image slot.
 */
class ImageLoadCallback implements Callback {
    private final AmsConsumerUrlViewHolder holder;

    ImageLoadCallback(AmsConsumerUrlViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.getPreviewImage().setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        holder.getPreviewImage().setVisibility(View.GONE);
    }
}
