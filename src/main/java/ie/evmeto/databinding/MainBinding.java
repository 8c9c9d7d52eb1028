/*
 * Base class for the main activity binding. It holds the bottom navigation, the root and fragment
 * container layouts, the nested toolbar binding, the navigation host container, the top background
 * view and the MainVM. The concrete subclass maps these from the inflated layout and forwards
 * lifecycle and rebind calls to toolbarBinding.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ie.evmeto.main.MainVM;

public abstract class MainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout fragmentContainer;

  /**
   * Binding of the included toolbar layout, not a view. The subclass observes it as local field 0.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final FragmentContainerView mainNavigationFragment;

  @NonNull
  public final View viewMainBackgroundTopPart;

  /**
   * Set by the subclass through setVariable with id 4.
   */
  @Bindable
  public MainVM mViewModel;

  public MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, ConstraintLayout mainLayout,
      ConstraintLayout fragmentContainer, ToolbarBinding toolbarBinding,
      FragmentContainerView mainNavigationFragment, View viewMainBackgroundTopPart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.mainLayout = mainLayout;
    this.fragmentContainer = fragmentContainer;
    this.toolbarBinding = toolbarBinding;
    this.mainNavigationFragment = mainNavigationFragment;
    this.viewMainBackgroundTopPart = viewMainBackgroundTopPart;
  }
}
