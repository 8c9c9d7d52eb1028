/*
 * Supplies a ViewPager with one page per Element in items, building each page's view on demand
 * with a fresh ViewBuilderVisitor. The adapter registers itself as that visitor's listener, so
 * image requests raised while a page is built come back to loadImage and are forwarded to
 * imageLoader. Each page's width is a fraction of the pager, taken from a resource ratio and the
 * font scale. The page view itself is the key object that destroyItem removes and isViewFromObject
 * matches.
 */
package com.evdedex.lp_structured_content.ui.viewpager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evdedex.lp_structured_content.Dimens;
import com.evdedex.lp_structured_content.Ids;
import com.evdedex.lp_structured_content.data.model.elements.Element;
import com.evdedex.lp_structured_content.ui.ViewBuilderContext;
import com.evdedex.lp_structured_content.ui.visitor.NoOpVisitor;
import com.evdedex.lp_structured_content.ui.visitor.ViewBuilderListener;
import com.evdedex.lp_structured_content.ui.visitor.ViewBuilderVisitor;

import java.util.List;

public class ContentPagerAdapter extends PagerAdapter implements PagerListener {
    public ViewBuilderContext actionListener;
    public Context context;
    public List<Element> items;
    public ViewBuilderListener imageLoader;

    /**
     * Passed as the content visitor of every page's ViewBuilderVisitor; it is read in
     * instantiateItem, so a replacement affects only pages built afterwards.
     */
    public ViewBuilderListener defaultVisitor = new NoOpVisitor();

    public ContentPagerAdapter(Context appCompatActivity, List<Element> childElements, ViewBuilderListener imageLoader, ViewBuilderContext actionListener) {
        this.context = appCompatActivity;
        this.items = childElements;
        this.imageLoader = imageLoader;
        this.actionListener = actionListener;
    }

    @Override // com.evdedex.lp_structured_content.ui.viewpager.PagerListener
    public void loadImage(ImageView imageView, String source) {
        ViewBuilderListener viewBuilderListener = this.imageLoader;
        // With no imageLoader the request is dropped and the ImageView keeps whatever it already
        // showed.
        if (viewBuilderListener != null) {
            viewBuilderListener.loadImage(imageView, source);
        }
    }

    public final int getScreenWidth() {
        return this.context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view returned by instantiateItem, so removing it detaches that
        // page.
        container.removeView((View) object);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.items.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public float getPageWidth(int position) {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        TypedValue typedValue = new TypedValue();
        this.context.getResources().getValue(Dimens.pageWidthRatio, typedValue, true);
        float offsetInPixel = 0.0f;
        int i = typedValue.type;
        // Type 6 is TypedValue.TYPE_FRACTION, and getFraction(1, 1) turns a value such as 80% into
        // 0.8. Any other resource type leaves the ratio at 0, so the result is just 0.1 times the
        // font scale.
        if (i == 6) {
            offsetInPixel = typedValue.getFraction(1.0f, 1.0f);
        }
        float screenWidth2 = getScreenWidth();
        float screenWidth = offsetInPixel * screenWidth2;
        // The screen width cancels out, so the result is (ratio + 0.1) times the font scale
        // (scaledDensity / density). With ratio 0.8 and font scale 1.0 this gives 0.9. With font
        // scale 1.3 it would give 1.17, so the result is capped at one full page.
        return Math.min(1.0f, (((screenWidth / screenWidth2) + 0.1f) * displayMetrics.scaledDensity) / displayMetrics.density);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        // A new visitor per page gives each page its own container and accessibility text; no
        // style config is passed.
        ViewBuilderVisitor visitor = new ViewBuilderVisitor(this.context, this.actionListener, this.defaultVisitor, null);
        visitor.setListener(this);
        Element baseElement = this.items.get(position);
        baseElement.accept(visitor);
        // The page is attached to the container here, before it is returned as the key.
        container.addView(visitor.getContainer());
        // The page keeps its position, as the pager's child order is not the page order.
        visitor.getContainer().setTag(Ids.pager, position);
        return visitor.getContainer();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
