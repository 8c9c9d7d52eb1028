/*
 * Builds up to three horizontal rows of quick-reply buttons inside an inflated layout, turning
 * each element into a button through a visitor and adding it to the current row. Each row gets an
 * accessibility delegate that shares focus state with the control: which row and button are
 * hovered, and whether focus last left a row's first or last button. That state drives scrolling
 * of the horizontal scroll view, so a screen reader moving between rows lands on a button that is
 * visible. buildQuickReplies must run after the layout holding the scroll view and parent ids has
 * been inflated into this control.
 */
package com.evdedex.lp_structured_content.ui.quickreplies;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.Ids;
import com.evdedex.lp_structured_content.Dimens;
import com.evdedex.lp_structured_content.data.model.elements.basic.TitledTextElement;
import com.evdedex.lp_structured_content.data.model.elements.complex.QuickRepliesElement;
import com.evdedex.lp_structured_content.data.visitor.Visitable;
import com.evdedex.lp_structured_content.logger.AppLogger;
import com.evdedex.lp_structured_content.ui.ActionCallback;
import com.evdedex.lp_structured_content.ui.ViewBuilderContext;
import com.evdedex.lp_structured_content.ui.visitor.NoOpVisitor;
import com.evdedex.lp_structured_content.ui.visitor.QuickRepliesViewBuilderVisitor;
import com.evdedex.lp_structured_content.ui.visitor.ViewBuilderListener;
import com.evdedex.lp_structured_content.utils.UIUtils;

public class QuickRepliesControl extends ScrollView {

    public HorizontalScrollView horizontalScrollView;
    public ViewGroup focusedRow;
    public View focusedView;
    /**
     * Set only when accessibility focus is cleared and the row has more than one button, then read
     * when focus reaches a different row.
     */
    public boolean focusedOnLast, focusedOnFirst;
    /**
     * Defaults to a no-op so the button builders always get a listener even if none is assigned.
     */
    public ViewBuilderListener viewBuilderListener = new NoOpVisitor();

    public QuickRepliesControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void buildQuickReplies(QuickRepliesElement element, int leadMargin, final ViewBuilderContext viewBuilderContext, final ActionCallback callback) {
        setContentDescription(UIUtils.getElementSummary(getContext(), element));
        // Ceiling division gives enough rows for every element, for example 7 elements at 3 per
        // row need 3 rows.
        int rows = (int) Math.ceil((double)element.getElements().size() / element.getItemsPerRow());
        int leadMarginDP = leadMargin;
        int bottomMarginDP = (int) getResources().getDimension(Dimens.quickRepliesRowMargin);
        // Rows are capped at three, so with 10 elements at 3 per row only 3 rows are built and the
        // last row takes the remaining 4.
        int numberOfRows = Math.min(rows, 3);

        AppLogger.INSTANCE.d("QuickRepliesControl: QUICK_REPLIES", "numberOfRows = " + numberOfRows);

        horizontalScrollView = findViewById(Ids.scrollView2); // Scrolled by the row accessibility delegate
        LinearLayout parent = findViewById(Ids.quickRepliesParentLayout);

        // The lead margin goes on the left padding of the parent, which shifts every row alike.
        parent.setPadding(leadMarginDP, 0, 0, 0);

        // Used to track which button we are building from the elements list (1-based)
        int i_button = 1;
        // Used to track the QuickReply element index
        int i_element = 0;
        for (int i_row = 0; i_row < numberOfRows; i_row++) {
            // Setup params for the row
            LinearLayout newRow = new LinearLayout(getContext());
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rowParams.setMargins(0, 0, 0, bottomMarginDP);
            newRow.setLayoutParams(rowParams);
            newRow.setOrientation(LinearLayout.HORIZONTAL);
            newRow.setAccessibilityDelegate(new RowAccessibilityDelegate());

            // The last row's bound is the total element count rather than the per-row count; the
            // early return below stops it once the elements run out, so it takes all remaining
            // elements.
            int numberOfButtonsInCurrentRow = i_row == numberOfRows - 1 ? element.getElements().size() : element.getItemsPerRow();
            AppLogger.INSTANCE.d("QuickRepliesControl: QUICK_REPLIES", "Adding buttons to row " + (i_row + 1));
            for (int i_buttonInRow = 0; i_buttonInRow < numberOfButtonsInCurrentRow; i_buttonInRow++) {

                // A new visitor is made for each button and given its 1-based position and the
                // total count.
                QuickRepliesViewBuilderVisitor buttonBuilder = new QuickRepliesViewBuilderVisitor(getContext(), newRow,
                        viewBuilderContext, callback, i_button, element.getElements().size(), viewBuilderListener, null);

                Visitable visitable = element.getElements().get(i_element);
                visitable.accept(buttonBuilder);
                // Log button title
                try {
                    // The cast fails for elements that are not titled text; that only skips the
                    // log line, and the button is still added.
                    TitledTextElement buttonElement = (TitledTextElement) visitable;
                    AppLogger.INSTANCE.d("QuickRepliesControl: QUICK_REPLIES", "Adding button: '" + buttonElement.getTitle() + "'");
                } catch (Exception e) {
                    AppLogger.INSTANCE.e("QuickRepliesControl: QUICK_REPLIES", "setQuickRepliesElement: element is not ButtonElement. Cannot log: " + e);
                }

                // The visitor keeps the view it built so the loop can add it to this row itself.
                View view = buttonBuilder.getLastButton();
                newRow.addView(view);
                i_button++;
                // If it reached the last button - add it and break all the loops
                if (++i_element == element.getElements().size()) {
                    parent.addView(newRow);
                    return;
                }
            }
            parent.addView(newRow);
        }
    }

    /**
     * An inner class, so every row's delegate shares the control's focus fields and scroll view.
     */
    public class RowAccessibilityDelegate extends AccessibilityDelegate {
        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
                                                       AccessibilityEvent event) {
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            // Remember whether accessibility focus left the first or the last button of the row
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
                LinearLayout parent = (LinearLayout) host;
                // A single-button row sets neither flag, so moving to the next row does not
                // trigger a jump scroll.
                if (parent.getChildAt(0) == child && parent.getChildCount() > 1) {
                    focusedOnFirst = true;
                    focusedOnLast = false;
                } else if (parent.getChildAt(parent.getChildCount() - 1) == child && parent.getChildCount() > 1) {
                    focusedOnLast = true;
                    focusedOnFirst = false;
                } else {
                    focusedOnLast = false;
                    focusedOnFirst = false;
                }
            }
            // Track the hovered button
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
                focusedView = child;
                focusedRow = host;
            }
            // Hover ended
            else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_EXIT) {
                focusedView = null;
            }
            // Accessibility focus moved while no button is hovered
            else if (focusedView == null && event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                // Comparing with the stored row tells whether focus is still inside the same row
                // or has just entered another one.
                boolean containsPreviousFocusedRow = focusedRow == host;
                // A new row got the focus
                if (!containsPreviousFocusedRow) {
                    focusedRow = host;
                    if (focusedOnLast) {
                        // A negative offset pushes the scroll to its leftmost limit, so arriving
                        // from a previous row's last button shows this row's first button.
                        horizontalScrollView.scrollTo(-focusedRow.getWidth(), 0);
                        // Send a focus event to the first child of the current row
                        focusedRow.getChildAt(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    } else if (focusedOnFirst) {
                        // If the last button in the row is off of the screen, show it
                        if (focusedRow.getChildAt(focusedRow.getChildCount() - 1).getRight() > screenWidth) {
                            // Scrolls so the row's right part is shown, placing the last button
                            // within reach when focus arrives from a row's first button.
                            horizontalScrollView.scrollTo(focusedRow.getWidth() - screenWidth / 2, 0);
                            // Send a focus event to the last child of the current row
                            focusedRow.getChildAt(focusedRow.getChildCount() - 1).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }
                } else if (host.getChildAt(0) != child) {
                    // Scroll the current button into view
                    int scrollToX = child.getLeft() - screenWidth / 3 + child.getWidth() / 2;
                    // The button's centre lands a third of the way across the screen; with left
                    // 600, width 200 and a 1080 px screen, scrollToX is 600 - 360 + 100 = 340.
                    horizontalScrollView.scrollTo(scrollToX, 0);
                }
            }
            // The event is always passed to the default handling after the state updates, so
            // scrolling never blocks it.
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }
    }
}
