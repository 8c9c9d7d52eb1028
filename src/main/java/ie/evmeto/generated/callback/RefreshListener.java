/*
 * Forwards each SwipeRefreshLayout refresh to a RefreshHandler with the sourceId fixed at
 * construction.
 */
package ie.evmeto.generated.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RefreshHandler handler;
    public final int sourceId;
    public RefreshListener(RefreshHandler handler,
            int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        // No view is passed, so the sourceId is the only way the handler can tell which layout
        // triggered the refresh.
        this.handler.handleRefresh(this.sourceId);
    }

    public interface RefreshHandler {
        void handleRefresh(int sourceId);
    }
}
