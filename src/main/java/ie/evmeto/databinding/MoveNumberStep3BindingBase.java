/*
 * Declares the abstract base of MoveNumberStep3Binding: ten views of the step-three layout held as
 * public final fields, plus the bindable MoveNumberStep3VM. The constructor passes the binding
 * component, root and local field count to ViewDataBinding, then stores each view under a shorter
 * name; for example, calMoveNumberStep3 becomes calendarView and txtMoveNumberStep3SelectedTime
 * becomes selectedTimeText. The subclass reads these fields when it binds values and attaches
 * listeners.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.movenumber.step3.MoveNumberStep3VM;

public abstract class MoveNumberStep3BindingBase extends ViewDataBinding {
    
    /**
     * Argument order decides which field each view lands in. The subclass passes views by bindings
     * slot, so the order here and in that call must agree.
     */
    public MoveNumberStep3BindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton btnMoveNumberStep3Confirm
        , MaterialButton btnMoveNumberStep3Cancel
        , CalendarView calMoveNumberStep3
        , CardView cardMoveNumberStep3DateAndTime
        , ImageView imgMoveNumberStep3Header
        , ImageButton imgBtnMoveNumberStep3SelectTime
        , ImageView imgMoveNumberStep3Time
        , TextView txtMoveNumberStep3Header
        , TextView txtMoveNumberStep3SelectTimeLabel
        , TextView txtMoveNumberStep3SelectedTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = btnMoveNumberStep3Confirm;
        this.cancelButton = btnMoveNumberStep3Cancel;
        this.calendarView = calMoveNumberStep3;
        this.dateCard = cardMoveNumberStep3DateAndTime;
        this.headerImage = imgMoveNumberStep3Header;
        this.timeButton = imgBtnMoveNumberStep3SelectTime;
        this.timeImage = imgMoveNumberStep3Time;
        this.headerText = txtMoveNumberStep3Header;
        this.selectTimeLabel = txtMoveNumberStep3SelectTimeLabel;
        this.selectedTimeText = txtMoveNumberStep3SelectedTime;
    }
    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final CardView dateCard;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final ImageButton timeButton;
    @NonNull
    public final ImageView timeImage;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView selectTimeLabel;
    @NonNull
    public final TextView selectedTimeText;
   
    /**
     * MoveNumberStep3Binding.setViewModel writes this field, and its executeBindings and click and
     * date handlers read it. It is null until set.
     */
    @Bindable
    public MoveNumberStep3VM viewModel;
   

   
}
