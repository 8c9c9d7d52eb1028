/*
 * Extends ViewPager so that, when the height is not fixed, every child page is measured first and
 * the pager then fixes its own height to the tallest one.
 */
package com.evdedex.lp_structured_content.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // When the height is not fixed, the pager takes the height of its tallest page.
    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Mode 0 is UNSPECIFIED and Integer.MIN_VALUE is AT_MOST; an EXACTLY height skips straight
        // to the normal measure.
        if (mode == 0 || mode == Integer.MIN_VALUE) {
            int i = 0;
            // The first pass sets getMeasuredWidth, which the child widths below depend on.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int maxHeight = 0;
            while (i < getChildCount()) {
                View child = getChildAt(i);
                float pageWidth = getAdapter().getPageWidth(i);
                // Each child gets the inner width times the adapter's page fraction and an
                // unspecified height, so it reports its natural height; an inner width of 1000 px
                // with fraction 0.9 gives 900 px.
                child.measure(View.MeasureSpec.makeMeasureSpec((int) ((getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * pageWidth), View.MeasureSpec.getMode(widthMeasureSpec)), View.MeasureSpec.makeMeasureSpec(0, 0));
                int measuredHeight = child.getMeasuredHeight();
                if (measuredHeight > maxHeight) {
                    maxHeight = measuredHeight;
                }
                i++;
            }
            // 1073741824 is MeasureSpec.EXACTLY; with child heights 200 and 340 the pager is
            // measured at exactly 340.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, 1073741824);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
