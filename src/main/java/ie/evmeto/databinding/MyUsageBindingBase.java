/*
 * Declares an abstract ViewDataBinding for a usage entry. An icon and four texts for amount, unit,
 * label and date are held as public final fields set once in the constructor, next to a bindable
 * UsageItem. The constructor passes the binding component, root and local field count to
 * ViewDataBinding before storing the views.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.myusage.model.UsageItem;

public abstract class MyUsageBindingBase extends ViewDataBinding {
    
    public MyUsageBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView usageIcon
        , TextView usageAmountText
        , TextView usageUnitText
        , TextView usageLabelText
        , TextView usageDateText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.usageIcon = usageIcon;
        this.usageAmountText = usageAmountText;
        this.usageUnitText = usageUnitText;
        this.usageLabelText = usageLabelText;
        this.usageDateText = usageDateText;
    }
    @NonNull
    public final ImageView usageIcon;
    @NonNull
    public final TextView usageAmountText;
    @NonNull
    public final TextView usageUnitText;
    @NonNull
    public final TextView usageLabelText;
    @NonNull
    public final TextView usageDateText;
   
    @Bindable
    public UsageItem mMyUsageItem;
   

   
}
