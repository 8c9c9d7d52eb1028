/*
 * Base binding for a screen built around one text input. It keeps references to a scroll view, a
 * card, a description, the input and its layout, a continue button and a loading view, plus a
 * bindable BaseExtrasVM. A subclass supplies the views in constructor order and binds the view
 * model.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.evmeto.topups.extras.base.BaseExtrasVM;
import ie.evmeto.view.LoadingView;

public abstract class BaseExtrasBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton buttonContinue;
    @NonNull
    public final CardView cardContainer;
    @NonNull
    public final TextInputEditText editText;
    @NonNull
    public final TextInputLayout layoutInput;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView textDescription;
    @Bindable
    public BaseExtrasVM mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observable slots the subclass may
     * register. The views are stored as given, so two arguments of the same type in swapped order
     * would compile and bind the wrong view.
     */
    public BaseExtrasBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                MaterialButton buttonContinue, CardView cardContainer,
                                TextInputEditText editText, TextInputLayout layoutInput,
                                LoadingView loadingView, NestedScrollView scrollView,
                                TextView textDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContinue = buttonContinue;
        this.cardContainer = cardContainer;
        this.editText = editText;
        this.layoutInput = layoutInput;
        this.loadingView = loadingView;
        this.scrollView = scrollView;
        this.textDescription = textDescription;
    }
}
