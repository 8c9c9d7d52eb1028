/*
 * Abstract binding for the roaming guide screen. It holds the primary, secondary and close
 * buttons, the logo, page indicators, title and subtitle texts, a guideline and a ViewPager, plus
 * a bindable RoamingGuideVM. A concrete subclass maps the views, passes them to the constructor in
 * the order shown, and fills mRoamingGuideViewModel when the view model is set.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import ie.evmeto.roamingguide.RoamingGuideVM;

import net.alexandroid.utils.indicators.IndicatorsView;

public abstract class RoamingGuideBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonPrimary;
    @NonNull
    public final Button buttonSecondary;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageButton buttonClose;
    @NonNull
    public final ImageView imageLogo;
    @NonNull
    public final IndicatorsView indicators;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Null until a view model is set. While it is null, the subclass binds default false values
     * and ignores clicks.
     */
    @Bindable
    public RoamingGuideVM mRoamingGuideViewModel;

    public RoamingGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button buttonPrimary, Button buttonSecondary, Guideline guideline, ImageButton buttonClose,
        ImageView imageLogo, IndicatorsView indicators, TextView titleText, TextView subtitleText,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.guideline = guideline;
        this.buttonClose = buttonClose;
        this.imageLogo = imageLogo;
        this.indicators = indicators;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewPager = viewPager;
    }
}
