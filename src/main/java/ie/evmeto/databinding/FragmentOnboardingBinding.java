/*
 * Abstract holder for the onboarding fragment. It keeps final references to the next button, the
 * guideline, the logo image, the page indicator and the ViewPager, plus the bindable OnBoardingVM.
 * FragmentOnboardingBindingImpl resolves these views from its layout, passes them to this
 * constructor, and rebinds when the view model changes.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.onboarding.OnBoardingVM;

import net.alexandroid.utils.indicators.IndicatorsView;

public abstract class FragmentOnboardingBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView logoImageView;

    @NonNull
    public final IndicatorsView indicatorView;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The subclass's setViewModel sets this field, marks bit 0x2 and requests a rebind; a direct
     * assignment updates no view.
     */
    @Bindable
    public OnBoardingVM mViewModel;

    public FragmentOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        MaterialButton nextButton, Guideline guideline,
                                        AppCompatImageView logoImageView, IndicatorsView indicatorView,
                                        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.guideline = guideline;
        this.logoImageView = logoImageView;
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
    }
}
