/*
 * Declares the fields shared by the club card screen binding: a bindable view model slot, plus the
 * events list and header text views that concrete subclasses take from the inflated layout.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ie.evmeto.clubcard.ClubCardFragmentVM;

public abstract class ClubCardFragmentBinding extends ViewDataBinding {
  // variables
  @Bindable
  public ClubCardFragmentVM mViewModel;

  // views
  @NonNull
  public final RecyclerView recyclerEvents;

  @NonNull
  public final TextView headerText;

  /**
   * Hands the local field count to the base binding and stores both views as given.
   */
  public ClubCardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerEvents, TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerEvents = recyclerEvents;
    this.headerText = headerText;
  }
}
