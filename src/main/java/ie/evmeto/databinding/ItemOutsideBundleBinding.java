/*
 * Abstract binding holder for one add-on summary row, keeping final label, amount and unit text
 * views and an AddOnItem model.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.balances.model.AddOnItem;

public abstract class ItemOutsideBundleBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView unitText;

  @Bindable
  public AddOnItem mSummaryModel;

  /**
   * The three views are final and set only here, once per binding.
   */
  public ItemOutsideBundleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelText, TextView amountText, TextView unitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
    this.amountText = amountText;
    this.unitText = unitText;
  }
}
