/*
 * Static helpers for custom views: load a font named in XML attributes, detect simple HTML
 * formatting, count emoji in short strings and start an endless spin. The emoji count relies on
 * isEmojiString, which must match the whole string before any characters are counted. No method
 * keeps state.
 */
package com.evdedex.infra.ui.view.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.evdedex.infra.log.Logger;

@SuppressWarnings({"unused", "FinalStaticMethod"})
public class CustomViewUtils {

    public static final String TAG = "c";

    // containsHtmlTag checks only these four bold and italic tags, so other markup such as links
    // or line breaks is not detected.
    public static final String[] HTML_TAGS = {"<b>", "</b>", "<i>", "</i>"};

    public static void applyCustomFont(TextView view, Context context, AttributeSet attrs, int[] styleable, int fontIdx) {
        // The TypedArray is recycled in finally, so it is released even when getString throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, styleable, 0, 0);

        String fontName;
        try {
            fontName = array.getString(fontIdx);
        } finally {
            array.recycle();
        }

        // In the layout editor nothing is loaded. A name with a dot, such as "fonts/Body.ttf", is
        // loaded as an asset file; any other name is looked up as a system family with the view's
        // current style. A failure is logged and the view keeps its old typeface.
        if (!view.isInEditMode() && !TextUtils.isEmpty(fontName)) {
            try {
                // works for file names under assets or a valid system font
                final Typeface typeface = (fontName.toLowerCase().contains(".")) ? Typeface.createFromAsset(context.getAssets(), fontName) : Typeface.create(fontName, view.getTypeface().getStyle());
                view.setTypeface(typeface, view.getTypeface().getStyle());
            } catch (Exception e) {
                Logger.instance.error(TAG, "applyCustomFont: Error setting custom font: " + fontName, e);
            }
        }
    }

    /**
     * Checks whether we have an HTML formatted text.
     *
     * @param text - for example, "Welcome to <b>our app</b>!"
     * @return true if we have an HTML formatted text
     */
    public static boolean containsHtmlTag(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        for (String HTML_TAG : HTML_TAGS) {
            if (text.contains(HTML_TAG)) {
                return true;
            }
        }
        return false;
    }

    public static int countEmojis(String text) {
        int emojiCounter = 0;
        // text must not be null. Counting runs only when the whole string matches the emoji
        // pattern and is shorter than five chars; otherwise the result is 0. A surrogate pair
        // counts once and its second half is skipped, so two pair-encoded emoji (length 4) give 2,
        // but three (length 6) give 0.
        int strLength = text.length();

        if (isEmojiString(text) && strLength < 5) {
            for (int i = 0; i < strLength; i++) {
                if (isEmojiString("" + text.charAt(i)))
                    emojiCounter++;
                else if (i < (strLength - 1) && Character.isSurrogatePair(text.charAt(i), text.charAt(i + 1))) {
                    emojiCounter++;
                    i++;
                }
            }
        }

        return emojiCounter;
    }

    public static boolean isEmojiString(String text) {
        // matches() requires the entire string to be one or more pattern items, so any other text
        // in it gives false.
        return text.matches("(?:[\uD83C\uDF00-\uD83D\uDDFF]|" +
                "[\uD83E\uDD00-\uD83E\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|" +
                "[\uD83D\uDE80-\uD83D\uDEFF]|[\u2600-\u26FF]\uFE0F?|" +
                "[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|" +
                "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|[#*0-9]\uFE0F?\u20E3|" +
                "[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|" +
                "[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|" +
                "[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|" +
                "[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|" +
                "[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)+");
    }

    @SuppressWarnings("SameParameterValue")
    public static void startSpinningImage(ImageView imageView, @DrawableRes int iconResId) {
        // Create rotate animation
        Animation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        // The rotation pivots on the image's centre, and the linear interpolator keeps the speed
        // constant so repeats join without a pause.
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillEnabled(true);
        anim.setFillAfter(true);

        // One full turn takes 1000 ms and repeats without end until the animation is cleared.
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);

        imageView.setImageResource(iconResId);
        imageView.startAnimation(anim);
    }

}
