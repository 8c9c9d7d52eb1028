package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.view.View;

import com.squareup.picasso.Callback;

public class ImageLoadCallback implements Callback {

    public final AgentUrlViewHolder holder;

    public ImageLoadCallback(AgentUrlViewHolder holder) {
        this.holder = holder;
    }

    /**
     * The preview image becomes visible only after a successful load. A failure keeps it hidden.
     */
    @Override
    public void onSuccess() {
        holder.previewImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        holder.previewImage.setVisibility(View.GONE);
    }
}
