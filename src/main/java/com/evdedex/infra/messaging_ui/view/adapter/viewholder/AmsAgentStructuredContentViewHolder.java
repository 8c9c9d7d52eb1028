/*
 * Displays an agent's structured-content message in a chat row. bindStructuredContent parses the
 * message text as JSON and creates a StructuredContentFacade that builds views into contentLayout;
 * a parse or rendering failure is logged and replaced by an inflated error text. The facade's log
 * output is routed to Logger by level. loadImage fetches images with ImageLoader and reports
 * failures to analytics for the holder's brand. hasCallback, set during binding, decides how
 * accessibility text is built, and recycle empties contentLayout so a reused row starts without
 * stale content.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.evdedex.infra.analytics.AnalyticsLocator;
import com.evdedex.infra.auth.AuthenticationParams;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.messaging_ui.ColorIds;
import com.evdedex.infra.messaging_ui.DrawableIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.LayoutIds;
import com.evdedex.infra.messaging_ui.StringIds;
import com.evdedex.infra.messaging_ui.StyleIds;
import com.evdedex.infra.messaging_ui.view.adapter.CopyAwareLinkMovementMethod;
import com.evdedex.infra.ui.view.resources.ViewColors;
import com.evdedex.infra.utils.ClientInfo;
import com.evdedex.infra.utils.ImageLoader;
import com.evdedex.lp_structured_content.StructuredContentFacade;
import com.evdedex.lp_structured_content.logger.LogLevel;
import com.evdedex.lp_structured_content.ui.ActionCallback;
import com.evdedex.lp_structured_content.ui.ViewBuilderContext;
import com.evdedex.lp_structured_content.ui.visitor.ViewBuilderListener;
import com.evdedex.messaging.MessagingManager;
import com.evdedex.messaging.model.FullMessageRow;
import com.squareup.picasso.Callback;

import org.json.JSONObject;

public class AmsAgentStructuredContentViewHolder extends AgentMessageViewHolder implements ViewBuilderListener {

    /**
     * Receives the facade-built views, the error text and the accessibility description that
     * updateContentDescription reads back; recycle empties it.
     */
    private ConstraintLayout contentLayout;
    /**
     * Root of the structured layout; setContentVisible shows or hides it together with the whole
     * row.
     */
    private ConstraintLayout structuredLayout;
    /**
     * Created anew on every bindStructuredContent call, so each binding renders with its own
     * builder context and action callback.
     */
    private StructuredContentFacade structuredRenderer;
    private String brandId;
    /**
     * Set from the action callback once the payload has parsed; a parse failure leaves the value
     * from the previous binding in place.
     */
    private boolean hasCallback;

    public AmsAgentStructuredContentViewHolder(View itemView, String brandId) {
        super(itemView);
        contentLayout = itemView.findViewById(IdRes.structured_content_container);
        structuredLayout = itemView.findViewById(IdRes.structured_content_root);
        this.brandId = brandId;
    }

    /**
     * Starts from contentLayout's own description, or an empty string when it has none. With a
     * callback, that text moves onto the first child, and both the row and contentLayout are
     * hidden from accessibility so the interactive child is read alone; an empty contentLayout
     * changes nothing. Without a callback, the row reads the label, agent name, content, status
     * and time in that order.
     */
    @Override
    public void updateContentDescription() {
        String agentTypingAccessibilityText = itemView.getContext().getString(StringIds.agent_message_accessibility_label);
        // A non-empty name gets a trailing comma; an empty or null name becomes an empty string,
        // so no stray comma is read aloud.
        String agentName = TextUtils.isEmpty(this.agentName) ? "" : this.agentName + ",";

        String text = null;
        CharSequence cd = contentLayout.getContentDescription();
        if (cd != null) {
            text = cd.toString();
        }
        StringBuilder accessibleText = new StringBuilder(text != null ? text : "");

        // immediate child content
        if (hasCallback) {
            View child = contentLayout.getChildAt(0);
            if (child != null) {
                child.setContentDescription(accessibleText.toString());
                // remove default composite content
                ViewCompat.setImportantForAccessibility(itemView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                ViewCompat.setImportantForAccessibility(contentLayout, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } else {
            // Both inserts go to index 0, so the second one lands first: label, then name, then
            // content.
            accessibleText.insert(0, agentName + " ");
            accessibleText.insert(0, agentTypingAccessibilityText + " ");
            accessibleText.append(", ").append(getAgentStatus()).append(" ").append(timestampText);

            setItemContentDescription(accessibleText.toString());
        }
    }

    /**
     * Themes messageView's gradient with the structured-content border color, border width and
     * background color.
     */
    @Override
    public void applyTheme() {
        ViewColors.setGradientStroke(messageView, ColorIds.agent_structured_content_border, StyleIds.agent_structured_content_border_width);
        ViewColors.setGradientColor(messageView, ColorIds.agent_structured_content_background);
    }

    @Override
    public void bindText(String messageText, boolean convertRichTextToLinkifyObject) {
        // Links are clickable, and the copy-aware movement method is installed, only when rich
        // text is converted. The text view is then exposed to accessibility only if
        // hasClickableLinks finds links in it.
        messageTextView.setLinksClickable(convertRichTextToLinkifyObject);
        if (convertRichTextToLinkifyObject) {
            messageTextView.setMovementMethod(new CopyAwareLinkMovementMethod(copyBehavior));
            setMessageText(messageText);
            if (hasClickableLinks(messageTextView)) {
                messageTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                messageTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } else {
            // Without conversion, links stay non-clickable, and the text view's accessibility
            // importance is left as it was.
            setMessageText(messageText);
        }
    }

    /**
     * Shows a placeholder drawable on error, and success needs no action. On failure the brand's
     * authentication parameters are looked up. If they are present, the failure is tracked with
     * auth type, app version, URL and exception message, which becomes empty text for a null
     * exception; otherwise only a debug line is logged.
     */
    @Override
    public void loadImage(ImageView image, String imageUrl) {
        ImageLoader.with(image.getContext())
                .load(imageUrl)
                .error(DrawableIds.image_placeholder)
                .into(image, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        AuthenticationParams authParams = MessagingManager.getInstance().getCore().authProvider.getAuthParams(brandId);
                        if (authParams != null) {
                            new AnalyticsLocator.Holder().service.trackLoadScImageFailed(authParams.getAuthType(), ClientInfo.getInstance().getAppVersion(),
                                    imageUrl, e != null ? e.getMessage() : "");
                        } else {
                            Logger.INSTANCE.debug("AmsAgentStructuredContentViewHolder", "getLPAuthenticationParams: getLPAuthenticationParams " +
                                    "returns null for brand with id: " + brandId);
                        }
                    }
                });
    }


    /**
     * Inflated without attaching so it can be added explicitly; the same error string also becomes
     * contentLayout's description.
     */
    private void showErrorView() {
        LayoutInflater inflater = LayoutInflater.from(contentLayout.getContext());
        TextView errorView = (TextView) inflater.inflate(LayoutIds.structured_content_error_text, contentLayout, false);
        errorView.setText(StringIds.structured_content_error);
        contentLayout.setContentDescription(errorView.getContext().getString(StringIds.structured_content_error));
        contentLayout.addView(errorView);
        errorView.setBackground(itemView.getResources().getDrawable(DrawableIds.structured_content_error_background));
    }

    /**
     * INVISIBLE rather than GONE keeps the avatar's space, so the row layout does not shift.
     */
    @Override
    public void onPagerDetached() {
        avatarContainer.setVisibility(View.INVISIBLE);
        avatarImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPagerReady() {

    }

    /**
     * Horizontal space of the avatar slot: its layout width plus its left and right margins, e.g.
     * 40 + 8 + 8 = 56. The cast requires the avatar's params to be ConstraintLayout params.
     */
    private int getContentWidth() {
        int width = avatarImage.getLayoutParams().width +
                ((ConstraintLayout.LayoutParams) avatarImage.getLayoutParams()).rightMargin +
                ((ConstraintLayout.LayoutParams) avatarImage.getLayoutParams()).leftMargin;
        return width;
    }

    public void bindStructuredContent(FullMessageRow messageRow, ViewBuilderContext viewBuilderContext, ActionCallback actionCallback) {

        // The avatar container is left-padded by that width, so the rendered content starts after
        // the avatar slot.
        int padding = getContentWidth();
        avatarContainer.setPadding(padding, 0, 0, 0);

        try {
            structuredRenderer = new StructuredContentFacade(
                    itemView.getContext(),
                    viewBuilderContext,
                    actionCallback,
                    this
            );

            // The logger is attached before validate and load, so messages from both reach Logger.
            setupRenderer();

            String payload = messageRow.getMessagingChatMessage().getText();
            // Text that is not a JSON object throws here, and the catch below then shows the error
            // view.
            JSONObject messageContent = new JSONObject(payload);
            // Must be set before updateContentDescription runs, because that method reads it.
            this.hasCallback = actionCallback != null;

            // Content is rendered only when validate returns false; a true result hides the whole
            // row instead.
            if (!structuredRenderer.validate(messageContent)) {
                // The container is set before load, because load builds the views into it.
                structuredRenderer.setContainer(contentLayout);
                structuredRenderer.load(messageContent);
                updateContentDescription();
            } else {
                setContentVisible(false);
            }
        } catch (Exception e) {
            // Any exception from construction, parsing, validation or loading is logged and shown
            // as error text in place of the content.
            Logger.INSTANCE.error("AmsAgentStructuredContentViewHolder", ErrorCode.ERR_0000015D, "Failed to load Structure Content: ", e);
            showErrorView();
        }
    }

    /**
     * The structured root is changed first, so the isShown check in updateRendererVisibility sees
     * its new state; the row is changed last.
     */
    public void setContentVisible(boolean isVisible) {
        structuredLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        updateRendererVisibility(isVisible);
        this.itemView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void updateRendererVisibility(boolean isVisible) {
        // The avatar shows only when the content is requested visible and contentLayout is
        // actually shown on screen; otherwise it is GONE.
        int visibility = isVisible && isPagerVisible() ? View.VISIBLE : View.GONE;
        avatarContainer.setVisibility(visibility);
    }

    /** Whether the rendered content (a card, or a carousel's pager) is on screen. */
    private boolean isPagerVisible() {
        return contentLayout.isShown();
    }

    private void setupRenderer() {
        // Routes every facade log message through logStructuredMessage.
        structuredRenderer.attachLogger((level, message) -> {
            logStructuredMessage(level, message);
        });
    }

    /**
     * Maps facade levels onto Logger: verbose, info and warn directly, errors with their own error
     * code, and any other level to debug.
     */
    private static void logStructuredMessage(LogLevel level, String message) {
        switch (level) {
            case VERBOSE:
                Logger.INSTANCE.verbose("AmsAgentStructuredContentViewHolder", message);
                break;
            case INFO:
                Logger.INSTANCE.info("AmsAgentStructuredContentViewHolder", message);
                break;
            case WARNING:
                Logger.INSTANCE.warn("AmsAgentStructuredContentViewHolder", message);
                break;
            case ERROR:
                Logger.INSTANCE.error("AmsAgentStructuredContentViewHolder", ErrorCode.ERR_0000015C, message);
                break;
            default: {
                Logger.INSTANCE.debug("AmsAgentStructuredContentViewHolder", message);
                break;
            }

        }
    }

    @Override
    public void recycle() {
        super.recycle();
        // Clears the rendered content and any error view, since showErrorView adds to
        // contentLayout without clearing it first.
        contentLayout.removeAllViews();
    }

}
