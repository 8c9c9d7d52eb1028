/*
 * Abstract base for a toolbar layout binding that has no bindable variable and holds only
 * references to a button, an image, a progress bar and the Toolbar, which a concrete subclass
 * supplies.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The four views are stored in the order given, without checks.
   */
  public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, ImageView imageView, ProgressBar progressBar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }
}
