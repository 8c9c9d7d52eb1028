/*
 * Binds the sixth move-number step screen: a message text, a progress bar and next and back
 * buttons, driven by a step view model and the shared move-number view model it exposes. Setting
 * the view model, or a change in either of two observed Boolean LiveData values, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * refreshes only the views whose bits are set. Clicks reach handleClick through two ClickListener
 * callbacks with ids 1 and 2, and each is forwarded to the current view model when one is set.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.tmi.selfcare.R;

import ie.evmeto.movenumber.MoveNumberViewModel;
import ie.evmeto.movenumber.step6.MoveNumberStep6VM;

import one.adastra.base.binding.ViewBindings;

public class MoveNumberStep6BindingImpl extends MoveNumberStep6Binding implements ie.evmeto.generated.callback.ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no expressions take slots 5 and 6. Slots 0 to 4 are the root and
        // the bound views, giving the 7 slots passed to mapBindings.
        sViewsWithIds.put(R.id.imgMoveNumberStep6, 5);
        sViewsWithIds.put(R.id.txtMoveNumberStep6Congratulations, 6);
    }
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @Nullable
    public final android.view.View.OnClickListener firstClickListener;
    @Nullable
    public final android.view.View.OnClickListener secondClickListener;

    public MoveNumberStep6BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public MoveNumberStep6BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1 for the two LiveData values
        // registered in executeBindings.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.nextButton.setTag(null);
        this.backButton.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.progressBar.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        // These ids come back as viewLocalId in handleClick: 1 is the next button, which cancels
        // the request, and 2 is the back button, which dismisses the success state.
        firstClickListener = new ie.evmeto.generated.callback.ClickListener(this, 1);
        secondClickListener = new ie.evmeto.generated.callback.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit that attaches the click listeners. It is also part of the 0xd,
                // 0xc and 0xe masks, so a full invalidation recomputes every bound value as well.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the step view model; any other id is refused with false.
        if (4 == variableId) {
            setViewModel((MoveNumberStep6VM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MoveNumberStep6VM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is part of all three value masks (0xd, 0xc and 0xe), so a new view model
            // refreshes every bound value but leaves the click listeners as they are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId matches the slot passed to updateLiveDataRegistration: 0 is the
                // cancelable flag and 1 is the loading flag.
                return onFirstLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onSecondLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean onFirstLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the LiveData value itself changed. Only then is the bit set, and
            // returning true lets the library schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onSecondLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a change that arrives
            // during binding sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MoveNumberStep6VM viewModel = mViewModel;
        MoveNumberViewModel viewModelMNVM = null;
        LiveData<Boolean> showNextButtonMNVM = null;
        boolean showNextButton = false;
        boolean viewModelIsSubmitting = false;
        String messageText = null;
        LiveData<Boolean> viewModelIsSubmittingLiveData = null;
        boolean isSubmitting = false;
        boolean nextButtonEnabled = false;

        // Example: if only the loading LiveData changes, dirtyFlags is 0x2. That hits 0xe but not
        // 0xd or 0xc, so only the next button's enabled state and the progress bar are recomputed.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            viewModelMNVM = viewModel.getSharedDataManager();
                        }

                        if (viewModelMNVM != null) {
                            showNextButtonMNVM = viewModelMNVM.getIsPortNumberCancelable();
                        }
                        // Registering again on each pass moves the slot-0 observer to whatever
                        // LiveData the current shared view model returns, or drops the observer
                        // when that value is null.
                        updateLiveDataRegistration(0, showNextButtonMNVM);

                        showNextButton = ViewDataBinding.safeUnbox(showNextButtonMNVM != null ? showNextButtonMNVM.getValue() : null);
                }
                if ((dirtyFlags & 0xcL) != 0) {

                        // viewModelMNVM is assigned only in the 0xd branch. Every bit in 0xc is
                        // also in 0xd, so the lookup has already run whenever this block runs.
                        if (viewModelMNVM != null) {
                            viewModelIsSubmitting = viewModelMNVM.isSubmitting();
                        }
                    if((dirtyFlags & 0xcL) != 0) {
                        if(viewModelIsSubmitting) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }

                        // Chooses one of two string resources by the submitting state. With no
                        // shared view model, submitting stays false and the second message is
                        // shown.
                        messageText = ((viewModelIsSubmitting) ? (this.messageView.getResources().getString(R.string.movenumber_step6_port_number_already_ported_message)) : (this.messageView.getResources().getString(R.string.movenumber_step6_port_number_message)));
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            viewModelIsSubmittingLiveData = viewModel.getLoading();
                        }
                        updateLiveDataRegistration(1, viewModelIsSubmittingLiveData);

                        // safeUnbox turns a null value, or a missing LiveData, into false, so the
                        // next button starts enabled and the progress bar starts hidden.
                        isSubmitting = ViewDataBinding.safeUnbox(viewModelIsSubmittingLiveData != null ? viewModelIsSubmittingLiveData.getValue() : null);

                        nextButtonEnabled = !isSubmitting;
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.nextButton.setOnClickListener(firstClickListener);
            this.backButton.setOnClickListener(secondClickListener);
        }

        if ((dirtyFlags & 0xeL) != 0) {
            // The next button's enabled state follows the loading flag, while its visibility, set
            // below, follows the cancelable flag, so each one updates on its own bit.
            this.nextButton.setEnabled(nextButtonEnabled);
            ViewBindings.bindVisibleOrGone(this.progressBar, isSubmitting);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindings.bindVisibleOrGone(this.nextButton, showNextButton);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.messageView, messageText);
        }
    }

    @Override
    public final void handleClick(int viewLocalId, android.view.View callbackArg) {
        ie.evmeto.movenumber.step6.MoveNumberStep6VM viewModelSelfcare = null;
        ie.evmeto.movenumber.step6.MoveNumberStep6VM viewModelSelfcare1 = null;
        boolean viewModelNotNull = false;
        switch(viewLocalId) {
            case 1 : {
                viewModelSelfcare = mViewModel;
                // Clicks that arrive before a view model is set are ignored instead of throwing.
                viewModelNotNull = (viewModelSelfcare) != (null);
                if (viewModelNotNull) {
                    viewModelSelfcare.cancelRequest();
                }
                break;
            }
            case 2 : {
                viewModelSelfcare1 = mViewModel;
                viewModelNotNull = (viewModelSelfcare1) != (null);
                if (viewModelNotNull) {
                    viewModelSelfcare1.dismissSuccess();
                }
                break;
            }
        }
    }
    // one bit per observed LiveData or variable that needs rebinding
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
