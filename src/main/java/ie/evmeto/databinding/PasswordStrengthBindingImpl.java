/*
 * Shows one PasswordRequirement as an icon and a line of text. setPassword, or setVariable with id
 * 2, stores the requirement, sets a dirty bit and requests a rebind. executeBindings clears the
 * flags under the lock, reads the icon and text resource ids, and resolves the icon to a Drawable
 * through the root view's context. The Drawable is set through ImageViewBindingAdapter and the
 * text id is set directly. No fields are observed, so only a new setPassword call or invalidateAll
 * refreshes the views.
 */
package ie.evmeto.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import ie.evmeto.password.PasswordRequirement;

public class PasswordStrengthBindingImpl extends PasswordStrengthBinding {
   @Nullable
   public static final ViewDataBinding.IncludedLayouts includedLayouts;
   @Nullable
   public static final SparseIntArray viewIdToIndex;
   @NonNull
   public final ConstraintLayout rootLayout;
   /**
    * Bit 1 marks a new requirement and bit 2 a full rebind. Mask 3 in executeBindings treats both
    * bits alike.
    */
   public long dirtyFlags;

   public PasswordStrengthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Asks for three binding slots: the root layout, the icon and the text. No include or id
      // tables are used.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdToIndex));
   }

   public PasswordStrengthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageView)bindings[1], (TextView)bindings[2]);
      // The -1 set here lasts only until invalidateAll, at the end of the constructor, sets the
      // flags to 2.
      this.dirtyFlags = -1L;
      this.strengthIcon.setTag((Object)null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.strengthText.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // The plain assignment drops a pending bit 1, but bit 2 alone still passes the mask 3
         // test, so the requirement is re-read anyway.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      // Only variable id 2 is accepted. Any other id leaves the binding unchanged and returns
      // false.
      if (2 == variableId) {
         this.setPassword((PasswordRequirement)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   public void setPassword(@Nullable PasswordRequirement password) {
      this.passwordRequirement = password;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(2);
      super.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      PasswordRequirement password = this.passwordRequirement;
      Drawable passwordRequirementsGetIcon = null;
      int passwordRequirementsGetText = 0;
      // The icon is turned into a Drawable here, with the root view's context, rather than being
      // handed to the view as a resource id.
      if ((dirtyFlags & 3L) != 0L) {
         int iconRes = 0;
         int textRes = 0;
         // When no requirement is set, both ids stay 0, and that 0 icon id is still passed to
         // getDrawable below.
         if (password != null) {
            iconRes = password.getIconRes();
            textRes = password.getTextRes();
         }

         passwordRequirementsGetText = textRes;
         passwordRequirementsGetIcon = this.getRoot().getContext().getDrawable(iconRes);
      }

      if ((dirtyFlags & 3L) != 0L) {
         // Both views are updated under the same mask, so the icon and the text always come from
         // the same requirement snapshot.
         ImageViewBindingAdapter.setImageDrawable(this.strengthIcon, passwordRequirementsGetIcon);
         this.strengthText.setText(passwordRequirementsGetText);
      }

   }

   static {
      includedLayouts = null;
      viewIdToIndex = null;
   }
}
