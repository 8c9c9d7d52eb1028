/*
 * Binds a web payment view model's view-state LiveData to a loading indicator inside a scrolling
 * root that also holds the web view and a result card. Setting the view model marks bit 0x2, and a
 * change in the observed LiveData marks 0x1. executeBindings snapshots and clears the bits,
 * fetches the LiveData again from the current view model, registers it as local field 0 and passes
 * its value to the loading-state adapter. The web view, card, image, texts and button are only
 * exposed to callers and are not bound here.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmi.selfcare.R;

public class WebPaymentBindingImpl extends WebPaymentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 2 to 7; slot 0 is the root scroll view and slot 1 the loading view,
        // which is reached through its binding tag rather than an id.
        viewsWithIds.put(R.id.webViewPayment, 2);
        viewsWithIds.put(R.id.cardViewPayWeb, 3);
        viewsWithIds.put(R.id.imgState, 4);
        viewsWithIds.put(R.id.txtStatus, 5);
        viewsWithIds.put(R.id.txtMessage, 6);
        viewsWithIds.put(R.id.btnGoBack, 7);
    }
    // views
    @NonNull
    public final android.widget.ScrollView scrollView;

    public WebPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight bound views in total.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    public WebPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the view-state LiveData.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (ie.evmeto.view.LoadingView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.webkit.WebView) bindings[2]
            );
        // Clears the tag mapBindings used to find the loading view.
        this.loadingView.setTag(null);
        // The root is not among the parent constructor's arguments, so it is stored here.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate bit 0x4, which falls in mask 0x7, so the first pass binds
                // the loading state even with no view model.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the view model; other ids return false.
        if (4 == variableId) {
            setViewModel((ie.evmeto.billing.pay.web.WebPaymentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ie.evmeto.billing.pay.web.WebPaymentVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch the LiveData from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the view-state LiveData registered in executeBindings.
                return onUiStateChanged((androidx.lifecycle.MutableLiveData<ie.evmeto.view.UiState>) object, fieldId);
        }
        return false;
    }
    public final boolean onUiStateChanged(androidx.lifecycle.MutableLiveData<ie.evmeto.view.UiState> UiState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A change to the view state as a whole (fieldId 0) marks bit 0x1; other
                        // field ids are ignored.
                        mDirtyFlags |= 0x1L;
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
            dirtyFlags = mDirtyFlags;
            // Copy and reset under the lock, so changes that arrive mid-pass set bits for another
            // pass.
            mDirtyFlags = 0;
        }
        ie.evmeto.view.UiState uiModelUiState = null;
        ie.evmeto.billing.pay.web.WebPaymentVM viewModel = mViewModel;
        androidx.lifecycle.LiveData<ie.evmeto.view.UiState> viewModelViewState = null;

        // Every bit lies in 0x7, so any change reads the state again: e.g. a view-state update
        // gives 0x1 & 0x7 = 0x1.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = viewModel.getViewState();
                }
                // Passing null when there is no view model drops the previous observer, so an old
                // LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelViewState);


                if (viewModelViewState != null) {
                    // read viewModel.viewState.value
                    uiModelUiState = viewModelViewState.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model or an unset LiveData value reaches the adapter as a null state.
            ie.evmeto.binding.LoadingStateBindingAdapter.setLoadingState(this.loadingView, uiModelUiState);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.viewState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
