/*
 * Base class for the scheduled top-ups screen binding, holding the top-ups list and the view model
 * that the concrete binding reads.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ie.evmeto.topups.scheduled.ScheduledTopUpsVM;

public abstract class FragmentScheduledTopupsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerScheduledTopUps;

  /**
   * Set through the subclass's setViewModel, which also marks it dirty and schedules a rebind.
   */
  @Bindable
  public ScheduledTopUpsVM mViewModel;

  public FragmentScheduledTopupsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerScheduledTopUps) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerScheduledTopUps = recyclerScheduledTopUps;
  }
}
