/*
 * Abstract data binding holder for a balance card layout. It keeps final references to the card's
 * action button, icon and label views, plus a BalanceWarning model field for the layout's binding
 * expressions.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.balances.model.BalanceWarning;

public abstract class BalanceCardBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @Bindable
  public BalanceWarning cardModel;

  public BalanceCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, ImageView iconImage, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }
}
