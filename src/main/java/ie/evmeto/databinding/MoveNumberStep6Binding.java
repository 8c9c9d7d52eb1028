/*
 * Abstract binding for a screen with two buttons, an image, a progress bar and two text views. A
 * subclass finds the views and passes them to the constructor, which keeps each one in a final
 * field. The class also holds a bindable MoveNumberStep6VM that the layout's expressions read.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.movenumber.step6.MoveNumberStep6VM;

public abstract class MoveNumberStep6Binding extends ViewDataBinding {
   @NonNull
   public final MaterialButton nextButton;
   @NonNull
   public final MaterialButton backButton;
   @NonNull
   public final ImageView imageView;
   @NonNull
   public final ProgressBar progressBar;
   @NonNull
   public final TextView titleView;
   @NonNull
   public final TextView messageView;
   @Bindable
   public MoveNumberStep6VM mViewModel;

   /**
    * The component, root and local field count go to ViewDataBinding unchanged, and the six views
    * are stored exactly as passed, with no checks.
    */
   public MoveNumberStep6Binding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton nextButton, MaterialButton backButton, ImageView imageView, ProgressBar progressBar, TextView titleView, TextView messageView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.nextButton = nextButton;
      this.backButton = backButton;
      this.imageView = imageView;
      this.progressBar = progressBar;
      this.titleView = titleView;
      this.messageView = messageView;
   }
}
