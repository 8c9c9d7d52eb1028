/*
 * Shows a consumer message that contains a URL, together with a preview card of title,
 * description, site name and image. setLinkableText first tries the text as a message_with_url
 * JSON payload and fills the card from it. Otherwise it shows the text, then uses a cached
 * LinkPreview for the extracted URL or starts a fetch whose UrlPreviewListener fills the card,
 * caches the result or falls back to a plain bubble. A runtime flag read in the constructor
 * decides whether the card shows, and recycle cancels the pending listener and resets the card
 * views.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdedex.infra.configuration.RuntimeConfig;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.messaging_ui.BoolRes;
import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.messaging_ui.DrawableIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.StringIds;
import com.evdedex.infra.messaging_ui.StyleIds;
import com.evdedex.infra.messaging_ui.view.adapter.copybehavior.CopyBehavior;
import com.evdedex.infra.ui.view.resources.ViewColors;
import com.evdedex.infra.ui.view.utils.UrlResolver;
import com.evdedex.infra.utils.ImageLoader;
import com.evdedex.infra.utils.LinkPreview;
import com.evdedex.infra.utils.LinkPreviewCache;
import com.evdedex.infra.utils.LinkPreviewCallback;
import com.evdedex.infra.utils.LinkPreviewFetcher;
import com.evdedex.messaging.model.MessagingChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class AmsConsumerUrlViewHolder extends MessageStatusViewHolder {

    private LinearLayout container;
    private ImageView previewImage;
    private ProgressBar progressBar;
    private TextView descriptionView;
    private TextView titleView;
    private TextView siteNameView;

    private String originalMessage;
    /**
     * URL that clicks open and that image URLs are resolved against; null after recycle until a
     * bind sets it again.
     */
    private String originalUrl;
    /**
     * Image to show; loadPreviewImage replaces it with its resolved form.
     */
    private String imageUrl;

    /**
     * The default is overwritten by the runtime config read at the end of the constructor.
     */
    private boolean isPreviewEnabled = true;

    /**
     * Replaced by a new listener on each fetch. recycle cancels whichever listener is current, so
     * a late result for an earlier message is dropped; the cast there relies on this field only
     * ever holding a UrlPreviewListener in this file.
     */
    LinkPreviewCallback previewListener = new UrlPreviewListener();

    public AmsConsumerUrlViewHolder(View itemView, MessagingChatMessage.MessageType type, CopyBehavior copyBehavior) {
        super(itemView, type);

        previewImage = itemView.findViewById(IdRes.url_preview_image);
        progressBar = itemView.findViewById(IdRes.url_preview_progress);
        descriptionView = itemView.findViewById(IdRes.url_preview_description);
        titleView = itemView.findViewById(IdRes.url_preview_title);
        siteNameView = itemView.findViewById(IdRes.url_preview_site_name);
        container = itemView.findViewById(IdRes.url_preview_container);

        // The loader shows until a preview, a payload or a plain-message fallback hides it.
        progressBar.setVisibility(View.VISIBLE);
        this.copyBehavior = copyBehavior;

        // Tapping the card opens the URL, and a long press runs the same long-click action as the
        // bubble.
        container.setOnClickListener(this::onContainerClick);
        container.setOnLongClickListener(this::onContainerLongClick);

        setOnMessageClickListener(this::onPreviewClick);


        // Read feature condition.
        isPreviewEnabled = RuntimeConfig.getBoolean2(BoolRes.enable_url_preview);
    }

    private void onContainerClick(View view) {
        openUrl();
    }

    private boolean onContainerLongClick(View view) {
        return performLongClickAction();
    }

    private void onPreviewClick(View view) {
        performClickAction();
    }
    /**
     * Updates body message and preview card data
     */

    private class UrlPreviewListener implements LinkPreviewCallback {

        /**
         * Text the fetch was started for; it is shown as a plain message if the preview fails.
         */
        private String message;
        /**
         * Set by recycle; once true, any result for this listener is ignored.
         */
        private boolean isCancelled = false;

        @Override
        public void onFetchStarted() {

        }

        @Override
        public void onFetchFinished() {

        }

        @Override
        public void onPreviewResult(LinkPreview preview, boolean fromHistory) {
            if (isCancelled) {
                return;
            }

            // A result from history or with empty original text is treated as a failed fetch and
            // shows the plain message without caching anything.
            boolean errorInFetchingPreviewOperation = fromHistory || preview.getOriginalText().equals("");
            if (errorInFetchingPreviewOperation) {
                Logger.INSTANCE.error("AmsConsumerURLViewHolder", ErrorCode.ERR_00000110, "Could not parse malformed JSON nor from history");
                showPlainMessage(message);
            } else if (hasSufficientPreviewData(preview)) {
                // Hiding UI loader
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Setting message preview data
                imageUrl = preview.getImageUrl();

                // Html.fromHtml turns markup into styled text; each field is hidden when the
                // converted text is empty.
                titleView.setText(Html.fromHtml(preview.getTitle()));
                titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

                descriptionView.setText(Html.fromHtml(preview.getDescription()));
                descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

                siteNameView.setText(Html.fromHtml(preview.getSiteName()));
                siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);

                // Both fields take the preview's URL, which openUrl and image resolution then use.
                originalMessage = originalUrl = preview.getUrl();

                if (imageUrl.isEmpty()) {
                    hidePreviewImage();
                } else {
                    loadPreview();
                }

                // Caching the good preview lets a later bind of the same URL go through
                // bindPreview without a fetch.
                LinkPreviewCache.getInstance().put(preview);
                updateLayoutWidth();
                updateContainerVisibility();
            } else {
                Logger.INSTANCE.error("AmsConsumerURLViewHolder", ErrorCode.ERR_00000111, "not null but insufficient to parse");
                // Marked not previewable and cached, so a later bind of the same URL goes straight
                // to the plain message in setLinkableText.
                preview.setPreviewable(false);
                LinkPreviewCache.getInstance().put(preview);

                showPlainMessage(message);
            }
        }

        public void setCancelled(boolean cancelled) {
            this.isCancelled = cancelled;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Package-level accessor used by ImageLoadCallback to show or hide the image.
     */
    ImageView getPreviewImage() {
        return previewImage;
    }


    private void resetLayoutWidth() {
        // Restores WRAP_CONTENT max width and a 75% percent width for a reused row.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) messageView.getLayoutParams();
        layoutParams.matchConstraintMaxWidth = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.matchConstraintPercentWidth = 0.75f;
        messageView.setLayoutParams(layoutParams);
        messageView.requestLayout();
    }

    private void updateLayoutWidth() {
        // Enabled previews get a max width of 0, and disabled ones get WRAP_CONTENT as in
        // resetLayoutWidth; both keep the 75% percent width.
        int maxWidth = isPreviewEnabled ? 0 : ConstraintLayout.LayoutParams.WRAP_CONTENT;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) messageView.getLayoutParams();
        layoutParams.matchConstraintMaxWidth = maxWidth;
        layoutParams.matchConstraintPercentWidth = 0.75f;
        messageView.setLayoutParams(layoutParams);
        messageView.requestLayout();
    }


    private void updateContainerVisibility() {
            int visibility = isPreviewEnabled ? View.VISIBLE : View.GONE;
            container.setVisibility(visibility);
    }

    // Hides the preview image and the loader
    private void hidePreviewImage() {
        previewImage.setVisibility(View.GONE);
        // Clearing the drawable keeps a reused row from showing an earlier image.
        previewImage.setImageDrawable(null);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateContentDescription() {
        Context context = getContext();
        if (context != null) {
            String agentTypingAccessibilityText = context.getResources().getString(StringIds.consumer_message_accessibility_label);
            String agentTitle = context.getResources().getString(StringIds.consumer_sender_label);
            String body = getDisplayText();
            String suggestedAction = context.getResources().getString(StringIds.message_error_action_label) + " " + agentTitle;

            setItemContentDescription(agentTypingAccessibilityText + ": " + getMessageContentDescription() + ", " + agentTitle + ", " + timestampText + ", " + body);
            messageView.setContentDescription(getMessageContentDescription() + ", " + agentTitle + ", " + timestampText);
            errorIcon.setContentDescription(suggestedAction);
        }
    }

    public void openUrl() {
        // When copying is enabled, a tap acts as a long press; the link opens through the link
        // handler only otherwise, and only once a URL is known.
        if (copyBehavior.isCopyable()) {
            performLongClickAction();
        } else {
            // Open link only if copy is disabled
            if (originalUrl != null) {
                copyBehavior.getLinkHandler().openLink(originalUrl, false, getMessageId());
            }
        }
    }


    private void hideContainerIfDisabled() {
        // With previews disabled, the card is hidden and the bubble takes the plain background.
        if (!isPreviewEnabled) {
            container.setVisibility(View.GONE);
            messageView.setBackgroundResource(DrawableIds.consumer_bubble_plain);
            messageView.invalidate();
        }
    }

    private void showPlainMessage(String message) {
        // Calls the parent's setLinkableText because this class's override would parse and start a
        // fetch again.
        super.setLinkableText(message, true);
        progressBar.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        messageView.setBackgroundResource(DrawableIds.consumer_bubble_plain);
        messageView.invalidate();
    }

    /**
     * Binds the preview card from an already fetched preview
     *
     * @param preview - preview data
     */
    private void bindPreview(LinkPreview preview) {

        // Insufficient data returns early and leaves the views as they are.
        if (!hasSufficientPreviewData(preview)) {
            return;
        }

        // The title is set even when previews are disabled; the other fields and the card need the
        // flag.
        titleView.setText(Html.fromHtml(preview.getTitle()));
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        if (isPreviewEnabled) {
            descriptionView.setText(Html.fromHtml(preview.getDescription()));
            descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

            siteNameView.setText(Html.fromHtml(preview.getSiteName()));
            siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);

            container.setVisibility(View.VISIBLE);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            originalUrl = preview.getUrl();
            imageUrl = preview.getImageUrl();
            // originalUrl is assigned just above, because loadPreviewImage resolves the image
            // against it.
            if (!imageUrl.isEmpty()) {
                loadPreview();
            } else {
                hidePreviewImage();
            }

            updateLayoutWidth();
            container.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Call Url fetch operation to retrieve the preview results
     *
     * @param message message text holding the URL
     */
    protected void bindFetchedPreview(String message) {
        // A fresh listener per fetch carries the message for fallback and is stored so recycle can
        // cancel it.
        LinkPreviewFetcher urlFetcher = new LinkPreviewFetcher();
        UrlPreviewListener listener = new UrlPreviewListener();
        previewListener = listener;
        listener.setMessage(message);
        urlFetcher.fetch(previewListener, message);
    }

    @Override
    public void applyTheme() {
        // Colors the preview description and title text, the bubble's links, and the card's
        // gradient border and background.
        ViewColors.setTextColor(descriptionView, ColorIds.url_preview_description_text);
        ViewColors.setLinkTextColor(messageTextView, ColorIds.consumer_message_link_text);
        ViewColors.setTextColor(titleView, ColorIds.url_preview_title_text);
        ViewColors.setGradientStroke(container, ColorIds.url_preview_border, StyleIds.url_preview_border_width);
        ViewColors.setGradientColor(container, ColorIds.url_preview_background);
    }

    /**
     * Binds a message_with_url JSON payload
     *
     * @param message - - message data
     */
    private void bindMessageWithUrl(String message) throws Throwable {
        // Extract message value from the JSON object
        JSONObject jsonObject = new JSONObject(message);
        // A missing key or a non-JSON text throws JSONException here or in the getString calls
        // below, which makes setLinkableText fall back to URL parsing.
        JSONObject messageJsonObject = jsonObject.getJSONObject("message_with_url");

        String title = messageJsonObject.getString("title");
        String description = messageJsonObject.getString("description");

        imageUrl = messageJsonObject.getString("image_url");
        originalMessage = messageJsonObject.getString("original_message");
        // Assigned before loadPreview, so the posted image load resolves the image against this
        // URL.
        originalUrl = messageJsonObject.getString("original_url_to_parse");
        String siteName = messageJsonObject.getString("site_name_url_to_parse");

        // Hiding UI loader
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (!imageUrl.isEmpty()) {
            loadPreview();
        } else {
            hidePreviewImage();
        }

        descriptionView.setText(Html.fromHtml(description));
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        titleView.setText(Html.fromHtml(title));
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        siteNameView.setText(Html.fromHtml(siteName));
        siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        // The card is shown only with previews enabled; updateContainerVisibility below applies
        // the same flag.
        if (isPreviewEnabled) {
            container.setVisibility(View.VISIBLE);
        }
        updateLayoutWidth();

        updateContainerVisibility();

        // The bubble shows original_message rather than the raw JSON.
        super.setLinkableText(originalMessage, true);
    }

    private void loadPreview() {
        // The Handler binds to the calling thread's looper, so the hide runs later on that thread.
        Handler handler = new Handler();
        if (imageUrl.isEmpty()) {
            handler.post(() -> {
                hidePreviewImage();
            });
        } else {
            // Load the image once the view has been laid out
            previewImage.post(() -> loadPreviewImage());
        }
    }

    private void loadPreviewImage() {
        // imageUrl is replaced by UrlResolver's result for originalUrl and imageUrl, and an empty
        // result skips loading.
        imageUrl = UrlResolver.resolveUrl(originalUrl, imageUrl);
        if (!imageUrl.isEmpty()) {
            // Requests a 250x250 center crop that only scales down, with a placeholder on error;
            // ImageLoadCallback shows the image on success and hides it on failure.
            ImageLoader.with(previewImage.getContext()).load(imageUrl).error(DrawableIds.image_placeholder).resize(250, 250).onlyScaleDown()
                    .centerCrop().into(previewImage, new ImageLoadCallback(this));
        }
    }

    /**
     * Verify if metadata received are sufficient to process and show properly showcard preview
     *
     * @param preview
     */
    private boolean hasSufficientPreviewData(LinkPreview preview) {
        Logger.INSTANCE.debug("AmsConsumerURLViewHolder", "validateSufficientConditionsToDisplayPreview");
        // Each of site name, description, title and image adds 1 when present and subtracts 1 when
        // empty, and a total of at least 0 passes. So two present fields give +1+1-1-1 = 0 and
        // pass, while one present field gives -2 and fails.
        int criteriaWeight = 0;
        int previewCardMinimumWeight = 0;

        criteriaWeight = preview.getSiteName().isEmpty() ? criteriaWeight - 1 : criteriaWeight + 1;
        criteriaWeight = preview.getDescription().isEmpty() ? criteriaWeight - 1 : criteriaWeight + 1;
        criteriaWeight = preview.getTitle().isEmpty() ? criteriaWeight - 1 : criteriaWeight + 1;
        criteriaWeight = preview.getImageUrl().isEmpty() ? criteriaWeight - 1 : criteriaWeight + 1;

        return criteriaWeight >= previewCardMinimumWeight;
    }

    @Override
    public void setLinkableText(String text, boolean withEnrichment) {
        // With previews disabled, the card is hidden before any binding.
        if (!isPreviewEnabled) {
            hideContainerIfDisabled();
        }
        if (!TextUtils.isEmpty(text)) {
            try {
                bindMessageWithUrl(text);
            } catch (JSONException ex) {    // not a message_with_url payload, go parse the URL
                // The text is shown as-is first, and the cache is keyed by the URL extracted from
                // it.
                super.setLinkableText(text, withEnrichment);
                LinkPreview preview = LinkPreviewCache.getInstance().get(LinkPreviewFetcher.extractUrl(text));

                if (preview != null) {
                    // Cached previews marked not previewable skip straight to a plain bubble.
                    if (preview.isPreviewable()) {
                        bindPreview(preview);
                    } else {
                        showPlainMessage(text);
                    }

                } else {
                    // Nothing is cached for this URL, so a network fetch fills the card later.
                    bindFetchedPreview(text);
                }
            } catch (Throwable tx) {
                // Any other failure shows the text and fetches, without consulting the cache.
                super.setLinkableText(text, withEnrichment);
                this.bindFetchedPreview(text);
            }
            messageView.setVisibility(View.VISIBLE);
        } else {
            // Null or empty text hides the whole bubble.
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        // Cancelling stops a pending fetch from writing into a row now bound to another message.
        if (previewListener != null) {
            ((UrlPreviewListener) previewListener).setCancelled(true);
        }
        resetLayoutWidth();
        originalUrl = null;
        // Restores the with-preview background that showPlainMessage and hideContainerIfDisabled
        // may have replaced.
        messageView.setBackgroundResource(DrawableIds.consumer_bubble_with_preview);
        previewImage.setImageDrawable(null);
        previewImage.setVisibility(View.GONE);
        // Loader and card go back to their constructor state, so the next bind starts from the
        // loading view.
        progressBar.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);

        titleView.setText("");
        // Empty text makes each field GONE through the same length check used when binding.
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        descriptionView.setText("");
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        siteNameView.setText("");
        siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
