/*
 * Holds fixed references to the fourteen views of the move-number summary layout (two buttons, a
 * card, an image, a progress bar and nine text views), plus the nullable view model they are bound
 * to. The constructor receives every view once, and the view fields never change after that. Only
 * the view model reference is replaced later. No binding logic lives here; the class only fixes
 * the field types and their order.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.movenumber.step4.MoveNumberStep4VM;

/**
 * Base holder for the move-number summary layout (fragment_move_number_step4);
 * MoveNumberStep4Binding maps the views and applies the bindings.
 */
public abstract class FragmentMoveNumberStep4Binding extends ViewDataBinding {

    /**
     * Each argument is stored as given, so the caller's order must match this parameter list
     * exactly. Two text views passed in swapped order still compile but show their values in the
     * wrong place. _localFieldCount goes straight to ViewDataBinding, which sizes its table of
     * observed fields from it.
     */
    public FragmentMoveNumberStep4Binding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton firstButton
        , MaterialButton secondButton
        , CardView cardMoveNumberStep4
        , ImageView imgMoveNumberStep4Header
        , ProgressBar loadingProgress
        , TextView txtMoveNumberStep4BillAccountNumberLabel
        , TextView billAccountNumberText
        , TextView txtMoveNumberStep4Header
        , TextView txtMoveNumberStep4MultiplePersonAccountLabel
        , TextView multiplePersonText
        , TextView txtMoveNumberStep4NumberToMoveLabel
        , TextView numberToMoveText
        , TextView txtMoveNumberStep4RequestedPortDateTimeLabel
        , TextView requestedPortDateTimeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.cardMoveNumberStep4 = cardMoveNumberStep4;
        this.imgMoveNumberStep4Header = imgMoveNumberStep4Header;
        this.loadingProgress = loadingProgress;
        this.txtMoveNumberStep4BillAccountNumberLabel = txtMoveNumberStep4BillAccountNumberLabel;
        this.billAccountNumberText = billAccountNumberText;
        this.txtMoveNumberStep4Header = txtMoveNumberStep4Header;
        this.txtMoveNumberStep4MultiplePersonAccountLabel = txtMoveNumberStep4MultiplePersonAccountLabel;
        this.multiplePersonText = multiplePersonText;
        this.txtMoveNumberStep4NumberToMoveLabel = txtMoveNumberStep4NumberToMoveLabel;
        this.numberToMoveText = numberToMoveText;
        this.txtMoveNumberStep4RequestedPortDateTimeLabel = txtMoveNumberStep4RequestedPortDateTimeLabel;
        this.requestedPortDateTimeText = requestedPortDateTimeText;
    }

    @NonNull
    public final MaterialButton firstButton;
    @NonNull
    public final MaterialButton secondButton;
    @NonNull
    public final CardView cardMoveNumberStep4;
    @NonNull
    public final ImageView imgMoveNumberStep4Header;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final TextView txtMoveNumberStep4BillAccountNumberLabel;
    @NonNull
    public final TextView billAccountNumberText;
    @NonNull
    public final TextView txtMoveNumberStep4Header;
    @NonNull
    public final TextView txtMoveNumberStep4MultiplePersonAccountLabel;
    @NonNull
    public final TextView multiplePersonText;
    @NonNull
    public final TextView txtMoveNumberStep4NumberToMoveLabel;
    @NonNull
    public final TextView numberToMoveText;
    @NonNull
    public final TextView txtMoveNumberStep4RequestedPortDateTimeLabel;
    @NonNull
    public final TextView requestedPortDateTimeText;
    @Bindable
    @Nullable
    public MoveNumberStep4VM viewModel;
}
