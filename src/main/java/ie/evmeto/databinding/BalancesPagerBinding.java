/*
 * Abstract binding holder for a balance warning pager. It keeps final references to its ViewPager
 * and page IndicatorsView, plus a BalanceWarningPagerData model field.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.alexandroid.utils.indicators.IndicatorsView;

import ie.evmeto.balances.model.BalanceWarningPagerData;

public abstract class BalancesPagerBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorsView indicatorsView;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  public BalanceWarningPagerData balancesModel;

  public BalancesPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorsView indicatorsView, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorsView = indicatorsView;
    this.viewPager = viewPager;
  }
}
