/*
 * Helpers for custom text views and quick-reply summaries. They read a font attribute from XML and
 * apply it as a typeface, build a localized reply-to summary, convert dp to pixels and parse
 * floats with a fallback. applyTypefaceAttribute reads its attributes through
 * obtainStyledAttributes2, and getElementSummary hands its child count and first title to
 * buildSummaryText.
 */
package com.evdedex.lp_structured_content.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.evdedex.lp_structured_content.Plurals;
import com.evdedex.lp_structured_content.Strings;
import com.evdedex.lp_structured_content.data.model.elements.basic.TitledTextElement;
import com.evdedex.lp_structured_content.data.model.elements.Element;
import com.evdedex.lp_structured_content.data.model.elements.complex.QuickRepliesElement;
import com.evdedex.lp_structured_content.logger.AppLogger;

public class UIUtils {

    /**
     * @param parseTo which view to apply the typeface to
     * @param context which context to use
     * @param attrs   attribute set to read values from
     * @param attr    styleable attributes to obtain
     * @param attnum  index of the font attribute in attr
     */
    public static void applyTypefaceAttribute(final TextView parseTo, final Context context, final AttributeSet attrs, int[] attr, int attnum) {
        // The typed array is recycled in the finally block right after the read, so it goes back
        // to the pool even if getString throws.
        TypedArray typedArray = UIUtils.obtainStyledAttributes2(context, attrs, attr);
        String fontAssetPath = null;
        try {
            fontAssetPath = typedArray.getString(attnum);
        } finally {
            typedArray.recycle();
        }
        // No font is applied in the layout editor preview, or when the attribute is missing or
        // empty.
        if (!parseTo.isInEditMode() && !TextUtils.isEmpty(fontAssetPath)) {
            // Any exception from creating or applying the font is caught below, and the view keeps
            // its existing typeface.
            try {
                Typeface font;

                // A value containing a dot, such as "fonts/body.ttf", is loaded as an asset file.
                // One without a dot, such as "sans-serif-medium", is created as a system family in
                // the view's current style.
                if (fontAssetPath.toLowerCase().contains(".")) {
                    font = Typeface.createFromAsset(context.getAssets(), fontAssetPath);
                } else {
                    font = Typeface.create(fontAssetPath, parseTo.getTypeface()
                            .getStyle());
                }
                parseTo.setTypeface(font, parseTo.getTypeface()
                        .getStyle());
            } catch (Exception e) {
            }
        }
    }

    public static String buildSummaryText(Context context, int numberOfActions, String firstItemTitle) {
        String colonStr = context.getResources().getString(Strings.colon);
        String replyToStr = context.getResources().getString(Strings.reply_to, firstItemTitle);
        // The count both selects the plural form and fills its placeholder; for example, 3 picks
        // the plural form with 3 inserted.
        String numberOfActionsStr = context.getResources().getQuantityString(Plurals.number_of_actions, numberOfActions, numberOfActions);
        return colonStr + " " + numberOfActionsStr + " " + replyToStr;
    }

    public static String getElementSummary(Context context, QuickRepliesElement element) {
        String firstItemTitle = null;
        // get(0) throws IndexOutOfBoundsException on an empty list, so the element needs at least
        // one child.
        Element baseElement2 = element.getElements().get(0);
        if (baseElement2 instanceof TitledTextElement) {
            // getTooltip must not return null, or isEmpty will throw. If the first element is not
            // a TitledTextElement, the title passed on is null.
            String summary = ((TitledTextElement) baseElement2).getTooltip();
            if (!summary.isEmpty()) {
                firstItemTitle = summary;
            } else {
                firstItemTitle = ((TitledTextElement) baseElement2).getTitle();
            }
        }
        // Build the "Reply To" summary text
        return UIUtils.buildSummaryText(context, element.getElements().size(), firstItemTitle);
    }

    /**
     * Uses the system display metrics rather than a context's, and rounds to the nearest pixel: at
     * density 2.0, 10.3 dp becomes 20.6 and returns 21.
     */
    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().getDisplayMetrics())
        );
    }

    /**
     * Obtains the styled attributes from the context's theme.
     */
    public static TypedArray obtainStyledAttributes2(Context context, AttributeSet attrs, int[] attr) {
        // Zero for both the default style attribute and the default style resource means values
        // come only from the attribute set and the theme. The caller owns the returned array and
        // must recycle it.
        return context.getTheme()
                .obtainStyledAttributes(attrs, attr, 0, 0);
    }

    public static float parseFloatOr(Object numberAsObject, final float defaultValue) {
        float number = defaultValue;
        if (numberAsObject != null) {
            try {
                // The value's toString is parsed, so a Float, an Integer or "1.5" all work. "abc"
                // throws NumberFormatException, which is logged, and the default is kept.
                number = Float.valueOf(numberAsObject.toString());
            } catch (NumberFormatException e) {
                AppLogger.INSTANCE.e("UIUtils", "Exception parsing + numberAsObject: " + e);
            }
        }
        return number;
    }
}
