/*
 * Base class for a billing history row. It holds the row's two images, its four text views and the
 * HistoryItem being shown, while a concrete subclass supplies the views from the inflated layout
 * and turns the item into text.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.billing.model.HistoryItem;

public abstract class BillingItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final ImageView euroImage;

  @NonNull
  public final TextView amountValue;

  @NonNull
  public final TextView amountTitle;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final TextView dateValue;

  /**
   * Row data read by the subclass in executeBindings. Setting it through the subclass's setItem
   * marks it dirty and schedules a rebind.
   */
  @Bindable
  public HistoryItem mItem;

  public BillingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView downloadImage, ImageView euroImage, TextView amountValue, TextView amountTitle,
      TextView dateTitle, TextView dateValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadImage = downloadImage;
    this.euroImage = euroImage;
    this.amountValue = amountValue;
    this.amountTitle = amountTitle;
    this.dateTitle = dateTitle;
    this.dateValue = dateValue;
  }
}
