/*
 * Abstract base for the intro layout binding that declares only a bindable IntroVM field and no
 * view references.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.intro.IntroVM;

public abstract class IntroBinding extends ViewDataBinding {
  @Bindable
  public IntroVM intro;

  public IntroBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
