/*
 * Binds one OnBoardingPage to an image and two text views. setPage, or setVariable with id 2,
 * stores the page, sets a dirty bit and requests a rebind. executeBindings then clears the flags
 * under the lock and copies the page's image and text resource ids into the three views. Nothing
 * is observed, so a later change inside the page object shows only after setPage or invalidateAll
 * runs again.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import ie.evmeto.onboarding.OnBoardingPage;

public class OnBoardingPageBindingImpl extends OnBoardingPageBinding {
   @Nullable
   public static final ViewDataBinding.IncludedLayouts includedLayouts;
   @Nullable
   public static final SparseIntArray viewIdToIndex;
   @NonNull
   public final ConstraintLayout rootLayout;
   /**
    * Bit 1 means the page variable changed and bit 2 means a full rebind from invalidateAll. Reads
    * and writes go through a lock on this, because setters and the bind pass may run on different
    * threads.
    */
   public long dirtyFlags;

   public OnBoardingPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Asks for four binding slots with no include or id tables, so every slot is filled from the
      // layout's binding tags.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdToIndex));
   }

   public OnBoardingPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (AppCompatImageView)bindings[1], (MaterialTextView)bindings[3], (MaterialTextView)bindings[2]);
      // Setting -1 marks every bit, but the invalidateAll call at the end of the constructor
      // replaces it with 2.
      this.dirtyFlags = -1L;
      this.pageImage.setTag((Object)null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.titleText.setTag((Object)null);
      this.descriptionText.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigning 2 drops a pending page bit, but executeBindings tests mask 3, so either bit
         // leads to the same full update.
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
      // Only variable id 2 is accepted. Any other id returns false, so the caller knows this
      // layout has no such variable.
      if (2 == variableId) {
         this.setPage((OnBoardingPage)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   public void setPage(@Nullable OnBoardingPage page) {
      this.page = page;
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

      OnBoardingPage page = this.page;
      int pageGetImage = 0;
      int pageGetMessage = 0;
      int pageGetTitle = 0;
      // Mask 3 covers both the page bit and the full-rebind bit. With a null page, all three ids
      // stay 0, and the block below still passes those zeros to the views.
      if ((dirtyFlags & 3L) != 0L && page != null) {
         pageGetMessage = page.getMessage();
         pageGetImage = page.getImage();
         pageGetTitle = page.getTitle();
      }

      if ((dirtyFlags & 3L) != 0L) {
         this.pageImage.setImageResource(pageGetImage);
         this.titleText.setText(pageGetTitle);
         this.descriptionText.setText(pageGetMessage);
      }

   }

   static {
      // Both tables are null, which means there are no included layouts and no views looked up by
      // id.
      includedLayouts = null;
      viewIdToIndex = null;
   }
}
