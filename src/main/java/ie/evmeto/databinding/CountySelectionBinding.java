/*
 * Base class for the county selection dialog binding, holding the county list, the search field
 * and the view model. A subclass resolves the two views from the layout and passes them up.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ie.evmeto.register.main.dialog.county.CountySelectionVM;

public abstract class CountySelectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerCounties;

  @NonNull
  public final AppCompatEditText searchCounties;

  /**
   * Held for the layout and set through the subclass's setViewModel, which does not request a
   * rebind.
   */
  @Bindable
  public CountySelectionVM mViewModel;

  public CountySelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerCounties, AppCompatEditText searchCounties) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerCounties = recyclerCounties;
    this.searchCounties = searchCounties;
  }
}
