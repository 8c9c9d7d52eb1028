/*
 * Base binding for a top-up completion layout. It keeps a button, a card, an image and three text
 * views, plus a bindable TopUpCompletionFragmentVM. The constructor receives the views as
 * arguments and stores them unchanged; _localFieldCount tells ViewDataBinding how many observed
 * fields a subclass tracks.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.topups.completion.TopUpCompletionFragmentVM;

public abstract class TopUpCompletionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @Bindable
  public TopUpCompletionFragmentVM mViewModel;

  public TopUpCompletionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, CardView cardView, ImageView imageView, TextView titleText,
      TextView subtitleText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.cardView = cardView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }
}
