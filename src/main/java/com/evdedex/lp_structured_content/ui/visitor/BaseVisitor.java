/*
 * Shared base for visitors that turn structured-content elements into Android views. Subclasses
 * build views in their visit methods and use these helpers. setupClickListener wires a view so
 * that a click sends the element's actions to dispatchActions, which maps each action type to a
 * call on the ViewBuilderContext. buildContentDescription labels a view and also grows
 * accessibilityText, which keeps growing across calls on the same instance. applyTextStyle sets
 * typeface, size and colors on a view whose background is a GradientDrawable.
 */
package com.evdedex.lp_structured_content.ui.visitor;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evdedex.lp_structured_content.Booleans;
import com.evdedex.lp_structured_content.Colors;
import com.evdedex.lp_structured_content.Dimens;
import com.evdedex.lp_structured_content.Strings;
import com.evdedex.lp_structured_content.data.model.actions.Action;
import com.evdedex.lp_structured_content.data.model.actions.JsonAction;
import com.evdedex.lp_structured_content.data.model.actions.LocationAction;
import com.evdedex.lp_structured_content.data.model.actions.TextAction;
import com.evdedex.lp_structured_content.data.model.actions.UriAction;
import com.evdedex.lp_structured_content.data.model.elements.BaseElement;
import com.evdedex.lp_structured_content.data.model.elements.basic.TextStyle;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;
import com.evdedex.lp_structured_content.logger.AppLogger;
import com.evdedex.lp_structured_content.ui.ActionCallback;
import com.evdedex.lp_structured_content.ui.ViewBuilderContext;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

public abstract class BaseVisitor implements ElementVisitor {
    /**
     * Null here; subclasses may set it in their constructor or through setCallback.
     */
    public ActionCallback callback;
    public Context context;
    /**
     * Collects the descriptions from each buildContentDescription call on this instance, joined by
     * ", " in the base method.
     */
    public StringBuilder accessibilityText;
    public ViewBuilderContext actionListener;
    public ViewBuilderListener contentVisitor;
    public ViewBuilderConfig styleProvider;

    public BaseVisitor(Context context, ViewBuilderContext actionListener, ViewBuilderListener contentVisitor, ViewBuilderConfig builderStyleProvider) {
        this.callback = null;
        this.context = context;
        this.actionListener = actionListener;
        this.contentVisitor = contentVisitor;
        this.styleProvider = builderStyleProvider;
        this.accessibilityText = new StringBuilder();
    }

    /**
     * Click target; the clicked view is not passed on, only the element's actions and the element
     * itself.
     */
    private void runActions(List actions, BaseElement item, View view2) {
        dispatchActions(actions, item);
    }

    /**
     * Without an actionListener the whole list is skipped after one error log. Otherwise actions
     * run in list order, and an action of an unknown type is logged while the remaining actions
     * still run.
     */
    public void dispatchActions(List<Action> actions, BaseElement item) {
        ViewBuilderContext viewBuilderContext = this.actionListener;
        if (viewBuilderContext == null) {
            AppLogger.instance.error("BaseViewBuilderVisitor", "Ignore Structured Content Action performed. Null action listener.");
            return;
        }
        // Read once and sent with every navigation call; text actions send their own metadata
        // instead.
        JSONArray meta = item.getMetadata();
        for (Action action : actions) {
            if (action instanceof UriAction) {
                AppLogger.instance.debug("BaseViewBuilderVisitor", "Click instance of LinkAction");
                this.actionListener.onNavigate(((UriAction) action).getUri(), meta);
            } else if (action instanceof LocationAction) {
                AppLogger.instance.debug("BaseViewBuilderVisitor", "Click instance of NavigateAction");
                // Coordinates become a geo URI: latitude 52.5 and longitude 13.4 give
                // "geo:52.5,13.4".
                this.actionListener.onNavigate("geo:" + ((LocationAction) action).getLatitude() + "," + ((LocationAction) action).getLongitude(), meta);
            } else if (action instanceof TextAction) {
                AppLogger.instance.debug("BaseViewBuilderVisitor", "Click instance of PublishTextAction");
                // The same text is passed as both text arguments of onPublishText.
                this.actionListener.onPublishText(((TextAction) action).getText(), ((TextAction) action).getText(), ((TextAction) action).getMetadata());
            } else if (action instanceof JsonAction) {
                AppLogger.instance.debug("BaseViewBuilderVisitor", "Click instance of DatePickerAction");
                this.actionListener.onJsonReceived(((JsonAction) action).getJson());
            } else {
                AppLogger.instance.warn("BaseViewBuilderVisitor", "Unknown action detected: " + action);
            }
        }
    }

    public int dpToPx(Context context, int dp) {
        // Unit 1 is COMPLEX_UNIT_DIP; at density 2.0, 8 dp gives 16 px, and the int cast drops any
        // fraction.
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Joins text, contentDescription and a role label with ", ", skipping empty parts; text "Buy",
     * type "button" and contentDescription "Buy now" give "Buy, Buy now" followed by the localized
     * button label. The view gets only this joined text, but the return value is the whole
     * accumulated accessibilityText.
     */
    public String buildContentDescription(View v, String text, String type, String contentDescription) {
        // The element type is replaced by its localized role label
        String addition = type;
        // A switch on a String throws NullPointerException when type is null, so callers pass ""
        // for no role.
        switch (type) {
            case "button":
                addition = this.context.getString(Strings.accessibilityButton);
                break;
            // An empty type adds no role; any type other than these cases is used as its own
            // label.
            case "":
                addition = "";
                break;
            case "link":
                addition = this.context.getString(Strings.accessibilityLink);
                break;
            default:
                break;
        }
        StringBuilder description = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            description.append(text);
        }
        // A description equal to the role label is dropped so the label is not read twice.
        if (!TextUtils.isEmpty(contentDescription) && !Objects.equals(contentDescription, addition)) {
            if (!TextUtils.isEmpty(description)) {
                description.append(", ");
            }
            description.append(contentDescription);
        }
        if (!TextUtils.isEmpty(addition)) {
            if (!TextUtils.isEmpty(description)) {
                description.append(", ");
            }
            description.append(addition);
        }
        // An empty result adds nothing to accessibilityText, so no stray separator appears.
        if (!TextUtils.isEmpty(description)) {
            if (!TextUtils.isEmpty(this.accessibilityText)) {
                this.accessibilityText.append(", ");
            }
            this.accessibilityText.append((CharSequence) description);
        }
        v.setContentDescription(description);
        return this.accessibilityText.toString();
    }

    /**
     * With no actions the view is made neither clickable nor long-clickable; otherwise a click
     * dispatches the actions through runActions.
     */
    public void setupClickListener(BaseElement element2, View view) {
        final List actions = element2.getActions();
        if (actions == null || actions.isEmpty()) {
            view.setClickable(false);
            view.setLongClickable(false);
        } else {
            view.setOnClickListener(clicked -> runActions(actions, element2, clicked));
        }
    }

    public void setCallback(ActionCallback actionCallback) {
        this.callback = actionCallback;
    }

    public void applyTextStyle(TextView textView, TextStyle style, boolean isQuickReply) {
        boolean isThemeEnabled = textView.getResources().getBoolean(Booleans.themeEnabled);
        // Typeface style constants: 3 is BOLD_ITALIC, 1 BOLD, 2 ITALIC and 0 NORMAL.
        int typeface = style.isBold() && style.isItalic() ? 3 : style.isBold() ? 1 : style.isItalic() ? 2 : 0;
        textView.setTypeface(textView.getTypeface(), typeface);
        int textSize = Dimens.textSizeDefault;
        switch (style.getSize()) {
            case medium:
                textSize = Dimens.textSizeMedium;
                break;
            case large:
                textSize = Dimens.textSizeLarge;
                break;
            default:
                break;
        }
        float textSizePx = this.context.getResources().getDimension(textSize);
        // Unit 0 is COMPLEX_UNIT_PX, since getDimension already returns pixels.
        textView.setTextSize(0, textSizePx);
        // The background must be a GradientDrawable or this cast throws; mutate keeps the color
        // changes from reaching other views that share the drawable's state.
        GradientDrawable shape = (GradientDrawable) textView.getBackground();
        shape.mutate();
        // With theme colors on, the style's own colors are ignored and the quick-reply flag picks
        // accent or plain theme colors.
        if (isThemeEnabled && textView.getResources().getBoolean(Booleans.themeColorsEnabled)) {
            int textViewTextColor = isQuickReply ? textView.getResources().getColor(Colors.accentTextColor) : textView.getResources().getColor(Colors.textColor);
            textView.setTextColor(textViewTextColor);
            int backgroundViewColor = isQuickReply ? textView.getResources().getColor(Colors.accentBackgroundColor) : textView.getResources().getColor(Colors.backgroundColor);
            shape.setColor(backgroundViewColor);
            return;
        }
        // Otherwise a style color wins and the resource color is only the fallback, for text and
        // background separately.
        if (style.getColor() != null) {
            textView.setTextColor(style.getColor().intValue());
        } else {
            int textViewTextColor2 = isQuickReply ? textView.getResources().getColor(Colors.accentTextColor) : textView.getResources().getColor(Colors.textColor);
            textView.setTextColor(textViewTextColor2);
        }
        if (style.getBackgroundColor() != null) {
            shape.setColor(style.getBackgroundColor().intValue());
        } else {
            int backgroundViewColor2 = isQuickReply ? textView.getResources().getColor(Colors.accentBackgroundColor) : textView.getResources().getColor(Colors.backgroundColor);
            shape.setColor(backgroundViewColor2);
        }
    }
}
