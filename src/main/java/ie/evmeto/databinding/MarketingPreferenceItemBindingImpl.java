/*
 * Binds one marketing preference row in both directions. The model's icon and label resources and
 * its opt-in flag flow into the image, title and switch, while checkedListener writes switch
 * toggles back into that opt-in ObservableBoolean. Changes are recorded as bits in dirtyFlags, and
 * executeBindings applies them together, touching only the views whose inputs changed.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ie.evmeto.marketingpreferences.model.MarketingPreference;

public class MarketingPreferenceItemBindingImpl extends MarketingPreferenceItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS = null;

    /**
     * Reads the switch and sets the model's opt-in flag. It does nothing when there is no model or
     * no flag, so a toggle made before setPreferences is kept only by the switch itself.
     */
    public InverseBindingListener checkedListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        // Inverse of: item.checked = value;
        boolean value = switchView.isChecked();
        MarketingPreference item = model;
        if (item != null) {
            ObservableBoolean state = item.getOptIn();
            if (state != null) {
                state.set(value);
            }
        }
      }
    };

    /**
     * Bit 0x1 means the opt-in flag changed, 0x2 means a new model was set and 0x4 means a full
     * invalidate. Starting at -1 leaves everything pending until the constructor calls
     * invalidateAll.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final TextView titleText;

    public MarketingPreferenceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With VIEWS_WITH_IDS null, all four slots come from tagged views: 0 is the container, 1
        // the image, 2 the title and 3 the switch, matching the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    public MarketingPreferenceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[1], (ConstraintLayout) bindings[0], (SwitchMaterial) bindings[3]);
        this.imageView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.container.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the opt-in ObservableBoolean registered in executeBindings; any
                // other id is ignored.
                return onModelChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public final boolean onModelChanged(ObservableBoolean Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the preference model; any other id returns false.
        if (2 == variableId) {
            setPreferences((MarketingPreference) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPreferences(@Nullable MarketingPreference Preferences) {
        this.model = Preferences;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int iconRes = 0;
        int descriptionId = 0;
        boolean checked = false;
        MarketingPreference item = this.model;

        if ((dirtyFlags & 0x7L) != 0) {
                ObservableBoolean state = null;
                if (item != null) {
                    // read item.checked
                    state = item.getOptIn();
                }
                // Re-registers field 0 on the current flag, or clears the registration when the
                // flag is null, so toggles on a previous model stop marking this binding dirty.
                updateRegistration(0, state);
                if (state != null) {
                    checked = state.get();
                }
        }
        // The 0x6 mask skips the icon and label when only the flag changed. A toggle sets 0x1, and
        // 0x1 & 0x6 = 0, so only the switch block below runs.
        if ((dirtyFlags & 0x6L) != 0) {
            if (item != null) {
                // read item.iconId
                iconRes = item.getIconRes();
                // read item.descriptionId
                descriptionId = item.getLabelRes();
            }


            this.imageView.setImageResource(iconRes);
            this.titleText.setText(descriptionId);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                CompoundButtonBindingAdapter.setChecked(this.switchView, checked);
        }
        // Listeners are attached only on a full invalidate, including the one from the
        // constructor. A later model swap keeps the same checkedListener, which reads model on
        // each change.
        if ((dirtyFlags & 0x4L) != 0) {
                // set the listeners for switch
                CompoundButtonBindingAdapter.setListeners(this.switchView, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
    }
}
