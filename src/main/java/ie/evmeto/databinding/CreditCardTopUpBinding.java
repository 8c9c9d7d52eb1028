/*
 * Connects a top-up screen's views to a CreditCardVm. Each of five LiveData values from the view
 * model is observed under a local id from 0 to 4, and a change to one sets one bit in dirtyFlags.
 * The next executeBindings pass then re-reads and re-applies only the views that depend on that
 * bit. Bit 0x20 marks a new view model and bit 0x40 a full refresh; both force every group to be
 * re-read, and 0x40 alone also attaches the click, checked-change and seek-bar listeners. User
 * actions flow the other way: callbacks route through handleClick and handleCheckedChange to
 * view-model methods, and seek-bar movement writes back into the view model's seekBarValue. Reads
 * and writes of dirtyFlags happen under the binding's own lock, while executeBindings works on a
 * snapshot it takes and clears at its start.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.tmi.selfcare.R;

import ie.evmeto.binding.ButtonBindingAdapters;
import ie.evmeto.binding.LoadingStateBindingAdapter;
import ie.evmeto.generated.callback.CheckedChangeListener;
import ie.evmeto.generated.callback.ClickListener;
import ie.evmeto.topups.card.CreditCardVm;
import ie.evmeto.topups.card.model.PaymentMethod;
import ie.evmeto.topups.card.model.TopUpValidator;
import ie.evmeto.view.CreditCardView;
import ie.evmeto.view.CreditCardViewKt;
import ie.evmeto.view.LoadingView;
import ie.evmeto.view.UiState;
import one.adastra.base.binding.TextViewBindings;

import java.math.BigDecimal;

//noinspection ConstantConditions
@SuppressWarnings("unchecked")
public class CreditCardTopUpBinding extends CreditCardBinding implements
        ClickListener.ClickHandler,
        CheckedChangeListener.CheckedChangeHandler {

    /**
     * No layouts are included, so mapBindings gets null for this.
     */
    @Nullable public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * Maps ids of views that carry no binding expression to their slots in the bindings array.
     * Slots 0–7 hold the tagged views, and slots 8–24 come from this table, 25 slots in all.
     */
    @Nullable public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.cardBtnSubmit, 8);
        VIEW_IDS.put(R.id.cardAmountSelection, 9);
        VIEW_IDS.put(R.id.txtAmountTitle, 10);
        VIEW_IDS.put(R.id.cardTopUpType, 11);
        VIEW_IDS.put(R.id.txtSelectTopUpTitle, 12);
        VIEW_IDS.put(R.id.topUpTypeRadioGroup, 13);
        VIEW_IDS.put(R.id.radioOnceOff, 14);
        VIEW_IDS.put(R.id.viewScheduledTopUpIfDisabled, 15);
        VIEW_IDS.put(R.id.groupNextTopUp, 16);
        VIEW_IDS.put(R.id.viewTopSeparator, 17);
        VIEW_IDS.put(R.id.imgCalendar, 18);
        VIEW_IDS.put(R.id.txtNextTopUpOn, 19);
        VIEW_IDS.put(R.id.txtNextTopUpDate, 20);
        VIEW_IDS.put(R.id.txtActivated, 21);
        VIEW_IDS.put(R.id.viewBottomSeparator, 22);
        VIEW_IDS.put(R.id.barrierTopUps, 23);
        VIEW_IDS.put(R.id.txtClickOnSubmitHint, 24);
    }

    /**
     * Created once in the constructor; the integer passed to each listener is the source id that
     * handleClick or handleCheckedChange later receives.
     */
    @Nullable public final View.OnClickListener onOnceOffClick;
    @Nullable public final View.OnClickListener onSubmitClick;
    @Nullable public final View.OnClickListener onScheduledClick;
    @Nullable public final CompoundButton.OnCheckedChangeListener onAutoTopUpChanged;
    /**
     * Carries seek-bar changes back to the view model by copying the current progress into
     * seekBarValue, and does nothing if the view model or that LiveData is null. The write
     * notifies the observer under local id 3, which sets bit 0x8, and the next pass hands the
     * value back to setProgress.
     */
    public InverseBindingListener seekBarChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final int seekBarValue = seekBar.getProgress();
            final CreditCardVm viewModel = creditCardVm;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                final MutableLiveData<Integer> seekBarValueLiveData =
                        viewModel.getSeekBarValue();
                boolean seekBarValueLiveDataJavaLangObjectNull =
                        (seekBarValueLiveData) != (null);
                if (seekBarValueLiveDataJavaLangObjectNull) {
                    seekBarValueLiveData.setValue(seekBarValue);
                }
            }
        }
    };
    /**
     * Bits are 0x1 amount, 0x2 view state, 0x4 can-submit, 0x8 seek-bar value, 0x10 payment
     * method, 0x20 view model replaced and 0x40 full refresh. The field starts with all bits set,
     * and the constructor's invalidateAll narrows it to 0x40.
     */
    public long dirtyFlags = -1L;

    public CreditCardTopUpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array: the highest slot, 24, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    public CreditCardTopUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData sources observed, local ids 0 to 4. Each cast below takes a
        // view from a fixed slot, so slot numbers must stay in step with VIEW_IDS and the layout
        // tags.
        super(bindingComponent, root, 5,

                (Barrier) bindings[23],
                (MaterialButton) bindings[7],
                (MaterialButton) bindings[1],
                (CardView) bindings[9],
                (CardView) bindings[8],
                (CardView) bindings[11],
                (CreditCardView) bindings[4],
                (Group) bindings[16],
                (ImageView) bindings[18],
                (LoadingView) bindings[0],
                (AppCompatRadioButton) bindings[14],
                (AppCompatRadioButton) bindings[5],
                (AppCompatSeekBar) bindings[2],
                (RadioGroup) bindings[13],
                (TextView) bindings[21],
                (TextView) bindings[6],
                (TextView) bindings[10],
                (TextView) bindings[24],
                (TextView) bindings[20],
                (TextView) bindings[19],
                (TextView) bindings[3],
                (TextView) bindings[12],
                (View) bindings[22],
                (View) bindings[15],
                (View) bindings[17]
        );

        // Clears the layout tags of the bound views once mapBindings has located them.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.creditCardView.setTag(null);
        this.loadingView.setTag(null);
        this.secondRadio.setTag(null);
        this.seekBar.setTag(null);
        this.subtitleText.setTag(null);
        this.captionText.setTag(null);

        // Stores this binding on the root view so it can be found from that view later.
        this.setRootTag(root);
        // Source ids 1, 2 and 4 go to handleClick; id 3 goes to handleCheckedChange, which does
        // not look at the id.
        this.onOnceOffClick = new ClickListener(this, 2);
        this.onSubmitClick = new ClickListener(this, 1);
        this.onScheduledClick = new ClickListener(this, 4);
        this.onAutoTopUpChanged = new CheckedChangeListener(this, 3);

        // Marks everything dirty (0x40) and schedules the first binding pass, which is also the
        // pass that attaches these listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any bit is set, for example after construction or setViewModel
            // until executeBindings clears the bits.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 0x40 is part of every mask tested in
            // executeBindings, so it alone makes every group run.
            dirtyFlags = 64L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        boolean variableSet = true;
        // Only variable id 4, the view model, is accepted; any other id returns false to tell the
        // caller it was not applied.
        if (4 == variableId) {
            setViewModel((CreditCardVm) variableValue);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the first argument of updateLiveDataRegistration in executeBindings: 0
        // amount, 1 view state, 2 can-submit, 3 seek-bar value, 4 payment method. Unknown ids
        // report no change.
        switch (localFieldId) {
            case 0:
                return onAmountChanged((LiveData<BigDecimal>) object, fieldId);
            case 1:
                return onViewStateChanged((MutableLiveData<UiState>) object, fieldId);
            case 2:
                return onEnabledChanged((LiveData<Boolean>) object, fieldId);
            case 3:
                return onProgressChanged((MutableLiveData<Integer>) object, fieldId);
            case 4:
                return onTopUpModelChanged((MutableLiveData<PaymentMethod>) object, fieldId);
        }
        return false;
    }

    public void setViewModel(@Nullable CreditCardVm viewModel) {
        // Bit 0x20 makes every LiveData group re-read from the new model, so the observers move to
        // its LiveData. Listeners are not reattached because each one reads creditCardVm when it
        // fires. With a null model every read stays null and each registration is given null.
        this.creditCardVm = viewModel;
        synchronized (this) {
            dirtyFlags |= 32L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View callbackView) {
        // Each case reads creditCardVm at click time and does nothing when it is null: id 1 calls
        // submitTopUp, id 2 refreshSavedCard and id 4 fireSavedCardEvent. Any other id is ignored.
        switch (sourceId) {
            case 1: {
                final CreditCardVm viewModel = creditCardVm;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.submitTopUp();
                }
                break;
            }
            case 2: {
                final CreditCardVm viewModel1 = creditCardVm;
                boolean viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel1.refreshSavedCard();
                }
                break;
            }
            case 4: {
                final CreditCardVm viewModel2 = creditCardVm;
                boolean viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {
                    viewModel2.fireSavedCardEvent();
                }
                break;
            }
        }
    }

    @Override
    public final void handleCheckedChange(int sourceId, CompoundButton callbackView, boolean isChecked) {
        // Any checked change, whatever its source id, sets the schedule flag to the new checked
        // state; the change is ignored when no view model is bound.
        final CreditCardVm viewModel = creditCardVm;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.setScheduleEnabled(isChecked);
        }
    }

    @Override
    public void executeBindings() {
        // Takes the flags and clears them under the lock, so bits set by changes that arrive
        // during this pass are kept for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Values used when the view model or a LiveData is missing: null amount, false can-submit,
        // null state and payment method, and progress 0.
        LiveData<BigDecimal> amount = null;
        BigDecimal amountValue = null;
        LiveData<Boolean> canSubmit = null;
        boolean canSubmitValue = false;
        LiveData<UiState> viewState = null;
        UiState viewStateValue = null;
        int progress0 = 0;
        LiveData<Integer> seekBarValueProgress0 = null;
        LiveData<PaymentMethod> topUpModel = null;
        PaymentMethod topUpModelValue = null;
        CreditCardVm viewModel = creditCardVm;
        TopUpValidator inputState = null;

        // Any of the seven bits means at least one value must be read. Each block below tests its
        // own bit together with 0x20 and 0x40; for example 0x61 is amount (0x1) | view model
        // (0x20) | full refresh (0x40).
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.topUpAmount
                        amount = viewModel.getTopUpAmount();
                    }
                    // Registers again every time this block runs, even with null, so local id 0
                    // follows the current model's amount LiveData.
                    updateLiveDataRegistration(0, amount);


                if (amount != null) {
                    // read viewModel.topUpAmount.getValue()
                    amountValue = amount.getValue();
                }
            }
            // Can-submit sits two steps deep: view model, then phone input state, then canSubmit.
            // safeUnbox turns a null Boolean into false, so the submit button is disabled when no
            // value is known.
            if ((dirtyFlags & 0x64L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.phoneInputState
                        inputState = viewModel.getPhoneInputState();
                    }


                    if (inputState != null) {
                        // read viewModel.phoneInputState.canSubmit
                        canSubmit = inputState.getCanSubmit();
                    }
                    updateLiveDataRegistration(2, canSubmit);


                if (canSubmit != null) {
                    // read viewModel.phoneInputState.canSubmit.getValue()
                    canSubmitValue = ViewDataBinding.safeUnbox(canSubmit.getValue());
                }
            }
            // Reads the view state from getScreenStateLiveData under local id 1; the value is
            // passed to the loading view unchanged, null included.
            if ((dirtyFlags & 0x62L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.viewState
                        viewState = viewModel.getScreenStateLiveData();
                    }
                    updateLiveDataRegistration(1, viewState);


                if (viewState != null) {
                    // read viewModel.viewState.getValue()
                    viewStateValue = viewState.getValue();
                }
            }
            // Moving the seek bar to 30 writes 30 into seekBarValue and sets bit 0x8, and this
            // block reads 30 back. A null value unboxes to 0.
            if ((dirtyFlags & 0x68L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.seekBarValue
                        seekBarValueProgress0 = viewModel.getSeekBarValue();
                    }
                    updateLiveDataRegistration(3, seekBarValueProgress0);


                if (seekBarValueProgress0 != null) {
                    // read viewModel.seekBarValue.getValue()
                    progress0 = ViewDataBinding.safeUnbox(seekBarValueProgress0.getValue());
                }

            }
            // The single payment-method value read here drives two views below: the card view and
            // the enabled state of secondRadio.
            if ((dirtyFlags & 0x70L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.paymentMethod
                        topUpModel = viewModel.getSavedCardLiveData();
                    }
                    updateLiveDataRegistration(4, topUpModel);


                if (topUpModel != null) {
                    // read viewModel.paymentMethod.getValue()
                    topUpModelValue = topUpModel.getValue();
                }
            }
        }
        // Listeners are attached only on a full refresh, because each one looks up the view model
        // when its event fires.
        if ((dirtyFlags & 0x40L) != 0) {

            this.primaryButton.setOnClickListener(onScheduledClick);
            this.secondaryButton.setOnClickListener(onSubmitClick);
            this.secondRadio.setOnClickListener(onOnceOffClick);
            this.secondRadio.setOnCheckedChangeListener(onAutoTopUpChanged);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, (SeekBarBindingAdapter.OnStartTrackingTouch)null, (SeekBarBindingAdapter.OnStopTrackingTouch)null, (SeekBarBindingAdapter.OnProgressChanged)null, seekBarChangeListener);
        }
        // Each apply block uses the same mask as its read block, so a view is touched only when
        // its source changed, the model changed or everything was invalidated.
        if ((dirtyFlags & 0x64L) != 0) {

            this.secondaryButton.setEnabled(canSubmitValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            CreditCardViewKt.setPaymentMethod(this.creditCardView, topUpModelValue);
            ButtonBindingAdapters.setCreditCardEnabled(this.secondRadio, topUpModelValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // When no view model is bound, a null state is passed straight to the loading adapter.
            LoadingStateBindingAdapter.setLoadingState(this.loadingView, viewStateValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            SeekBarBindingAdapter.setProgress(this.seekBar, progress0);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Both text views show the same amount, each formatted by bindMoney with null as its
            // third argument.
            TextViewBindings.bindMoney(this.subtitleText, amountValue, null);
            TextViewBindings.bindMoney(this.captionText, amountValue, null);
        }
    }

    /**
     * Only fieldId 0 marks bit 0x1 and returns true; other field ids report no change, and a
     * LiveData change arrives as fieldId 0.
     */
    public final boolean onAmountChanged(LiveData<BigDecimal> amount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same pattern as onAmountChanged, for bit 0x2 (view state, local id 1).
     */
    public final boolean onViewStateChanged(MutableLiveData<UiState> viewState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same pattern, for bit 0x4 (can-submit, local id 2).
     */
    public final boolean onEnabledChanged(LiveData<Boolean> canSubmit, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same pattern, for bit 0x8 (seek-bar value, local id 3); the seek-bar write-back
     * arrives here.
     */
    public final boolean onProgressChanged(MutableLiveData<Integer> seekBarValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same pattern, for bit 0x10 (payment method, local id 4).
     */
    public final boolean onTopUpModelChanged(MutableLiveData<PaymentMethod> topUpModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
}
