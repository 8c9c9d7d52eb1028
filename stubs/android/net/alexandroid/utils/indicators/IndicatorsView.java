package net.alexandroid.utils.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for a page-indicator library that no registry serves: one dot per page of the ViewPager it is
 * attached to, the current page's dot filled dark, the others light. Smooth transition moves the filled dot
 * with the scroll offset; without it the dot jumps on page change.
 */
public class IndicatorsView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private boolean smoothTransition;
    private float position;

    public IndicatorsView(Context context) {
        super(context);
    }

    public IndicatorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        position = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
                if (smoothTransition) {
                    position = page + offset;
                    invalidate();
                }
            }

            @Override
            public void onPageSelected(int page) {
                position = page;
                invalidate();
            }
        });
        invalidate();
    }

    public void setSmoothTransition(boolean smooth) {
        smoothTransition = smooth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) return;
        float radius = Math.min(getHeight() / 2f, getWidth() / (count * 4f));
        float step = radius * 4;
        float startX = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, y, radius, paint);
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(startX + position * step, y, radius, paint);
    }
}
