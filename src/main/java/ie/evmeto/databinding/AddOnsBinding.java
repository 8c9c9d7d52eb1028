/*
 * Abstract base for the add-ons layout binding that holds the bindable AddOnsVM and the recycler
 * view, which a concrete subclass such as AddOnsListBinding passes in from its mapped views.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ie.evmeto.addons.AddOnsVM;

public abstract class AddOnsBinding extends ViewDataBinding {
  @Bindable
  public AddOnsVM addOnsVM;

  @NonNull
  public final RecyclerView recyclerAddOns;

  public AddOnsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerAddOns) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerAddOns = recyclerAddOns;
  }
}
