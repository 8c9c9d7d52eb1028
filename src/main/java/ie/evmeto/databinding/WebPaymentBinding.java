/*
 * Base binding for a web payment layout. It keeps a button, a card, an image, a LoadingView, title
 * and message text, and a WebView, plus a bindable WebPaymentVM. The constructor receives the
 * views as arguments and stores them unchanged, after telling ViewDataBinding how many observed
 * fields a subclass uses.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.billing.pay.web.WebPaymentVM;
import ie.evmeto.view.LoadingView;

public abstract class WebPaymentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final WebView webView;

  @Bindable
  public WebPaymentVM mViewModel;

  public WebPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, CardView cardView, ImageView imageView, LoadingView loadingView,
      TextView titleText, TextView messageText, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.cardView = cardView;
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.webView = webView;
  }
}
