package com.evdedex.lp_structured_content.ui.customlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evdedex.lp_structured_content.utils.UIUtils;

/**
 * Linear layout whose children are clipped to a rounded path, with an optional stroked border
 * along the same shape.
 */
public class RoundedCornersLayout extends LinearLayout {

    public Path clipPath = new Path();

    // Variables for drawing the round border
    public final Paint borderPaint = new Paint();
    public float borderWidth;
    public float halfBorderWidth;
    public Path borderPath = new Path();
    public final RectF contentRect = new RectF(0, 0, 0, 0);
    public final RectF borderRect = new RectF(0, 0, 0, 0);

    public boolean hasBorder = false;
    public int borderColor = Color.parseColor("#000000");

    // Default corner radius
    public float cornerRadius = 50;

    /**
     * A side set to false is pushed outside the view by cornerRadius, so its corners are drawn
     * off-screen and that edge looks square.
     */
    public boolean bottom, left, top, right;

    public float bottomLeftRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;

    /**
     * Read at construction, so it tracks the density of the resources at that time.
     */
    public final float density = getResources().getDisplayMetrics().density;
    public int saveCount;

    public RoundedCornersLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornersLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
    }

    // Returns the largest of the four radii and the current corner radius
    public final float clampRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // Running maximum: each step keeps the larger of the new radius and the largest so far,
        // seeded with cornerRadius.
        topLeft = topLeft > cornerRadius ? topLeft : cornerRadius;
        topRight = topRight > topLeft ? topRight : topLeft;
        bottomLeft = bottomLeft > topRight ? bottomLeft : topRight;
        bottomRight = bottomRight > bottomLeft ? bottomRight : bottomLeft;
        return bottomRight;
    }

    /**
     * The radii act as diameters: each corner curve spans radius/2 along each edge, so a radius of
     * 40 bends over 20 px.
     */
    public final Path createRoundedPath(RectF rectF, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        Path path = new Path();
        // Move to top-left
        path.moveTo(rectF.left + topLeft / 2, rectF.top);
        // Top line to the left side of the top-right corner
        path.lineTo(rectF.right - topRight / 2, rectF.top);
        // Top-right corner
        path.quadTo(rectF.right, rectF.top, rectF.right, rectF.top + topRight / 2);
        // Right line to the top side of the bottom-right corner
        path.lineTo(rectF.right, rectF.bottom - bottomRight / 2);
        // Bottom-right corner
        path.quadTo(rectF.right, rectF.bottom, rectF.right - bottomRight / 2, rectF.bottom);
        // Bottom line to the right side of the bottom-left corner
        path.lineTo(rectF.left + bottomLeft / 2, rectF.bottom);
        // Bottom-left corner
        path.quadTo(rectF.left, rectF.bottom, rectF.left, rectF.bottom - bottomLeft / 2);
        // Left line to the bottom side of the top-left corner
        path.lineTo(rectF.left, rectF.top + topLeft / 2);
        // Top-left corner
        path.quadTo(rectF.left, rectF.top, rectF.left + topLeft / 2, rectF.top);
        // Close the path
        path.close();
        return path;
    }

    // Encapsulating function for setting up the block specific corners
    public void setRoundedSides(boolean bottom, boolean left, boolean top, boolean right) {
        this.bottom = bottom;
        this.left = left;
        this.top = top;
        this.right = right;
    }

    // Encapsulating function for applying rounded corner radii on a view
    // The radii are passed in dp and applied in pixels
    public void setCornerRadii(float bottomLeft, float topLeft, float topRight, float bottomRight) {
        // Convert dp to px
        bottomLeftRadius = UIUtils.dpToPx(bottomLeft) / (density/2.2f);
        // Dividing by density/2.2 scales the result to 2.2/density of dpToPx; at density 2.2 the
        // dpToPx value is kept unchanged.
        topLeftRadius = UIUtils.dpToPx(topLeft) / (density/2.2f);
        topRightRadius = UIUtils.dpToPx(topRight) / (density/2.2f);
        bottomRightRadius = UIUtils.dpToPx(bottomRight) / (density/2.2f);
        // The cornerRadius becomes the largest of the radii
        cornerRadius = clampRadius(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
    }

    /**
     * The child drawing is clipped, then the clip is restored before the border so the stroke is
     * not cut by the clip path.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);

        if (hasBorder) {
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    public final void updatePaths() {
        // Border rectangle mirrors contentRect, moving unrounded sides out by another
        // cornerRadius.
        borderRect.bottom = bottom ? contentRect.bottom : contentRect.bottom + cornerRadius;
        borderRect.left = left ? contentRect.left : contentRect.left - cornerRadius;
        borderRect.top = top ? contentRect.top : contentRect.top - cornerRadius;
        borderRect.right = right ? contentRect.right : contentRect.right + cornerRadius;

        borderPath.reset();
        // Replaced with a new path, so the reset on the old one only matters for anyone holding
        // the old reference.
        borderPath = createRoundedPath(borderRect, topLeftRadius, topRightRadius,
                bottomRightRadius, bottomLeftRadius);

        borderPath.close();
    }

    /**
     * The clip path depends on view size and the side flags, so setRoundedSides and setCornerRadii
     * must be called before layout to take effect.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Calculate the pixels of the side that should have rounded corners
        contentRect.bottom = bottom ? h - halfBorderWidth : h + cornerRadius;
        // Inset by half the border width so the centred stroke stays inside the view on rounded
        // sides.
        contentRect.left = left ? 0 + halfBorderWidth : -cornerRadius;
        contentRect.top = top ? 0 + halfBorderWidth : -cornerRadius;
        contentRect.right = right ? w - halfBorderWidth : w + cornerRadius;

        clipPath.reset();
        clipPath = createRoundedPath(contentRect, topLeftRadius, topRightRadius,
                bottomRightRadius, bottomLeftRadius);

        clipPath.close();
        updatePaths();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * Zero or a negative width turns the border off; the clip path is only recomputed on the next
     * size change, so this only affects the border.
     */
    public void setBorderWidth(float width) {
        borderWidth = width;
        hasBorder = width > 0;
        halfBorderWidth = borderWidth / 2;
        borderPaint.setStrokeWidth(borderWidth);
        updatePaths();
        invalidate();
    }
}
