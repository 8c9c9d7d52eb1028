/*
 * Abstract base for the store locator layout binding that holds a bindable StoreLocatorFragmentVM
 * field and the WebView that a concrete subclass passes in.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.storelocator.StoreLocatorFragmentVM;

public abstract class StoreLocatorBinding extends ViewDataBinding {
  @Bindable
  public StoreLocatorFragmentVM mVm;

  @NonNull
  public final WebView webView;

  public StoreLocatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }
}
