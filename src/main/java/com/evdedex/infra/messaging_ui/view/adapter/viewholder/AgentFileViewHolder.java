/*
 * Renders an agent's file or image message: a thumbnail, a download or upload status indicator,
 * optional caption text and an accessibility description. The constructor looks up the thumbnail
 * and icon views and creates a DownloadableFileViewProcessor whose status callbacks switch the
 * status view between hidden, a download icon and a progress animation. bindFile and
 * bindFromBundle decide what the thumbnail shows, either a file-type icon or the image at the
 * preview or local path loaded through ImageLoader. Both loaders read hasFileIcon and fileIconRes,
 * so resolveFileIcon has to run first. recycle clears the thumbnail and its listeners before the
 * row is reused.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.messaging_ui.DrawableIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.StringIds;
import com.evdedex.infra.model.ItemModel;
import com.evdedex.infra.utils.ImageLoader;
import com.evdedex.messaging.background.filesharing.FileType;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.utils.FileTypeUtils;

import java.io.File;

public class AgentFileViewHolder extends AgentMessageViewHolder {

    private static final String TAG = "AmsAgentFileViewHolder";

    @Nullable
    public ImageView thumbnailView;
    @Nullable
    public ImageView iconView;
    public DownloadableFileViewProcessor contentHolder;
    public MessagingChatMessage.MessageType senderType;

    /**
     * Set by resolveFileIcon and read by the image loaders to choose between a type icon and a
     * decoded image.
     */
    public boolean hasFileIcon;
    public int fileIconRes;

    public AgentFileViewHolder(View itemView, MessagingChatMessage.MessageType senderType) {
        super(itemView);
        this.senderType = senderType;

        thumbnailView = itemView.findViewById(IdRes.file_thumbnail);
        iconView = itemView.findViewById(IdRes.file_icon);

        // The callbacks reach the status view through the outer contentHolder field, which is
        // assigned as soon as this constructor expression completes, before any status can be
        // applied.
        contentHolder = new DownloadableFileViewProcessor(itemView, senderType) {
            @Override
            public void onCompleted() {
                contentHolder.clearStatusAnimation();
                // INVISIBLE rather than GONE keeps the status slot's space, so the layout does not
                // shift when a download completes.
                contentHolder.statusView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNotStarted() {
                contentHolder.clearStatusAnimation();
                contentHolder.statusView.setVisibility(View.VISIBLE);
                contentHolder.statusView.setImageResource(DrawableIds.file_download_icon);
            }

            @Override
            public void onInProgress() {
                // The animation is not cleared first, so a repeated in-progress call restarts it
                // on the visible status view.
                contentHolder.statusView.setVisibility(View.VISIBLE);
                contentHolder.startProgressAnimation();
            }
        };
    }

    @Override
    public void updateContentDescription() {
        Context viewContext = getContext();
        // With no context, the description is left unchanged.
        if (viewContext != null) {
            String appName = viewContext.getResources().getString(StringIds.accessibility_message_prefix);
            String agentFileMessage;
            // Only AGENT_IMAGE uses the image wording; every other sender type gets the file
            // wording.
            if (MessagingChatMessage.MessageType.AGENT_IMAGE == senderType) {
                agentFileMessage = viewContext.getResources().getString(StringIds.agent_image_message);
            } else {
                agentFileMessage = viewContext.getResources().getString(StringIds.agent_file_message);
            }
            // The result reads "<prefix>, <agent> <kind>: <caption>, <timestamp>". With no agent
            // name the agent part is empty, leaving a leading space before the kind.
            setItemContentDescription(appName + ", " + (!TextUtils.isEmpty(agentName) ? agentName : "") + " " + agentFileMessage + ": " + messageTextView.getText().toString() + ", " + timestampText);
            thumbnailView.setContentDescription(agentFileMessage);
        }
    }

    @Override
    public void bindText(String messageTextValue, boolean isCustomControlMessageClicked) {
        super.bindText(messageTextValue, isCustomControlMessageClicked);
        // An empty caption is hidden so the row shows no empty text bubble.
        if (TextUtils.isEmpty(messageTextValue)) {
            messageTextView.setVisibility(View.GONE);
        } else {
            messageTextView.setVisibility(View.VISIBLE);
        }
    }

    public DownloadableFileViewProcessor getContentHolder() {
        return contentHolder;
    }

    public void setThumbnailClickListener(View.OnClickListener clickListener) {
        if (thumbnailView != null) {
            thumbnailView.setOnClickListener(clickListener);
        }
    }

    public void setThumbnailLongClickListener(View.OnLongClickListener clickListener) {
        if (thumbnailView != null) {
            thumbnailView.setOnLongClickListener(clickListener);
        }
    }

    public final void resolveFileIcon(String extension) {
        // The extension is lowercased, so "PDF" and "pdf" resolve alike.
        FileType fileType = FileType.fromExtension(extension.toLowerCase());
        if (FileTypeUtils.isKnownFileType(fileType)) {
            hasFileIcon = true;
            switch (fileType) {
                case PDF:
                    fileIconRes = DrawableIds.file_type_pdf;
                    break;
                case DOCX:
                    fileIconRes = DrawableIds.file_type_docx;
                    break;
                case PPTX:
                    fileIconRes = DrawableIds.file_type_pptx;
                    break;
                case XLSX:
                    fileIconRes = DrawableIds.file_type_xlsx;
                    break;
                // Known types other than the four listed share the generic file icon.
                default:
                    fileIconRes = DrawableIds.file_type_default;
                    break;
            }
        } else {
            // fileIconRes is not reset here, but the false flag alone makes the loaders decode the
            // image instead.
            hasFileIcon = false;
        }
    }

    @Override
    public void bindFromBundle(final Bundle extras, ItemModel item) {
        super.bindFromBundle(extras, item);

        // previewUrl and localUrl are read from contentHolder after this call.
        contentHolder.bindBundle(extras);

        // A preview URL wins. The local file is decoded only when it has no type icon, and if both
        // are empty the thumbnail is left as it was.
        if (!TextUtils.isEmpty(contentHolder.previewUrl)) {
            loadPreviewImage(Uri.parse(contentHolder.previewUrl));
        } else if (!TextUtils.isEmpty(contentHolder.localUrl) && !hasFileIcon) {
            loadImageNoPlaceholder(Uri.parse(contentHolder.localUrl));
        }

        updateContentDescription();
    }

    public final void loadPreviewImage(Uri localImageUri) {
        Resources res = iconView.getContext().getResources();
        Resources.Theme theme = iconView.getContext().getTheme();

        // The error drawable is built before the branch, so it is created even when a type icon is
        // used.
        VectorDrawableCompat compat = VectorDrawableCompat.create(res, DrawableIds.image_preview_error, theme);

        // A resource id of 0 means no resource, so the icon is used only once a real id was
        // resolved.
        if (hasFileIcon && fileIconRes != 0) {
            thumbnailView.setImageResource(fileIconRes);
        } else {
            // The default file icon shows while loading and the vector error drawable shows on
            // failure. The image decodes at full size.
            ImageLoader.with(itemView.getContext())
                    .load(new File(localImageUri.getPath()))
                    .placeholder(DrawableIds.file_type_default)
                    .error(compat)
                    .into(thumbnailView);
        }
    }

    /**
     * Three outcomes: a preview URL loads the preview and applies the upload status; otherwise a
     * local URL without a type icon loads the local image and applies the download status;
     * anything else marks PREVIEW_ERROR and shows the generic icon. For example, a known extension
     * with an empty preview URL lands in the last branch even when localUrl is set.
     */
    public void bindFile(String localUrl, String previewUrl, FilesTable.LoadStatus fileStatus, String ext) {
        resolveFileIcon(ext);
        if (!TextUtils.isEmpty(previewUrl)) {
            loadPreviewImage(Uri.parse(previewUrl));
            contentHolder.applyUploadStatus(fileStatus);
        } else if (!TextUtils.isEmpty(localUrl) && !hasFileIcon) {
            loadImageNoPlaceholder(Uri.parse(localUrl));
            contentHolder.applyDownloadStatus(fileStatus);
        } else {
            contentHolder.applyUploadStatus(FilesTable.LoadStatus.PREVIEW_ERROR);
            thumbnailView.setImageResource(DrawableIds.file_type_default);
        }
    }

    public final void loadImageNoPlaceholder(Uri localImageUri) {
        Logger.INSTANCE.debug(TAG, iconView.hashCode() + " setMessageImageNoPlaceholder: displaying imageUri: " + localImageUri.getPath());
        // Unlike the preview path, no error drawable is set, and noFade shows the image without a
        // transition.
        ImageLoader.with(itemView.getContext())
                .load(new File(localImageUri.getPath()))
                .placeholder(DrawableIds.file_type_default)
                .noFade()
                .into(thumbnailView);
    }

    @Override
    public void recycle() {
        super.recycle();
        // Clearing the image and listeners keeps a reused row from briefly showing, or acting on,
        // the previous message's file.
        thumbnailView.setImageDrawable(null);
        setThumbnailClickListener(null);
        setThumbnailLongClickListener(null);
    }
}
