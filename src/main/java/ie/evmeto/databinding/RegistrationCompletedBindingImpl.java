/*
 * Binds the registration-completed screen: a title text fed from the view model's subtitle
 * LiveData, and an action button and progress bar driven by the loading LiveData. executeBindings
 * reads the two LiveData into observer slots 0 and 1, onFieldChange maps their updates to bits 0x1
 * and 0x2, setViewModel sets 0x4 and invalidateAll sets 0x8. A button click reaches handleClick,
 * which forwards it to onLoginClicked.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.tmi.selfcare.R;

import ie.evmeto.generated.callback.ClickListener;
import ie.evmeto.register.completed.RegistrationCompletedVM;
import one.adastra.base.binding.ViewBindings;

public class RegistrationCompletedBindingImpl extends RegistrationCompletedBinding implements ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // imgState and txtStatus are located by id into slots 4 and 5 and passed to the base
        // class; nothing in executeBindings binds them.
        sViewsWithIds.put(R.id.imgState, 4);
        sViewsWithIds.put(R.id.txtStatus, 5);
    }

    @NonNull
    public final NestedScrollView scrollRoot;
    @Nullable
    public final View.OnClickListener onClickListener;

    /**
     * Bits: 0x1 subtitle, 0x2 loading, 0x4 view model, 0x8 full refresh; the starting -1 is
     * replaced by invalidateAll in the constructor.
     */
    public long dirtyFlags = -1L;

    public RegistrationCompletedBindingImpl(
            @Nullable DataBindingComponent bindingComponent
            , @NonNull View root) {

        // mapBindings fills six slots: 0 the scroll root, 1 to 3 the bound views, 4 and 5 the
        // id-mapped views.
        this(bindingComponent
                , root
                , ViewDataBinding.mapBindings(
                        bindingComponent
                        , root
                        , 6
                        , sIncludes
                        , sViewsWithIds));
    }

    public RegistrationCompletedBindingImpl(
            DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {

        // The 2 is the number of LiveData observer slots, used as indices 0 and 1 in
        // executeBindings.
        super(bindingComponent
                , root
                , 2
                , (MaterialButton) bindings[2]
                , (ImageView) bindings[4]
                , (ProgressBar) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
        );
        this.actionButton.setTag(null);
        this.scrollRoot = (NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so the first pass, which carries 0x8, can attach it to the
        // action button.
        onClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long my_dirty_flags;
        synchronized (this) {
            // Bits are taken and cleared under the lock, so updates arriving mid-pass set bits for
            // the next pass instead of being lost.
            my_dirty_flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        RegistrationCompletedVM viewModel = this.viewModel;
        String viewModelGetSubtitleLiveDataGetValue = null;
        boolean loading = false;
        boolean notLoading = false;

        if ((my_dirty_flags & 0xfL) != 0L) {
            // 0xd is subtitle plus view model plus refresh and 0xe is loading plus the same two,
            // so each LiveData is reread only when it, the view model or a full refresh changed.
            if ((my_dirty_flags & 0xdL) != 0L) {
                LiveData<String> viewModelGetSubtitleLiveData = null;
                if (viewModel != null) {
                    viewModelGetSubtitleLiveData = viewModel.getSubtitleLiveData();
                }
                updateLiveDataRegistration(0, viewModelGetSubtitleLiveData);
                if (viewModelGetSubtitleLiveData != null) {
                    viewModelGetSubtitleLiveDataGetValue = viewModelGetSubtitleLiveData.getValue();
                }
            }
            if ((my_dirty_flags & 0xeL) != 0L) {
                LiveData<Boolean> viewModelGetLoadingLiveData = null;
                if (viewModel != null) {
                    viewModelGetLoadingLiveData = viewModel.getLoadingLiveData();
                }
                updateLiveDataRegistration(1, viewModelGetLoadingLiveData);
                // A null LiveData or value unboxes to false. Example: loading becomes true, flags
                // are 0x2, only the 0xe block runs, giving loading true and notLoading false,
                // which go to the progress bar and the button respectively.
                loading = ViewDataBinding.safeUnbox(viewModelGetLoadingLiveData != null ? viewModelGetLoadingLiveData.getValue() : null);
                notLoading = !loading;
            }
        }

        // 0x8 is only set by invalidateAll(): one-time listener setup
        if ((my_dirty_flags & 0x8L) != 0L) {
            this.actionButton.setOnClickListener(onClickListener);
        }
        if ((my_dirty_flags & 0xeL) != 0L) {
            ViewBindings.bindVisibleOrInvisible(this.actionButton, notLoading);
            ViewBindings.bindVisibleOrGone(this.progressBar, loading);
        }
        // Skipped for a loading-only update, so the title keeps its text while the button and
        // progress bar change.
        if ((my_dirty_flags & 0xdL) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, viewModelGetSubtitleLiveDataGetValue);
        }
    }

    /**
     * OnClickListener.
     *
     * @param index callback id.
     * @param view  target.
     */
    @Override
    public final void handleClick(int index, View view) {
        // The index is ignored because 1 is the only id ever created; nothing happens until a view
        // model is set.
        RegistrationCompletedVM viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onLoginClicked();
        }
    }

    /**
     * Listeners.
     *
     * @param index Field index.
     * @param obj Live Data.
     * @return Whether the change was handled.
     */
    @Override
    public boolean onFieldChange(int index, Object obj, int registry) {
        // Slot 0 is the subtitle LiveData and slot 1 the loading LiveData; other indices return
        // false.
        switch (index) {
            case 0: {
                return onTitleChanged((MutableLiveData<String>) obj, registry);
            }
            case 1: {
                return onDisabledChanged((MutableLiveData<Boolean>) obj, registry);
            }
        }
        return false;
    }

    public final boolean onTitleChanged(MutableLiveData<String> sender, int fieldId) {
        // fieldId 0 is a value change: bit 0x1 is marked under the lock and true is returned so a
        // rebind follows.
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

    public final boolean onDisabledChanged(MutableLiveData<Boolean> sender, int fieldId) {
        // Same pattern for the loading LiveData, marking bit 0x2.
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside both value masks and the listener mask, so it rereads both LiveData
            // and attaches the click listener.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 4 is the view model; other ids return false.
            case 4: {
                setViewModel((RegistrationCompletedVM) variable);
            }
            break;
            default: {
                variableSet = false;
            }
            break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RegistrationCompletedVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 rereads and re-registers both LiveData but does not reattach the click listener,
            // which the view model is read from at click time anyway.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
}
