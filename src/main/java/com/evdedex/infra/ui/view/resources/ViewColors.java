/*
 * Applies color resources to views at run time: background fills, gradient fills and strokes, text
 * colors and link colors. Each method turns the resource id into a color through the view's own
 * context with ContextCompat, and returns at once when the view is null. The background methods
 * change the drawable only when it already has the expected type; for any other background they do
 * nothing.
 */
package com.evdedex.infra.ui.view.resources;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import com.evdedex.infra.configuration.RuntimeConfig;

public class ViewColors {

    public static void setBackgroundColor(View view, int colorRes) {
        if (view == null) {
            return;
        }

        Drawable drawableColor = view.getBackground();
        // mutate() is called before the color changes so that only this view's drawable changes,
        // not the state Android may share between drawables loaded from the same resource.
        if (drawableColor instanceof ColorDrawable) {
            int color = ContextCompat.getColor(view.getContext(), colorRes);
            ((ColorDrawable) drawableColor.mutate()).setColor(color);
        }
    }

    public static void setGradientColor(View view, @ColorRes int colorId) {
        if (view == null) {
            return;
        }
        Drawable drawableColor = view.getBackground();
        if (drawableColor instanceof GradientDrawable) {
            int color = ContextCompat.getColor(view.getContext(), colorId);
            ((GradientDrawable) drawableColor.mutate()).setColor(color);
        }
    }

    public static void setGradientStroke(View view, @ColorRes int colorId, @DimenRes int dimenId) {
        if (view == null) {
            return;
        }

        Drawable drawableStroke = view.getBackground();
        if (drawableStroke instanceof GradientDrawable) {
            // RuntimeConfig supplies the stroke width, and the int cast drops any fraction, so
            // 2.75 becomes 2.
            int stroke = (int) RuntimeConfig.getDimensionInUnit(dimenId, 0);
            int color = ContextCompat.getColor(view.getContext(), colorId);
            ((GradientDrawable) drawableStroke.mutate()).setStroke(stroke, color);
        }
    }

    public static void setTextColor(TextView textView, @ColorRes int colorId) {
        if (textView == null) {
            return;
        }

        int color = ContextCompat.getColor(textView.getContext(), colorId);
        textView.setTextColor(color);
    }

    public static void setLinkTextColor(TextView textView, @ColorRes int colorId) {
        if (textView == null) {
            return;
        }

        int color = ContextCompat.getColor(textView.getContext(), colorId);
        textView.setLinkTextColor(color);
    }


}
