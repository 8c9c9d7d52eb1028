/*
 * Forwards each click to a ClickHandler together with the sourceId given at construction, so one
 * handler can tell many views apart.
 */
package ie.evmeto.generated.callback;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final ClickHandler handler;
    public final int sourceId;
    public ClickListener(ClickHandler handler,
            int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View arg0) {
        this.handler.handleClick(this.sourceId, arg0);
    }

    public interface ClickHandler {
        void handleClick(int sourceId, View view);
    }
}
