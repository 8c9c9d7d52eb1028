/*
 * Forwards each CompoundButton checked change to a CheckedChangeHandler along with the sourceId
 * fixed at construction, letting one handler serve many buttons.
 */
package ie.evmeto.generated.callback;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckedChangeHandler handler;
    public final int sourceId;
    public CheckedChangeListener(CheckedChangeHandler handler,
            int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        this.handler.handleCheckedChange(this.sourceId, arg0, arg1);
    }

    /**
     * The button and its new state pass through unchanged after the sourceId.
     */
    public interface CheckedChangeHandler {
        void handleCheckedChange(int sourceId, CompoundButton view, boolean checked);
    }
}
