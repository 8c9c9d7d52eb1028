/*
 * Tracks one file attachment's transfer state and drives the status icon on a message row.
 * bindBundle reads the file fields and load status from the bind bundle. If a local file or full
 * image exists, it treats the row as a download; if a preview exists or the type is document or
 * voice, it treats it as an upload. It then dispatches to applyDownloadStatus or
 * applyUploadStatus, which call the abstract onNotStarted, onInProgress and onCompleted hooks or
 * handle FAILED themselves. The animation helpers check the status view's current animation before
 * starting another, and for voice messages the play button is hidden on failure and shown again by
 * clearStatusAnimation.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.messaging_ui.AnimIds;
import com.evdedex.infra.messaging_ui.DrawableIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.ui.view.utils.CustomViewUtils;
import com.evdedex.messaging.model.MessagingChatMessage;

public abstract class DownloadableFileViewProcessor {

    /**
     * Log tag shared by every debug line below.
     */
    private static final String TAG = "AmsDownloadableFileViewProcessor";

    /**
     * Starts at -1 and keeps its current value when a bundle lacks the row id key.
     */
    public long rowId;
    public String localUrl;
    public String previewUrl;
    public String fileType;

    public ImageView statusView;

    public View itemView;
    public MessagingChatMessage.MessageType contentType;

    public DownloadableFileViewProcessor(View itemView, MessagingChatMessage.MessageType contentType) {
        rowId = -1;
        this.itemView = itemView;
        // Subclasses use this image for both progress and failure states; the constructor requires
        // the view to contain it.
        this.statusView = itemView.findViewById(IdRes.fileStatusImage);
        this.contentType = contentType;

        Logger.INSTANCE.debug(TAG, statusView.hashCode() + " ctor AmsConsumerFileViewHolder. holder hashcode: " + hashCode());
    }

    /**
     * Only voice rows have a play button to look up; for other types this does nothing.
     */
    public void hidePlayButton() {
        if (contentType == MessagingChatMessage.MessageType.CONSUMER_VOICE) {
            itemView.findViewById(IdRes.voicePlayButton).setVisibility(View.INVISIBLE);
        }
    }

    public void bindBundle(Bundle bindBundle) {

        // Falls back to the current rowId, so a partial bundle does not reset it to -1.
        rowId = bindBundle.getLong("EXTRA_FILE_ROW_ID", rowId);
        localUrl = bindBundle.getString("EXTRA_LOCAL_URL", null);
        previewUrl = bindBundle.getString("EXTRA_PREVIEW", null);
        fileType = bindBundle.getString("EXTRA_FILE_TYPE", null);

        // -1 means the bundle carries no status, and the row's current visuals are left as they
        // are.
        int loadStatusValue = bindBundle.getInt("EXTRA_LOAD_STATUS", -1);
        if (loadStatusValue > -1) {
            // set ui
            boolean fullImageExists = bindBundle.getBoolean("EXTRA_FULL_IMAGE_EXISTS", false);
            // The int is read as an ordinal of LoadStatus, so it must be one of that enum's
            // positions.
            FilesTable.LoadStatus loadStatus = FilesTable.LoadStatus.values()[loadStatusValue];
            // A local copy or a full image means the file is on the device, so the download
            // mapping applies.
            if (!TextUtils.isEmpty(localUrl) || fullImageExists) {
                applyDownloadStatus(loadStatus);
            } else {
                boolean previewImageExists = bindBundle.getBoolean("EXTRA_PREVIEW_IMAGE_EXISTS", false);
                // With no local file, the upload mapping is used only when there is a preview or
                // the type is document or voice. Any other case changes nothing.
                if (!TextUtils.isEmpty(previewUrl) || previewImageExists
                        || this.contentType == MessagingChatMessage.MessageType.CONSUMER_DOCUMENT
                        || this.contentType == MessagingChatMessage.MessageType.CONSUMER_VOICE) {
                    applyUploadStatus(loadStatus);
                }
            }
        }
    }

    public abstract void onNotStarted();

    public abstract void onInProgress();

    public abstract void onCompleted();

    /**
     * Maps upload-side states onto the hooks: NOT_STARTED and PREVIEW_ERROR become onNotStarted,
     * the four transfer states become onInProgress, and COMPLETED becomes onCompleted. The switch
     * has no default, so any constant not named changes nothing.
     */
    public void applyUploadStatus(FilesTable.LoadStatus loadStatus) {
        Logger.INSTANCE.debug(TAG, statusView.hashCode() + " applyLoadStatusForUploadFlow " + loadStatus);
        switch (loadStatus) {
            case NOT_STARTED:
            case PREVIEW_ERROR:
                onNotStarted();
                break;
            case FAILED:
                // Stops any spinner before showing the failed icon, because startProgressAnimation
                // and startFailedAnimation skip views that are still animating.
                clearStatusAnimation();
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(getFailedIcon());
                hidePlayButton();
                break;
            case PROCESSING:
            case DOWNLOADING:
            case UPLOADING:
            case REQUESTING_URL:
                onInProgress();
                break;
            case COMPLETED:
                onCompleted();
                break;
        }
    }

    public void applyDownloadStatus(FilesTable.LoadStatus loadStatus) {
        Logger.INSTANCE.debug(TAG, statusView.hashCode() + " applyLoadStatusForUploadFlow " + loadStatus);
        // Hides the status icon first; onInProgress and onNotStarted in subclasses may show it
        // again.
        statusView.setVisibility(View.INVISIBLE);
        switch (loadStatus) {
            case COMPLETED:
            // NOT_STARTED is treated like COMPLETED here, because this path is taken only when the
            // file already exists locally.
            case NOT_STARTED:
                onCompleted();
                break;
            case DOWNLOADING:
            case UPLOADING:
            case PROCESSING:
            case REQUESTING_URL:
                onInProgress();
                break;
            case FAILED:
                // On download failure, the icon is left hidden and only the animation is stopped,
                // which for voice rows restores the play button.
                clearStatusAnimation();
                break;
        }
    }

    /**
     * Voice rows reuse the voice download icon as their failed icon; every other type gets the
     * generic failed icon.
     */
    public int getFailedIcon() {
        int iconID;
        if (contentType == MessagingChatMessage.MessageType.CONSUMER_VOICE) {
            iconID = DrawableIds.voiceDownloadIcon;
        } else {
            iconID = DrawableIds.fileFailedIcon;
        }
        return iconID;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void startFailedAnimation() {
        Logger.INSTANCE.debug(TAG, statusView.hashCode() + " startFailedAnimation mFileStatusView.getAnimation() = " + statusView.getAnimation());
        // Skips the start if any animation is already attached, so repeated taps do not restart it
        // mid-run.
        if (statusView.getAnimation() == null) {
            Animation anim = AnimationUtils.loadAnimation(statusView.getContext(), AnimIds.fileFailedAnimation);
            // Sets the voice download icon no matter what contentType is.
            statusView.setImageResource(DrawableIds.voiceDownloadIcon);
            statusView.startAnimation(anim);
        }

    }

    public void startProgressAnimation() {
        Logger.INSTANCE.debug(TAG, statusView.hashCode() + " startProgressBar mFileStatusView.getAnimation() = " + statusView.getAnimation());
        // The same guard keeps an already spinning icon from being restarted on rebind.
        if (statusView.getAnimation() == null) {
            CustomViewUtils.startSpinningImage(statusView, DrawableIds.progressSpinner);
        }
    }

    public void clearStatusAnimation() {
        Logger.INSTANCE.debug(TAG, statusView.hashCode() + " startProgressBar mFileStatusView.getAnimation() = " + statusView.getAnimation());
        if (statusView.getAnimation() != null) {
            statusView.clearAnimation();
        }
        // Voice rows get their play button back whenever the status animation is cleared.
        if (contentType == MessagingChatMessage.MessageType.CONSUMER_VOICE) {
            itemView.findViewById(IdRes.voicePlayButton).setVisibility(View.VISIBLE);
        }
    }

}
