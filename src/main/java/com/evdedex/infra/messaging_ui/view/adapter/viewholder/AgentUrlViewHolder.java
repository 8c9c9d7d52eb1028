/*
 * Shows an agent message that carries a link, with a preview card of title, description, site name
 * and image above the message text. bindText first tries to read the text as a JSON object that
 * holds a prepared preview. If that fails, it shows the raw text and either reuses a preview from
 * the shared LinkPreviewCache, keyed by the URL that LinkPreviewParser extracts, or starts an
 * asynchronous parse. That parse's UrlParseCallback fills the card or falls back to the plain
 * text. Preview state lives in the holder's fields and the current callback, so recycle must
 * cancel that callback and reset the views before the holder is bound again.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.evdedex.infra.configuration.RuntimeConfig;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.messaging_ui.BoolRes;
import com.evdedex.infra.messaging_ui.DrawableIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.StringIds;
import com.evdedex.infra.messaging_ui.StyleIds;
import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.messaging_ui.view.adapter.copybehavior.CopyBehavior;
import com.evdedex.infra.ui.view.resources.ViewColors;
import com.evdedex.infra.ui.view.utils.UrlResolver;
import com.evdedex.infra.utils.ImageLoader;
import com.evdedex.infra.utils.LinkPreviewCache;
import com.evdedex.infra.utils.LinkPreviewCallback;
import com.evdedex.infra.utils.LinkPreviewData;
import com.evdedex.infra.utils.LinkPreviewParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This ViewHolder represents an agent's message containing a url, which may or may not contain HTML.
 */

public class AgentUrlViewHolder extends AgentMessageViewHolder {

    public ImageView previewImage;
    public TextView titleView;
    public TextView descriptionView;
    public TextView siteNameView;
    public ProgressBar loadingBar;
    public LinearLayout contentLayout;
    /**
     * Image address for the card; loadPreviewImage replaces it with the address resolved against
     * originalUrl, and an empty value hides the image.
     */
    public String imageUrl;
    /**
     * Link opened by a click on the card; it is null after recycle until a preview is bound, and a
     * click in that state opens nothing.
     */
    public String originalUrl;
    /**
     * Text shown in the message bubble when a JSON preview is bound; after a live parse it holds
     * the parsed link itself.
     */
    public String originalMessage;
    /**
     * Read from runtime configuration at the end of the constructor; when false, bindText
     * collapses the card and bindParsedUrl fills only the title.
     */
    public boolean linkPreviewEnabled;
    /**
     * The most recent parse callback; recycle cancels it so that a result arriving after the
     * holder is reused is ignored.
     */
    public LinkPreviewCallback parseCallback;

    public AgentUrlViewHolder(View itemView, CopyBehavior copyBehavior) {
        super(itemView);

        // Overwritten by the configuration value read at the end of the constructor.
        linkPreviewEnabled = true;

        parseCallback = new UrlParseCallback();

        previewImage = (ImageView) itemView.findViewById(IdRes.url_preview_image);
        loadingBar = (ProgressBar) itemView.findViewById(IdRes.url_progress_bar);
        descriptionView = (TextView) itemView.findViewById(IdRes.url_description);
        titleView = (TextView) itemView.findViewById(IdRes.url_title);
        contentLayout = (LinearLayout) itemView.findViewById(IdRes.url_content_layout);
        siteNameView = (TextView) itemView.findViewById(IdRes.url_site_name);
        // The holder starts in the loading state, and the bar stays visible while a live parse is
        // pending.
        loadingBar.setVisibility(View.VISIBLE);
        this.copyBehavior = copyBehavior;
        // A click on the card opens the link, or acts as a copy click in copy mode; a long click
        // starts copying, and a click on the message bubble copies its content.
        contentLayout.setOnClickListener(this::onContentClick);
        contentLayout.setOnLongClickListener(this::onContentLongClick);
        setOnMessageClickListener(this::onPreviewClick);
        linkPreviewEnabled = RuntimeConfig.getBoolean2(BoolRes.link_preview_enabled);
    }

    private void onContentClick(View v) {
        openOriginalUrl();
    }

    private boolean onContentLongClick(View v) {
        return startCopy();
    }

    private void onPreviewClick(View v) {
        copyContent();
    }

    /**
     * Runs from a post on previewImage; the 250 by 250 resize only scales larger images down and
     * crops to fill the view, and an address that resolves to empty loads nothing.
     */
    private void loadPreviewImage() {
        imageUrl = UrlResolver.resolveUrl(originalUrl, imageUrl);
        if (!imageUrl.isEmpty()) {
            Context context = previewImage.getContext();
            ImageLoader
                    .with(context)
                    .load(imageUrl)
                    .resize(250, 250)
                    .onlyScaleDown()
                    .centerCrop()
                    .into(previewImage, new ImageLoadCallback(this));
        }
    }

    /**
     * The item description reads agent label, name, message, tap-to-open caption, status and time,
     * while the text view gets the same without the agent part; a null or empty agentName leaves
     * the name slot empty.
     */
    @Override
    public void updateContentDescription() {
        Context context = getContext();
        if (context != null) {
            String agentsText = context.getResources().getString(StringIds.accessibility_agent);
            String agentsName = TextUtils.isEmpty(agentName) ? "" : agentName;
            String agentStatus = getAgentStatus();
            String accessibilityTapToNavigateCaption = context.getResources().getString(StringIds.accessibility_tap_link);
            setItemContentDescription(agentsText + " " + agentsName + ": " + getMessageContentDescription() + ", " + accessibilityTapToNavigateCaption + ", " + agentStatus + " " + timestampText);
            messageTextView.setContentDescription(getMessageContentDescription() + ", " + accessibilityTapToNavigateCaption + ", " + agentStatus + " " + timestampText);
        }
    }

    @Override
    public void applyTheme() {
        ViewColors.setTextColor(descriptionView, ColorIds.url_description_color);
        ViewColors.setTextColor(titleView, ColorIds.url_title_color);
        ViewColors.setGradientStroke(contentLayout, ColorIds.url_stroke_color, StyleIds.url_stroke_width);
        ViewColors.setBackgroundColor(contentLayout, ColorIds.url_background_color);
    }

    /**
     * Chooses the card's source in this order: a JSON preview in the text, a cached preview for
     * the extracted URL, or a live parse. The second argument is not used, since link detection is
     * always on. Null or empty text hides the message view and binds no card.
     */
    @Override
    public void bindText(String text, boolean b) {
        if (!linkPreviewEnabled) {
            hideLoadingLayout();
        }
        if (!TextUtils.isEmpty(text)) {
            try {
                // Throws JSONException when the text is not JSON or lacks message_with_url or any
                // of its six string keys, which sends plain link messages down the cache path.
                bindJsonPreview(text);
            } catch (JSONException jsonException) {
                super.bindText(text, true);
                // A cache entry marked not parsed comes from an earlier failed parse of the same
                // URL, so the fallback is shown without parsing again.
                LinkPreviewData cachedObject = LinkPreviewCache.getInstance().get(LinkPreviewParser.extractUrl(text));
                if (cachedObject != null) {
                    if (cachedObject.isParsed()) {
                        bindParsedUrl(cachedObject);
                    } else {
                        showFallbackMessage(text);
                    }
                } else {
                    fetchUrlPreview(text);
                }
            } catch (Throwable t) {
                super.bindText(text, true);
                fetchUrlPreview(text);
            }
            messageTextView.setVisibility(View.VISIBLE);
        } else {
            messageTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The title is bound in every case, but description, site name, link and image are bound only
     * when previews are enabled; with previews off, hideLoadingLayout has already collapsed the
     * card.
     */
    public final void bindParsedUrl(LinkPreviewData parsedContent) {
        titleView.setText(Html.fromHtml(parsedContent.getTitle()));
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        if (linkPreviewEnabled) {
            descriptionView.setText(Html.fromHtml(parsedContent.getDescription()));
            descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
            siteNameView.setText(Html.fromHtml(parsedContent.getSiteName()));
            siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }
            originalUrl = parsedContent.getOriginalUrl();
            imageUrl = parsedContent.getImageUrl();
            if (!imageUrl.isEmpty()) {
                updateImageState();
            } else {
                hideImageAndProgress();
            }
        }
    }

    /**
     * Each fetch creates a fresh callback and stores it as parseCallback, so recycle cancels the
     * latest request; the message text is handed over for the fallback bubble.
     */
    public final void fetchUrlPreview(String message) {
        LinkPreviewParser parser = new LinkPreviewParser();
        UrlParseCallback callback = new UrlParseCallback();
        parseCallback = callback;
        callback.setMessageText(message);
        parser.parse(parseCallback, message);
    }

    /**
     * Expects an object under message_with_url with description, title, image_url,
     * original_url_to_parse, original_message and site_name_url_to_parse. Every key is read before
     * any view changes, so a missing key throws and leaves the views untouched.
     */
    public final void bindJsonPreview(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        JSONObject urlObject = json.getJSONObject("message_with_url");
        String description = urlObject.getString("description");
        String title = urlObject.getString("title");
        imageUrl = urlObject.getString("image_url");
        originalUrl = urlObject.getString("original_url_to_parse");
        originalMessage = urlObject.getString("original_message");
        String siteName = urlObject.getString("site_name_url_to_parse");
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }

        if (!imageUrl.isEmpty()) {
            updateImageState();
        } else {
            hideImageAndProgress();
        }
        // HTML in each field is rendered, and a field that renders to empty text is hidden.
        descriptionView.setText(Html.fromHtml(description));
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        titleView.setText(Html.fromHtml(title));
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        siteNameView.setText(Html.fromHtml(siteName));
        siteNameView.setVisibility(siteNameView.getText().length() > 0 ?
                View.VISIBLE : View.GONE);
        // The bubble shows original_message rather than the raw JSON text.
        bindOriginalMessage();
    }

    /**
     * Image work is posted to previewImage's message queue, so it runs on the UI thread after the
     * current binding pass.
     */
    public final void updateImageState() {
        if (imageUrl.isEmpty()) {
            previewImage.post(this::hideImageAndProgress);
        } else {
            previewImage.post(this::loadPreviewImage);
        }
    }

    public final void bindOriginalMessage() {
        super.bindText(originalMessage, true);
    }

    @Override
    public void recycle() {
        // Cancelling first stops a parse still in flight from writing into the reused views.
        super.recycle();
        if (parseCallback != null) {
            ((UrlParseCallback) parseCallback).setCancelled(true);
        }
        // The following steps return the views to the constructor's state: image cleared and
        // hidden, loading bar shown, card visible with the with-preview bubble, and all three
        // texts emptied and hidden.
        originalUrl = null;

        previewImage.setImageDrawable(null);
        previewImage.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        // Resets the bubble to full width and wrapped height.
        messageTextView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        messageTextView.setBackground(ResourcesCompat.getDrawable(contentLayout.getResources(), DrawableIds.url_bubble_with_preview, null));
        contentLayout.setVisibility(View.VISIBLE);
        titleView.setText("");
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        descriptionView.setText("");
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        siteNameView.setText("");
        siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    public final void openOriginalUrl() {
        // In copy mode the click selects the message for copying instead of opening the link.
        if (copyBehavior.isCopyModeEnabled()) {
            performClickAction(copyBehavior.getClickListener(getAdapterPosition(), this, null));
        } else {
            if (originalUrl != null) {
                copyBehavior.getLinkHandler().openLink(originalUrl, false, getMessageId());
            }
        }
    }

    public final void hideLoadingLayout() {
        // Acts only when previews are disabled: it hides the bar and the card and switches the
        // bubble to the without-preview background.
        if (!linkPreviewEnabled) {
            loadingBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            messageTextView.setBackground(ResourcesCompat.getDrawable(contentLayout.getResources(), DrawableIds.url_bubble_without_preview, null));
        }
    }

    /**
     * Used whenever no usable preview exists; it shows the raw text with links and the
     * without-preview bubble.
     */
    public final void showFallbackMessage(String messageBody) {
        super.bindText(messageBody, true);
        loadingBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        messageTextView.setBackground(ResourcesCompat.getDrawable(contentLayout.getResources(), DrawableIds.url_bubble_without_preview, null));
    }

    public final void hideImageAndProgress() {
        previewImage.setVisibility(View.GONE);
        previewImage.setImageDrawable(null);
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Receives one parse result for one bind; messageText is the raw message shown if the result
     * is unusable.
     */
    public class UrlParseCallback implements LinkPreviewCallback {

        public boolean cancelled = false;
        public String messageText;

        @Override
        public void onParsed(LinkPreviewData parsedContent, boolean fromCache) {
            // A result for a recycled holder is dropped.
            if (cancelled) return;
            // An empty parse result is treated as a failed parse
            if (fromCache || parsedContent.getContent().equals("")) {
                Logger.INSTANCE.error("AmsAgentURLViewHolder", ErrorCode.ERR_0000010E, "Could not parse malformed JSON nor from history");
                showFallbackMessage(messageText);
                return;
            }
            if (hasMinimumFields(parsedContent)) {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }

                imageUrl = parsedContent.getImageUrl();
                titleView.setText(Html.fromHtml(parsedContent.getTitle()));
                titleView.setVisibility(titleView.getText().
                        length() > 0 ? View.VISIBLE : View.GONE);
                descriptionView.setText(Html.fromHtml(parsedContent.getDescription()));
                descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                siteNameView.setText(Html.fromHtml(parsedContent.getSiteName()));
                siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                // Both the bubble text and the link become the parsed original URL.
                originalMessage = originalUrl = parsedContent.getOriginalUrl();
                if (imageUrl.isEmpty()) {
                    hideImageAndProgress();
                } else {
                    updateImageState();
                }
                // Caching the good result lets the next bind of the same URL use bindParsedUrl
                // without parsing.
                LinkPreviewCache.getInstance().put(parsedContent);
            } else {
                //For malformed objects we mark as not parsed in cache
                Logger.INSTANCE.error("AmsAgentURLViewHolder", ErrorCode.ERR_0000010F, "not null but insufficient to parse");
                // Caching the entry as not parsed makes later binds of this URL go straight to the
                // fallback.
                parsedContent.setParsed(false);
                LinkPreviewCache.getInstance().put(parsedContent);
                showFallbackMessage(messageText);
            }
        }

        @Override
        public void onPreParse() {
        }

        @Override
        public void onPostParse() {
        }

        /**
         * Counts plus one for each non-empty field and minus one for each empty one among site
         * name, description, title and image URL, so at least two of the four must be present.
         * Example: title and description only give 1+1-1-1 = 0, which is enough; title alone gives
         * -2, which is not.
         */
        public final boolean hasMinimumFields(LinkPreviewData content) {
            boolean fieldsSufficient = false;
            int count = 0;
            count = content.getSiteName().isEmpty() ? --count : ++count;
            count = content.getDescription().isEmpty() ? --count : ++count;
            count = content.getTitle().isEmpty() ? --count : ++count;
            count = content.getImageUrl().isEmpty() ? --count : ++count;
            if (count >= 0) {
                fieldsSufficient = true;
            }

            return fieldsSufficient;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public void setMessageText(String messageText) {
            this.messageText = messageText;
        }
    }
}
