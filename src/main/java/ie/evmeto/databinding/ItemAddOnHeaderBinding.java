/*
 * Holds the bindable add-on header model and the close button view of an add-on header item;
 * subclasses supply the button from the inflated layout.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.addons.model.AddOnHeader;

public abstract class ItemAddOnHeaderBinding extends ViewDataBinding {
  // variables
  @Bindable
  public AddOnHeader addon;

  // views
  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * Passes the local field count to the base binding and keeps the button as given.
   */
  public ItemAddOnHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
  }
}
