/*
 * Shows a file message sent by the consumer: a preview image or a document-type icon, a caption,
 * and a transfer status icon. Transfer state lives in a DownloadableFileViewProcessor. Its
 * callbacks drive the status icon, and its parsed fields (file type, preview URL, local URL, row
 * id) feed preview loading and resend. On each bind, detectFileType runs before any preview load,
 * because both load methods show the type icon instead of an image when a known document type was
 * detected.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.messaging_ui.DrawableIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.StringIds;
import com.evdedex.infra.model.ItemModel;
import com.evdedex.infra.utils.ImageLoader;
import com.evdedex.messaging.MessagingManager;
import com.evdedex.messaging.background.filesharing.FileType;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.utils.FileTypeUtils;

import java.io.File;

/**
 *  A consumer file view holder handles displaying different file preview, so the logic of downloading/uploading will be delegate to DownloadableFileViewProcessor
 */
public class ConsumerFileViewHolder extends MessageStatusViewHolder {
    /**
     * Created once per holder in the constructor and filled again by bindBundle on every bind.
     */
    public DownloadableFileViewProcessor fileDelegate;
    /**
     * Set by detectFileType. It is true only for document types, together with fileIconRes.
     */
    public boolean isKnownFileType = false;
    /**
     * Holds the icon chosen for the last document type detected. It is not reset when a
     * non-document type is detected.
     */
    public int fileIconRes;
    public MessagingChatMessage.MessageType messageType;

    public ImageView previewView;
    public ImageView thumbnailView;
    public RelativeLayout container;

    public ConsumerFileViewHolder(View itemView, MessagingChatMessage.MessageType messageType) {
        super(itemView, messageType);
        previewView = (ImageView) itemView.findViewById(IdRes.file_preview);
        this.thumbnailView = (ImageView) itemView.findViewById(IdRes.file_thumbnail);
        this.container = (RelativeLayout) itemView.findViewById(IdRes.file_container);


        this.messageType = messageType;
        // These callbacks map the delegate's transfer states to the status icon. Completed hides
        // the icon but keeps its space (INVISIBLE), not-started shows a static icon, and
        // in-progress shows it and starts the animation. The animation is cleared before each
        // static state so it does not keep running over the icon.
        fileDelegate = new DownloadableFileViewProcessor(itemView, messageType) {
            @Override
            public void onCompleted() {
                fileDelegate.clearStatusAnimation();
                fileDelegate.statusView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNotStarted() {
                fileDelegate.clearStatusAnimation();
                fileDelegate.statusView.setVisibility(View.VISIBLE);
                fileDelegate.statusView.setImageResource(DrawableIds.file_not_started_icon);
            }

            @Override
            public void onInProgress() {
                fileDelegate.statusView.setVisibility(View.VISIBLE);
                fileDelegate.startProgressAnimation();
            }
        };

    }

    @Override
    public void buildCopyText() {
        Context context = getContext();
        if (context != null) {
            String fileTemplate = context.getResources().getString(StringIds.file_message_label);
            String fileType;

            // Only CONSUMER_DOCUMENT gets the document label; every other message type gets the
            // image label.
            if (messageType == MessagingChatMessage.MessageType.CONSUMER_DOCUMENT) {
                fileType = context.getResources().getString(StringIds.document_label);
            } else {
                fileType = context.getResources().getString(StringIds.image_label);
            }

            String template = context.getResources().getString(StringIds.file_action_label);
            String textFile = template + " " + fileType;

            String transferStatus = getDisplayText();
            setCopyText(fileTemplate + ", " + fileType + ": " + textView.getText().toString() + ", " + timestampText + " " + transferStatus);
            previewView.setContentDescription(fileType);
            container.setContentDescription(textFile);
        }
    }

    /**
     * Returns whatever resendFileMessage returns, passing the row id that fileDelegate currently
     * holds.
     */
    @Override
    public int resendMessage(ItemModel model, MessagingChatMessage.MessageType messageType) {
        return MessagingManager.getInstance().getCore().resendFileMessage(
                model.getBrandId(),
                model.getTargetId(),
                fileDelegate.rowId,
                messageType,
                false);
    }

    @Override
    public void bindFromBundle(Bundle itemBundle, ItemModel modelData) {
        super.bindFromBundle(itemBundle, modelData);

        // The delegate parses the bundle first, so the file type and URLs read below belong to
        // this item.
        fileDelegate.bindBundle(itemBundle);
        Logger.INSTANCE.debug("AmsConsumerFileViewHolder", "File type: " + fileDelegate.fileType);
        // Load whatever Uri is available - either remote URL or local uri
        // Priority to preview url from remote server
        if (!TextUtils.isEmpty(fileDelegate.fileType)) {
            // Type detection comes before loading, so a known document shows its icon instead of
            // starting an image load.
            detectFileType(fileDelegate.fileType);
        }
        // A remote preview URL wins over the local one and loads with the placeholder; the local
        // URI loads without one.
        if (!TextUtils.isEmpty(fileDelegate.previewUrl)) {
            loadPreview(Uri.parse(fileDelegate.previewUrl));
        } else if (!TextUtils.isEmpty(fileDelegate.localUrl)) {
            loadPreviewNoPlaceholder(Uri.parse(fileDelegate.localUrl));
        }
    }

    @Override
    public void setLinkableText(String text, boolean allowWeb) {
        super.setLinkableText(text, allowWeb);

        // An empty caption hides the text view, so the row shows only the file.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }

    }

    public DownloadableFileViewProcessor getFileDelegate() {
        return fileDelegate;
    }

    /**
     * Both targets are null-checked. recycle passes null here to detach listeners.
     */
    public void setClickListener(View.OnClickListener l) {
        if (previewView != null) {
            previewView.setOnClickListener(l);
        }
        if (container != null) {
            container.setOnClickListener(l);
        }
    }

    public void setLongClickListener(View.OnLongClickListener l) {
        if (previewView != null) {
            previewView.setOnLongClickListener(l);
        }
        if (container != null) {
            container.setOnLongClickListener(l);
        }
    }

    /**
     * Lowercases the name before matching, so 'PDF' and 'pdf' map the same way. Only types
     * FileTypeUtils counts as documents are known. PDF, DOCX, XLSX and PPTX get their own icons,
     * and other documents get the default file icon. Non-documents clear isKnownFileType but leave
     * fileIconRes unchanged.
     */
    public final void detectFileType(String fileName) {
        FileType fileType = FileType.fromString(fileName.toLowerCase());
        if (FileTypeUtils.isDocument(fileType)) {
            isKnownFileType = true;
            switch (fileType) {
                case PDF:
                    fileIconRes = DrawableIds.file_pdf_icon;
                    break;
                case DOCX:
                    fileIconRes = DrawableIds.file_docx_icon;
                    break;
                case XLSX:
                    fileIconRes = DrawableIds.file_xlsx_icon;
                    break;
                case PPTX:
                    fileIconRes = DrawableIds.file_pptx_icon;
                    break;
                default:
                    fileIconRes = DrawableIds.file_default_icon;
                    break;
            }
        } else {
            isKnownFileType = false;
        }
    }


    /**
     * A known document with an icon returns early without reading imageUri. Otherwise the file at
     * the URI's path loads with a vector placeholder, and the default file icon shows on error.
     * Any exception, including one from creating the placeholder, is logged under ERR_00000112
     * instead of propagating.
     */
    public final void loadPreview(Uri imageUri) {
        try {
            VectorDrawableCompat placeholderDrawable = VectorDrawableCompat.create(thumbnailView.getContext().getResources(), DrawableIds.file_placeholder, thumbnailView.getContext().getTheme());

            if (isKnownFileType && fileIconRes != 0) {
                previewView.setImageResource(fileIconRes);
                return;
            }
            ImageLoader.with(itemView.getContext())
                    .load(new File(imageUri.getPath()))
                    .error(DrawableIds.file_default_icon)
                    .placeholder(placeholderDrawable)
                    .into(previewView);
        } catch (Exception e) {
            Logger.INSTANCE.error("AmsConsumerFileViewHolder", ErrorCode.ERR_00000112, "Failed to set message image: ", e);
        }
    }


    /**
     * bind the view according to the uploading delegate and as well a status.
     *
     * @param imageName as location path
     * @param status    the status of the view.
     */
    public void bindFile(String previewUrl, String imageName, FilesTable.LoadStatus status, String fileName) {
        // The type is detected from fileName first, since the branches below depend on
        // isKnownFileType.
        detectFileType(fileName);
        // With no local image and no known document, the row takes the download path. A preview
        // URL is loaded and its download status applied; with no preview URL either, the row shows
        // PREVIEW_ERROR and the default icon.
        if (TextUtils.isEmpty(imageName) && !isKnownFileType) {
            if (!TextUtils.isEmpty(previewUrl)) {
                loadPreview(Uri.parse(previewUrl));
                fileDelegate.applyDownloadStatus(status);
            } else {
                fileDelegate.applyUploadStatus(FilesTable.LoadStatus.PREVIEW_ERROR);
                previewView.setImageResource(DrawableIds.file_default_icon);
            }
        } else {
            // A local image or a known document takes the upload path. An empty imageName passes
            // null, and for a known document with an icon, loadPreview returns before reading the
            // URI.
            loadPreview(TextUtils.isEmpty(imageName) ? null : Uri.parse(imageName));
            fileDelegate.applyUploadStatus(status);
        }
    }

    /**
     * Uses the same icon shortcut as loadPreview, but with no placeholder. Unlike loadPreview,
     * exceptions from this method reach the caller.
     */
    public final void loadPreviewNoPlaceholder(Uri imageUri) {
        if (isKnownFileType && fileIconRes != 0) {
            previewView.setImageResource(fileIconRes);
            return;
        }
        Logger.INSTANCE.debug("AmsConsumerFileViewHolder", "At setMessageImageNoPlaceholder: " + isKnownFileType + " " + fileIconRes);
        ImageLoader.with(itemView.getContext())
                .load(new File(imageUri.getPath()))
                .error(DrawableIds.file_default_icon)
                .noPlaceholder()
                .into(previewView);
    }

    @Override
    public void recycle() {
        // Clears the listeners and the preview image, so a reused holder neither fires old click
        // handlers nor shows the previous file's preview.
        super.recycle();
        setClickListener(null);
        setLongClickListener(null);
        previewView.setImageDrawable(null);
    }
}
