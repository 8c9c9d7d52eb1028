/*
 * Abstract holder for a top-ups screen's binding: it keeps final references to the view pager and
 * the tab layout passed to its constructor, plus a bindable slot named mVm for the top-ups view
 * model that subclasses store.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import ie.evmeto.topups.TopUpsVM;

public abstract class TopUpsBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @Bindable
    public TopUpsVM mVm;

    public TopUpsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager2.widget.ViewPager2 viewPager
        , com.google.android.material.tabs.TabLayout tabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }
}
