/*
 * Binds a TrtItem to a top-up card's text views. setBalance, or setVariable with id 2, stores the
 * item, sets bit 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings clears
 * the flags under the lock and reads the msisdn, the charged amount and two timestamps when either
 * bit is set. It then hands the amount to bindMoney, each timestamp to bindDateFromTimestamp, and
 * the msisdn to the plain text adapter. The image, the two title views and the cancel button are
 * looked up but never bound here.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.tmi.selfcare.R;

import java.math.BigDecimal;

import ie.evmeto.balances.model.TrtItem;
import one.adastra.base.binding.TextViewBindings;

/**
 * Shows one TrtItem on a card, with one variable (balance, id 2) and no observed fields.
 */
public class TopUpBalanceBinding extends BalanceTrtBinding {
   @Nullable
   public static final ViewDataBinding.IncludedLayouts includedLayouts;
   @Nullable
   public static final SparseIntArray viewIdToIndex;
   /**
    * Bit 1 marks a new balance and bit 2 a full rebind. Mask 3 in executeBindings handles both
    * bits the same way.
    */
   public long dirtyFlags;

   public TopUpBalanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Asks for nine slots. Slots 0 to 4 come from binding tags and slots 5 to 8 from
      // viewIdToIndex.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdToIndex));
   }

   public TopUpBalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (MaterialButton)bindings[8], (CardView)bindings[0], (ImageView)bindings[5], (TextView)bindings[2], (TextView)bindings[4], (TextView)bindings[1], (TextView)bindings[7], (TextView)bindings[3], (TextView)bindings[6]);
      // The -1 set here is replaced by 2 when invalidateAll runs at the end of the constructor.
      this.dirtyFlags = -1L;
      // Only these five views are cleared, because the four views mapped by resource id carry no
      // binding tag.
      this.topUpCard.setTag((Object)null);
      this.chargedAmountText.setTag((Object)null);
      this.nextTopUpDateText.setTag((Object)null);
      this.msisdnText.setTag((Object)null);
      this.startTopUpDateText.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // The assignment can drop a pending bit 1, but bit 2 alone still passes mask 3, so the
         // balance is re-read.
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
      // Only variable id 2 is accepted. Any other id returns false and changes nothing.
      if (2 == variableId) {
         this.setBalance((TrtItem)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   public void setBalance(@Nullable TrtItem balance) {
      this.balance = balance;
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

      TrtItem balance = this.balance;
      String val = null;
      BigDecimal chargedAmount = null;
      Long nextTopUpDate = null;
      Long startTopUpDate = null;
      // With a null balance, all four values stay null, and the block below still passes those
      // nulls to the binders.
      if ((dirtyFlags & 3L) != 0L && balance != null) {
         val = balance.getDisplayUserMsisdn();
         chargedAmount = balance.getChargedAmount();
         nextTopUpDate = balance.getNextTopUpDate();
         startTopUpDate = balance.getStartTopUpDate();
      }

      if ((dirtyFlags & 3L) != 0L) {
         // The amount is formatted by bindMoney, with null as its third argument. The two Long
         // timestamps go through bindDateFromTimestamp, and the msisdn string is set directly.
         TextViewBindings.bindMoney(this.chargedAmountText, chargedAmount, null);
         TextViewBindings.bindDateFromTimestamp(this.nextTopUpDateText, nextTopUpDate);
         TextViewBindingAdapter.setText(this.msisdnText, val);
         TextViewBindings.bindDateFromTimestamp(this.startTopUpDateText, startTopUpDate);
      }

   }

   static {
      includedLayouts = null;
      // Four untagged views are mapped by resource id to slots 5 to 8, so the constructor can cast
      // them from the bindings array.
      viewIdToIndex = new SparseIntArray();
      viewIdToIndex.put(R.id.imgCalendar, 5);
      viewIdToIndex.put(R.id.txtStartTopUpTitle, 6);
      viewIdToIndex.put(R.id.txtNextTopUpTitle, 7);
      viewIdToIndex.put(R.id.btnCancelTopUp, 8);
   }
}
