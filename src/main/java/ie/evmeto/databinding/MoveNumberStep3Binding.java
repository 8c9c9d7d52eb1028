/*
 * Binds the third move-number step, a date and time picker, to a MoveNumberStep3VM and through it
 * to a shared MoveNumberViewModel. executeBindings puts the shared move date into the CalendarView
 * and the shared move time into a text that falls back to a select-time label when no time is set;
 * both are observed as LiveData slots 0 and 1. On a full rebind it also attaches the click and
 * date listeners and sets the calendar's minimum date to the current time. User actions come back
 * through handleClick and handleDateChange, which forward to the step view model and do nothing
 * while it is null.
 */
package ie.evmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CalendarViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.tmi.selfcare.R;

import ie.evmeto.binding.GroupBindingAdapters;
import ie.evmeto.generated.callback.ClickListener;
import ie.evmeto.generated.callback.DateChangeListener;
import ie.evmeto.movenumber.MoveNumberViewModel;
import ie.evmeto.movenumber.step3.MoveNumberStep3VM;
import one.adastra.base.util.DateUtils;

import java.util.Calendar;

public class MoveNumberStep3Binding extends MoveNumberStep3BindingBase implements ClickListener.ClickHandler, DateChangeListener.DateChangeHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    public static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // These untagged views are placed by id into slots 6 to 11 of the twelve-slot bindings
        // array.
        viewIds.put(R.id.cardMoveNumberStep3DateAndTime, 6);
        viewIds.put(R.id.imgMoveNumberStep3Header, 7);
        viewIds.put(R.id.txtMoveNumberStep3Header, 8);
        viewIds.put(R.id.txtMoveNumberStep3SelectTimeLabel, 9);
        viewIds.put(R.id.imgMoveNumberStep3Time, 10);
        viewIds.put(R.id.imgMoveNumberStep3SelectTime, 11);
    }

    @NonNull
    public final NestedScrollView rootScrollView;
    @NonNull
    public final Group dateTimeGroup;
    /**
     * Each listener is built in the constructor with a source id: 3 here, 1 for the date listener,
     * 4 for the time listener and 2 for the confirm listener. handleClick and handleDateChange use
     * these ids.
     */
    @Nullable
    public final View.OnClickListener onDateClickListener;
    @Nullable
    public final CalendarView.OnDateChangeListener onDateChangeListener;
    @Nullable
    public final View.OnClickListener onTimeClickListener;
    @Nullable
    public final View.OnClickListener onConfirmClickListener;
    // dirty flags: bits 0-1 = live data fields, bit 2 = view model, bit 3 = full rebind,
    // bits 4-5 = whether a move time is set
    public long dirtyFlags = -1;



    public MoveNumberStep3Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIds));
    }
    public MoveNumberStep3Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two LiveData slots registered in executeBindings.
        // Slot 3 holds dateTimeGroup and slot 0 holds the root scroll view.
        super(bindingComponent, root, 2
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[5]
            , (CalendarView) bindings[1]
            , (CardView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageButton) bindings[11]
            , (ImageView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            );
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.calendarView.setTag(null);
        this.rootScrollView = (NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.dateTimeGroup = (Group) bindings[3];
        this.dateTimeGroup.setTag(null);
        this.selectedTimeText.setTag(null);
        setRootTag(root);
        // Listeners are created before invalidateAll, so the first pass attaches instances that
        // already exist.
        this.onDateClickListener = new ClickListener(this, 3);
        this.onDateChangeListener = new DateChangeListener(this, 1);
        this.onTimeClickListener = new ClickListener(this, 4);
        this.onConfirmClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, and the masks 0xf, 0xd, 0xe and 0x8 all include it, so the
                // first pass refreshes every bound view.
                dirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 sets the view model; setViewModel passes the same id to
        // notifyPropertyChanged.
        if (4 == variableId) {
            setViewModel((MoveNumberStep3VM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MoveNumberStep3VM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is in both the 0xd and 0xe masks, so a new view model makes the next pass
            // fetch and re-register both move time and move date.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the move time LiveData and slot 1 the move date LiveData, as registered in
        // executeBindings. In both handlers only fieldId 0 marks the slot dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeMinDate((MutableLiveData<Calendar>) object, fieldId);
            case 1 :
                return onChangeSelectedDate((MutableLiveData<Calendar>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeMinDate(MutableLiveData<Calendar> MoveNumberViewModelMinDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSelectedDate(MutableLiveData<Calendar> MoveNumberViewModelSelectedDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. The 0x10 and 0x20 bits added below go only into this
        // local copy, never into the stored flags.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MoveNumberStep3VM viewModel = this.viewModel;
        boolean moveNumberViewModelMoveTimeJavaLangObjectNull = false;
        java.util.Calendar moveNumberViewModelMoveTimeGetValue;
        long moveNumberViewModelMoveDateGetValueGetTimeInMillis;

        if ((dirtyFlags & 0xfL) != 0) {
            MoveNumberViewModel moveNumberViewModel;
            if (viewModel != null) {
                // The shared data manager is read once and used for both LiveData values. When the
                // step view model is null, both fall back to null.
                moveNumberViewModel = viewModel.getSharedDataManager();
            } else {
                moveNumberViewModel = null;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                MutableLiveData<Calendar> moveNumberViewModelMoveTime;
                if (moveNumberViewModel != null) {
                    moveNumberViewModelMoveTime = moveNumberViewModel.getMoveTime();
                } else {
                    moveNumberViewModelMoveTime = null;
                }
                // Slot 0 lets later move time changes come back through onFieldChange as
                // localFieldId 0.
                updateLiveDataRegistration(0, moveNumberViewModelMoveTime);
                if (moveNumberViewModelMoveTime != null) {
                    moveNumberViewModelMoveTimeGetValue = moveNumberViewModelMoveTime.getValue();
                } else {
                    moveNumberViewModelMoveTimeGetValue = null;
                }
                // The flag is true when the move time value is non-null. It chooses local bit 0x20
                // (time present) or 0x10 (no time).
                moveNumberViewModelMoveTimeJavaLangObjectNull = (moveNumberViewModelMoveTimeGetValue) != (null);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (moveNumberViewModelMoveTimeJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            } else {
                moveNumberViewModelMoveTimeGetValue = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                MutableLiveData<Calendar> moveNumberViewModelMoveDate;
                if (moveNumberViewModel != null) {
                    moveNumberViewModelMoveDate = moveNumberViewModel.getMoveDate();
                } else {
                    moveNumberViewModelMoveDate = null;
                }
                updateLiveDataRegistration(1, moveNumberViewModelMoveDate);
                Calendar moveNumberViewModelMoveDateGetValue;
                if (moveNumberViewModelMoveDate != null) {
                    moveNumberViewModelMoveDateGetValue = moveNumberViewModelMoveDate.getValue();
                } else {
                    moveNumberViewModelMoveDateGetValue = null;
                }
                // A null date becomes 0 milliseconds, which is what setDate then receives.
                if (moveNumberViewModelMoveDateGetValue != null) {
                    moveNumberViewModelMoveDateGetValueGetTimeInMillis = moveNumberViewModelMoveDateGetValue.getTimeInMillis();
                } else {
                    moveNumberViewModelMoveDateGetValueGetTimeInMillis = 0L;
                }
            } else {
                moveNumberViewModelMoveDateGetValueGetTimeInMillis = 0L;
            }
        } else {
            moveNumberViewModelMoveDateGetValueGetTimeInMillis = 0L;
            moveNumberViewModelMoveTimeGetValue = null;
        }

        // Listeners and the minimum date depend only on a full rebind, so a view model change
        // alone does not reattach them.
        long fullRebindFlags = dirtyFlags & 0x8L;
        // the calendar only allows dates from now on
        long moveNumberViewModelMinDateJavaLangObjectNullGetTimeInMillis = fullRebindFlags != 0 ? Calendar.getInstance().getTimeInMillis() : 0L;
        // The time is formatted only when bit 0x20 was set above, that is, only when the move time
        // value is non-null.
        String dateUtilsFormatTimeMoveNumberViewModelGetMoveTimeGetValue = (dirtyFlags & 0x20L) != 0 ? DateUtils.formatTime(moveNumberViewModelMoveTimeGetValue) : null;
        long selectedTimeFlags = dirtyFlags & 0xdL;
        // Example: with no move time the flag is false, so the text shows the select-time label
        // string. Once a time is set, bit 0x1 fires, 0x20 is set and the formatted time replaces
        // the label. When none of the 0xd bits is set, this is null but is not written.
        String viewSelectedTimeTextGetResourcesGetStringMovenumberStep3SelectTimeLabelViewSelectedTimeTextAndroidRStringMovenumberStep3SelectedTime = selectedTimeFlags != 0
                ? !moveNumberViewModelMoveTimeJavaLangObjectNull
                        ? selectedTimeText.getResources().getString(R.string.movenumber_step3_select_time_label)
                        : dateUtilsFormatTimeMoveNumberViewModelGetMoveTimeGetValue
                : null;

        if (fullRebindFlags != 0) {
            // The listener with id 3 goes on confirmButton and leads to onNextClicked; the one
            // with id 4 goes on cancelButton and leads to onBackClicked.
            this.confirmButton.setOnClickListener(this.onDateClickListener);
            this.cancelButton.setOnClickListener(this.onTimeClickListener);
            this.calendarView.setOnDateChangeListener(this.onDateChangeListener);
            // setAllOnClick is handed the listener with id 2, which leads to publishTime.
            GroupBindingAdapters.setAllOnClick(this.dateTimeGroup, this.onConfirmClickListener);
            // setMinDate is called only on SDK 11 or later; the minimum is the current time taken
            // during this full-rebind pass.
            if (getBuildSdkInt() >= 11) {
                this.calendarView.setMinDate(moveNumberViewModelMinDateJavaLangObjectNullGetTimeInMillis);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                // Runs when the move date, the view model or a full rebind is dirty; a null date
                // passes 0.
                CalendarViewBindingAdapter.setDate(this.calendarView, moveNumberViewModelMoveDateGetValueGetTimeInMillis);
        }
        if (selectedTimeFlags != 0) {
                TextViewBindingAdapter.setText(this.selectedTimeText, viewSelectedTimeTextGetResourcesGetStringMovenumberStep3SelectTimeLabelViewSelectedTimeTextAndroidRStringMovenumberStep3SelectedTime);
        }
    }

    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        MoveNumberStep3VM viewModel3 = viewModel;
        // Each case checks the view model first, so clicks before setViewModel, or after it is set
        // to null, do nothing. A source id with no case is ignored.
        boolean viewModel1 = (viewModel3) != (null);
            switch(sourceId) {
                case 2: {
                    if (viewModel1) {
                        viewModel3.publishTime();
                    }
                    break;
                }
                case 3: {
                    if (viewModel1) {
                        viewModel3.onNextClicked();
                    }
                    break;
                }
                case 4: {
                    if (viewModel1) {
                        viewModel3.onBackClicked();
                    }
                    break;
                }
            }
    }
    @Override
    public final void handleDateChange(int sourceId , CalendarView callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        MoveNumberStep3VM viewModel1 = viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel1) != (null);

        if (viewModelJavaLangObjectNull) {
            // The three int arguments go to setDate in the order the date listener delivers them.
            // sourceId is not checked because id 1 is the only date listener created here.
            viewModel1.setDate(callbackArg_1, callbackArg_2, callbackArg_3);
        }
    }
}
