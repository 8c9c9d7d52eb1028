// TEMPORARY copy for the appt branch; sc's version replaces it at merge.
package com.evdedex.lp_structured_content.ui.customlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class CustomTextView extends androidx.appcompat.widget.AppCompatTextView {

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
