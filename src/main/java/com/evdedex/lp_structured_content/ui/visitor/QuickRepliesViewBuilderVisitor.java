/*
 * Builds a single quick-reply button from a TitledTextElement, while the empty visit methods
 * ignore every other element type. The button is inflated against parent but not attached, and the
 * caller fetches it with getLastButton after the visit. Its title is cut to a resource maximum,
 * its accessibility text states its position among total replies, and its colors come from
 * quick-reply resources or the element's style. A click runs the element's actions and then
 * notifies the ActionCallback.
 */
package com.evdedex.lp_structured_content.ui.visitor;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evdedex.lp_structured_content.Colors;
import com.evdedex.lp_structured_content.Booleans;
import com.evdedex.lp_structured_content.Dimens;
import com.evdedex.lp_structured_content.Integers;
import com.evdedex.lp_structured_content.Layouts;
import com.evdedex.lp_structured_content.Strings;
import com.evdedex.lp_structured_content.data.model.actions.Action;
import com.evdedex.lp_structured_content.data.model.elements.BaseElement;
import com.evdedex.lp_structured_content.data.model.elements.basic.ImageElement;
import com.evdedex.lp_structured_content.data.model.elements.basic.LocationElement;
import com.evdedex.lp_structured_content.data.model.elements.basic.TextElement;
import com.evdedex.lp_structured_content.data.model.elements.basic.TextStyle;
import com.evdedex.lp_structured_content.data.model.elements.basic.TitledTextElement;
import com.evdedex.lp_structured_content.data.model.elements.complex.LayoutElement;
import com.evdedex.lp_structured_content.data.model.elements.complex.PaddedLayoutElement;
import com.evdedex.lp_structured_content.data.model.elements.complex.QuickRepliesElement;
import com.evdedex.lp_structured_content.logger.AppLogger;
import com.evdedex.lp_structured_content.ui.ActionCallback;
import com.evdedex.lp_structured_content.ui.ViewBuilderContext;

import java.util.List;

public class QuickRepliesViewBuilderVisitor extends BaseVisitor {
    /**
     * Longest title shown on the button, counting the three-character ellipsis.
     */
    public int maxButtonLength;
    public ViewGroup parent;
    /**
     * Null until a TitledTextElement is visited; each later visit replaces it.
     */
    public View lastButton = null;
    /**
     * position and total fill the quick-reply accessibility format string, in that order.
     */
    public int position;
    public int total;

    public QuickRepliesViewBuilderVisitor(Context context, ViewGroup parent, ViewBuilderContext actionListener, ActionCallback callback, int position, int total, ViewBuilderListener contentVisitor, ViewBuilderConfig builderStyleProvider) {
        super(context, actionListener, contentVisitor, builderStyleProvider);
        this.parent = parent;
        this.callback = callback;
        this.maxButtonLength = context.getResources().getInteger(Integers.quickReplyMaxLength);
        this.position = position;
        this.total = total;
    }

    @Override // com.evdedex.lp_structured_content.data.visitor.ElementVisitor
    public void visitLayout(LayoutElement element) {
    }

    @Override // com.evdedex.lp_structured_content.data.visitor.ElementVisitor
    public void visitPaddedLayout(PaddedLayoutElement element) {
    }

    @Override // com.evdedex.lp_structured_content.data.visitor.ElementVisitor
    public void visitQuickReplies(QuickRepliesElement element) {
    }

    @Override // com.evdedex.lp_structured_content.data.visitor.ElementVisitor
    public void visitText(TextElement element) {
    }

    @Override // com.evdedex.lp_structured_content.data.visitor.ElementVisitor
    public void visitLocation(LocationElement element) {
    }

    @Override // com.evdedex.lp_structured_content.data.visitor.ElementVisitor
    public void visitImage(ImageElement element) {
    }

    @Override // com.evdedex.lp_structured_content.data.visitor.ElementVisitor
    public void visitTitledText(TitledTextElement element) {
        // With attachToRoot false, parent only supplies layout params and the caller adds the
        // button.
        Button button = (Button) LayoutInflater.from(this.context).inflate(Layouts.quickReplyButton, this.parent, false);
        String text = element.getTitle();
        // With a maximum of 20, a 25-character title keeps its first 17 characters plus "...", 20
        // in all. The maximum must be at least 3, or substring gets a negative end index.
        if (text.length() > this.maxButtonLength) {
            text = text.substring(0, this.maxButtonLength - 3) + "...";
        }
        button.setText(text);
        // The override below always styles it as a quick reply, whatever flag is passed.
        applyTextStyle(button, element.getStyle(), true);
        setupClickListener(element, button);
        element.getTooltip();
        // The override below ignores the text and type given here and uses the full, untruncated
        // title.
        button.setContentDescription(buildContentDescription(button, this.context.getString(Strings.accessibilityButton), "", element.getTitle()));
        this.lastButton = button;
    }

    public View getLastButton() {
        return this.lastButton;
    }

    @Override // com.evdedex.lp_structured_content.ui.visitor.BaseVisitor
    public void dispatchActions(List<Action> actions, BaseElement item) {
        super.dispatchActions(actions, item);
        if (this.callback != null) {
            try {
                // The cast serves only the log line; a non-TitledTextElement item throws, the
                // exception is logged, and the callback still runs.
                AppLogger.instance.debug("QuickRepliesViewBuilderVisitor: QUICK_REPLIES", "Button '" + ((TitledTextElement) item).getTitle() + "' was clicked");
            } catch (Exception exception) {
                AppLogger.instance.error("QuickRepliesViewBuilderVisitor: QUICK_REPLIES", "activateActions: QuickReplies element is not a button. Cannot log: " + exception);
            }
            this.callback.onActionPerformed();
        }
    }

    @Override // com.evdedex.lp_structured_content.ui.visitor.BaseVisitor
    public String buildContentDescription(View v, String text, String type, String contentDescription) {
        // Replaces the base logic: text and type are ignored, a null description becomes empty,
        // and the result is appended to accessibilityText with no separator.
        String content = String.format(this.context.getResources().getString(Strings.accessibilityQuickReply), Integer.valueOf(this.position), Integer.valueOf(this.total), contentDescription == null ? "" : contentDescription);
        v.setContentDescription(content);
        this.accessibilityText.append(content);
        return this.accessibilityText.toString();
    }

    @Override // com.evdedex.lp_structured_content.ui.visitor.BaseVisitor
    public void applyTextStyle(TextView textView, TextStyle style, boolean isQuickReply) {
        // The base sets typeface, size and accent colors first; the quick-reply colors and stroke
        // below then overwrite those colors.
        super.applyTextStyle(textView, style, true);
        int strokeWidth = (int) this.context.getResources().getDimension(Dimens.quickReplyStrokeWidth);
        boolean isThemeEnabled = textView.getResources().getBoolean(Booleans.themeEnabled);
        GradientDrawable shape = (GradientDrawable) textView.getBackground();
        shape.mutate();
        // With theme colors on, fixed quick-reply text, fill and stroke colors are used and the
        // style is ignored.
        if (isThemeEnabled && textView.getResources().getBoolean(Booleans.themeColorsEnabled)) {
            textView.setTextColor(textView.getResources().getColor(Colors.quickReplyTextColor));
            shape.setColor(textView.getResources().getColor(Colors.quickReplyBackgroundColor));
            shape.setStroke(strokeWidth, textView.getResources().getColor(Colors.quickReplyStrokeColor));
        } else {
            // With theme colors off, each style color wins over its quick-reply default, and the
            // corner radius changes only when the style gives one.
            if (style.getColor() != null) {
                textView.setTextColor(style.getColor().intValue());
            } else {
                textView.setTextColor(textView.getResources().getColor(Colors.quickReplyTextColor));
            }
            if (style.getBackgroundColor() != null) {
                shape.setColor(style.getBackgroundColor().intValue());
            } else {
                shape.setColor(textView.getResources().getColor(Colors.quickReplyBackgroundColor));
            }
            if (style.getBorderColor() != null) {
                shape.setStroke(strokeWidth, style.getBorderColor().intValue());
            } else {
                shape.setStroke(strokeWidth, textView.getResources().getColor(Colors.quickReplyStrokeColor));
            }
            if (style.getBorderRadius() != null) {
                shape.setCornerRadius(style.getBorderRadius().intValue());
            }
        }
        // Sets the mutated shape back as the button's background.
        textView.setBackground(shape);
    }
}
