/*
 * Abstract binding holder for the marketing preferences registration screen. It keeps final
 * references to the submit button, progress bar, preference RecyclerView, scroll container and
 * three text views, plus a RegisterMarketingPreferencesVM field.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.register.marketingpreferences.RegisterMarketingPreferencesVM;

public abstract class RegisterMarketingPreferencesBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView furtherInfoText;

  @Bindable
  public RegisterMarketingPreferencesVM viewModel;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding, then stores each
   * view. The references are final and set once here.
   */
  public RegisterMarketingPreferencesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton submitButton, ProgressBar progressBar,
      RecyclerView recyclerView, NestedScrollView scrollView, TextView titleText,
      TextView subtitleText, TextView furtherInfoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.furtherInfoText = furtherInfoText;
  }
}
