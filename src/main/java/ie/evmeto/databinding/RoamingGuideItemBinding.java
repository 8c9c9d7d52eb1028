/*
 * Base class for a roaming guide page binding, holding the icon, label and message views and the
 * page data. The subclass fills the three views from the RoamingGuidePageData resource ids.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.roamingguide.RoamingGuidePageData;

public abstract class RoamingGuideItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView message;

  /**
   * Changing it through the subclass's setItem marks it dirty and reruns the bindings for all
   * three views.
   */
  @Bindable
  public RoamingGuidePageData mItem;

  public RoamingGuideItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
    this.message = message;
  }
}
