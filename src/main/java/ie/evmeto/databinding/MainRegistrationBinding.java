/*
 * Abstract binding for a layout with one RecyclerView. A subclass finds that view and passes it to
 * the constructor, which stores it. The class also holds a bindable MainRegistrationVM field that
 * the layout's expressions read.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ie.evmeto.register.main.MainRegistrationVM;

public abstract class MainRegistrationBinding extends ViewDataBinding {
   @NonNull
   public final RecyclerView recyclerView;
   @Bindable
   public MainRegistrationVM mRegistrationVm;

   public MainRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.recyclerView = recyclerView;
   }
}
