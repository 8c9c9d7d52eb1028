/*
 * Base class for the usage screen binding, holding the usage list and MyUsageFragmentVM. The
 * subclass adds the loading view and binds it to the view model's UI state.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ie.evmeto.myusage.MyUsageFragmentVM;

public abstract class MyUsageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerMyUsage;

  /**
   * Replacing it through the subclass's setViewModel marks it dirty and triggers a rebind.
   */
  @Bindable
  public MyUsageFragmentVM mViewModel;

  public MyUsageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerMyUsage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerMyUsage = recyclerMyUsage;
  }
}
