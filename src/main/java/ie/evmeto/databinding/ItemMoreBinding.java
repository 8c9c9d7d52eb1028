/*
 * Holds the bindable more-menu item and three row views (an arrow icon, an image and a label) for
 * subclasses that map them from an inflated layout.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.more.model.MoreItem;

public abstract class ItemMoreBinding extends ViewDataBinding {
  // variables
  @Bindable
  public MoreItem moreItem;

  // views
  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView labelText;

  /**
   * Forwards the local field count to the base binding; the three views are stored in argument
   * order.
   */
  public ItemMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowIcon, ImageView image, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.image = image;
    this.labelText = labelText;
  }
}
